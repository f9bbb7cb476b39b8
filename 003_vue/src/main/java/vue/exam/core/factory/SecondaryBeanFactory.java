package vue.exam.core.factory;

import vue.exam.core.content.ContentNode;

/**
 * Makes the beans that are created anew for each use: one for a content node, or one by name.
 */
public interface SecondaryBeanFactory
{
    /**
     * @param node content node the bean is made for
     * @return a new bean for the node
     */
    Object createBean(ContentNode node);

    /**
     * @param name name of the bean
     * @return a new bean of that name
     */
    Object create(String name);
}
