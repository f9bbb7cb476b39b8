/*
 * Represents the CSS max-width property on the horizontal axis, mirroring the max-height class. An
 * absent key yields the shared default, "none" yields the shared none instance, "inherit" yields a
 * cached instance tied to the parent's max-width, and any other valid length yields a new object.
 * The default and none instances share a constructor, so only reference identity separates them,
 * and only the none instance writes the literal "none" back to an attribute set.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public class CSSMaxWidth extends CSSMaxDimensionBase {

    public static final String attributeKey = "max-width";

    /**
     * The default and none instances hold the same internal length; identity checks alone give
     * them their different meaning.
     */
    private static final CSSMaxWidth defaultInstance = new CSSMaxWidth();
    /**
     * One cached inherit result, replaced whenever make(CSSMaxWidth) receives a parent that is not
     * the same object.
     */
    private static CSSMaxWidth inheritInstance = null;
    private static final CSSMaxWidth noneInstance = new CSSMaxWidth();

    CSSMaxWidth() {
        super(attributeKey, CSSLengthProperty.Orientation.horizontal);
    }

    CSSMaxWidth(CSSLength maxWidth) {
        super(attributeKey, CSSLengthProperty.Orientation.horizontal, maxWidth);
    }

    CSSMaxWidth(CSSMaxWidth parent) {
        super(parent);
    }

    @Override
    public void addAttributeTo(String attributeKey, MutableAttributeSet set) {
        // Writes the keyword "none" instead of the large internal length the none instance
        // carries.
        if (isNoneInstance()) {
            set.addAttribute(attributeKey, "none");
        } else {
            super.addAttributeTo(attributeKey, set);
        }
    }

    public static boolean canHandle(String attributeKey) {
        return "max-width".equalsIgnoreCase(attributeKey);
    }

    @Override
    public CSSMaxWidth getResolvedProperty() {
        return (CSSMaxWidth) super.getResolvedProperty();
    }

    @Override
    public boolean isUnspecified() {
        return defaultInstance == this;
    }

    public static CSSMaxWidth make() {
        return defaultInstance;
    }

    public static CSSMaxWidth make(AttributeSet set) {
        return make(null, set);
    }

    public static CSSMaxWidth make(CSSLength value) {
        Validator.notNull("value", value);
        // failOnNumber screens the length before a new max-width is built.
        failOnNumber(attributeKey, value);
        return new CSSMaxWidth(value);
    }

    public static synchronized CSSMaxWidth make(CSSMaxWidth parent) {
        // Repeated calls with the same parent reuse one object, because the parent comparison is
        // by reference.
        if (null == inheritInstance) {
            inheritInstance = new CSSMaxWidth(parent);
        }
        if (inheritInstance.parent != parent) {
            inheritInstance = new CSSMaxWidth(parent);
        }
        return inheritInstance;
    }

    public static CSSMaxWidth make(String attributeValue) {
        // A missing or invalid value throws here. "none" in any case is then mapped to the shared
        // none instance, and everything else is parsed as a length.
        throwIfMissing(attributeKey, attributeValue);
        throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));
        if ("none".equalsIgnoreCase(attributeValue)) {
            return noneInstance;
        }
        return make(CSSLength.make(attributeValue));
    }

    public static CSSMaxWidth make(CSSStyle parent, AttributeSet set) {
        Validator.notNull("set", set);
        // The cast requires a String; any other attribute type throws ClassCastException.
        final String attributeValue = (String) set.getAttribute(attributeKey);
        // An absent key gives the unspecified default. "inherit" copies the parent style's
        // max-width, or falls back to the default without a parent.
        if (null == attributeValue) {
            return make();
        } else if ("inherit".equalsIgnoreCase(attributeValue)) {
            final CSSMaxWidth parentMaxWidth = null == parent ? CSSMaxWidth.make() : parent.getBox()
                                                                                              .getMaxWidth();
            return make(parentMaxWidth);
        }
        return make(attributeValue);
    }

    public static void removeAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);
        set.removeAttribute(attributeKey);
    }

    public static void removeSwingAttributesFrom(MutableAttributeSet set) {
        // Only the null check runs; no attribute is removed.
        Validator.notNull("set", set);
    }

    @Override
    protected boolean isNoneInstance() {
        return noneInstance == this;
    }
}
