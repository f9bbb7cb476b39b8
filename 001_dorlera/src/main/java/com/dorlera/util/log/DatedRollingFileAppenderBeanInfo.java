package com.dorlera.util.log;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The properties of {@link DatedRollingFileAppender} as log4j's configurators
 * see them: maxFileSize is set through its text form, so a configuration file
 * may give "10MB"; the others are as introspection finds them.
 */
public class DatedRollingFileAppenderBeanInfo extends SimpleBeanInfo {

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            final PropertyDescriptor[] found = Introspector.getBeanInfo(
                    DatedRollingFileAppender.class, Introspector.IGNORE_IMMEDIATE_BEANINFO).getPropertyDescriptors();
            for (int i = 0; i < found.length; i++) {
                if ("maxFileSize".equals(found[i].getName())) {
                    found[i] = new PropertyDescriptor("maxFileSize", null,
                            DatedRollingFileAppender.class.getMethod("setMaxFileSize", String.class));
                }
            }
            return found;
        } catch (IntrospectionException | NoSuchMethodException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
