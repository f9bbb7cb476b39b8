/*
 * Represents the CSS max-height property on the vertical axis. Static make methods turn an
 * attribute set or string into a value: the shared default when the key is absent, the shared none
 * instance for "none", a cached inherit instance for "inherit", or a new instance holding a parsed
 * length. The default and none instances are built the same way, so they are told apart only by
 * reference. When written back, the none instance becomes the literal "none".
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public class CSSMaxHeight extends CSSMaxDimensionBase {

    public static final String attributeKey = "max-height";

    /**
     * defaultInstance and noneInstance are built by the same constructor; isUnspecified and
     * isNoneInstance tell them apart by reference.
     */
    private static final CSSMaxHeight defaultInstance = new CSSMaxHeight();
    /**
     * Reused by make(CSSMaxHeight) while the same parent object is passed; a different parent
     * replaces it.
     */
    private static CSSMaxHeight inheritInstance = null;
    private static final CSSMaxHeight noneInstance = new CSSMaxHeight();

    CSSMaxHeight() {
        super(attributeKey, CSSLengthProperty.Orientation.vertical);
    }

    CSSMaxHeight(CSSLength maxHeight) {
        super(attributeKey, CSSLengthProperty.Orientation.vertical, maxHeight);
    }

    CSSMaxHeight(CSSMaxHeight parent) {
        super(parent);
    }

    @Override
    public void addAttributeTo(String attributeKey, MutableAttributeSet set) {
        // The none instance stores a large length internally, so it writes the keyword "none"
        // instead of that number.
        if (isNoneInstance()) {
            set.addAttribute(attributeKey, "none");
        } else {
            super.addAttributeTo(attributeKey, set);
        }
    }

    public static boolean canHandle(String attributeKey) {
        return "max-height".equalsIgnoreCase(attributeKey);
    }

    @Override
    public CSSMaxHeight getResolvedProperty() {
        return (CSSMaxHeight) super.getResolvedProperty();
    }

    @Override
    public boolean isUnspecified() {
        return defaultInstance == this;
    }

    public static CSSMaxHeight make() {
        return defaultInstance;
    }

    public static CSSMaxHeight make(CSSLength value) {
        Validator.notNull("value", value);
        // failOnNumber runs before construction, so a length it rejects never becomes a
        // max-height.
        failOnNumber(attributeKey, value);
        return new CSSMaxHeight(value);
    }

    public static synchronized CSSMaxHeight make(CSSMaxHeight parent) {
        // The cache is keyed on parent identity, so repeated inherit calls for one parent share
        // one object.
        if (null == inheritInstance) {
            inheritInstance = new CSSMaxHeight(parent);
        }
        if (inheritInstance.parent != parent) {
            inheritInstance = new CSSMaxHeight(parent);
        }
        return inheritInstance;
    }

    public static CSSMaxHeight make(AttributeSet set) {
        return make(null, set);
    }

    public static CSSMaxHeight make(String attributeValue) {
        // Checks for a missing value and then validity before anything is built, so invalid input
        // throws. "none" in any case returns the shared none instance.
        throwIfMissing(attributeKey, attributeValue);
        throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));
        if ("none".equalsIgnoreCase(attributeValue)) {
            return noneInstance;
        }
        return make(CSSLength.make(attributeValue));
    }

    public static CSSMaxHeight make(CSSStyle parent, AttributeSet set) {
        Validator.notNull("set", set);
        // The attribute is cast to String, so a non-String value in the set raises
        // ClassCastException.
        final String attributeValue = (String) set.getAttribute(attributeKey);
        // An absent key gives the unspecified default. "inherit" follows the parent's max-height,
        // or the default when there is no parent style.
        if (null == attributeValue) {
            return make();
        } else if ("inherit".equalsIgnoreCase(attributeValue)) {
            final CSSMaxHeight parentMaxHeight = null == parent ? CSSMaxHeight.make() : parent.getBox()
                                                                                               .getMaxHeight();
            return make(parentMaxHeight);
        }
        return make(attributeValue);
    }

    public static void removeAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);
        set.removeAttribute(attributeKey);
    }

    public static void removeSwingAttributesFrom(MutableAttributeSet set) {
        // Checks only that the set is non-null; nothing is removed.
        Validator.notNull("set", set);
    }

    @Override
    protected boolean isNoneInstance() {
        return noneInstance == this;
    }
}
