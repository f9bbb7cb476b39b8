/*
 * Models the CSS margin shorthand as one value object: a shortcut length held by the base class
 * plus one length property for each of the top, left, bottom and right sides. Callers obtain
 * instances through the static make methods. These parse a string or attribute set through
 * SideSpecificAttributes and return the shared default, zero or inherit instance where one fits,
 * otherwise a new object. Inherited sides are resolved against the parent style's box margin.
 * addAttributesTo writes the state back as the shorthand key plus the four side keys, after first
 * clearing all five.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public final class CSSMargin extends CSSPropertyBase<CSSLength> {

    /**
     * canHandle matches these five keys ignoring case, and removeAttributesFrom clears all of them
     * together.
     */
    public static final String attributeKey = "margin";
    public static final String attributeKeyBottom = "margin-bottom";
    public static final String attributeKeyLeft = "margin-left";
    public static final String attributeKeyRight = "margin-right";
    public static final String attributeKeyTop = "margin-top";

    /**
     * Unspecified means identical to this object; isUnspecified compares references, so an equal
     * copy does not count.
     */
    private static final CSSMargin defaultInstance;
    private static final CSSLength defaultValue;
    /**
     * Single cached inherit result, replaced whenever a different parent is passed to the
     * synchronized make(CSSMargin).
     */
    private static CSSMargin inheritInstance = null;
    private static final CSSMargin zeroInstance;

    static {
        // defaultValue must be assigned before zeroInstance is built from it, so the order of
        // these three statements matters.
        defaultValue = CSSLength.make();
        defaultInstance = new CSSMargin();
        zeroInstance = new CSSMargin(defaultValue);
    }

    /**
     * Every constructor assigns all four sides; the field initialisers only hold until the
     * constructor body runs.
     */
    private CSSLengthProperty bottom = null;
    private CSSLengthProperty left = null;
    private CSSLengthProperty right = null;
    private CSSLengthProperty top = null;

    /**
     * Builds its sides from a fresh CSSLength.make() rather than defaultValue, which keeps
     * defaultInstance a separate object from zeroInstance.
     */
    private CSSMargin() {
        this(CSSLength.make());
    }

    /**
     * Wraps each side the parent already holds, so the new margin follows the parent side by side.
     */
    private CSSMargin(CSSMargin parent) {
        super(parent);
        this.top = CSSLengthProperty.make(parent.getTop());
        this.left = CSSLengthProperty.make(parent.getLeft());
        this.bottom = CSSLengthProperty.make(parent.getBottom());
        this.right = CSSLengthProperty.make(parent.getRight());
    }

    /**
     * All four sides start from the same length. Top and bottom are vertical and left and right
     * are horizontal, so relative units resolve along the matching axis.
     */
    private CSSMargin(CSSLength value) {
        this(value,
                CSSLengthProperty.make(value, attributeKeyTop, CSSLengthProperty.Orientation.vertical),
                CSSLengthProperty.make(value, attributeKeyLeft, CSSLengthProperty.Orientation.horizontal),
                CSSLengthProperty.make(value, attributeKeyBottom, CSSLengthProperty.Orientation.vertical),
                CSSLengthProperty.make(value, attributeKeyRight, CSSLengthProperty.Orientation.horizontal));
    }

    /**
     * The shortcut value becomes the base value, and each side is then chosen separately. An
     * inherited side wraps the same side of the parent style's margin, or a "0" property when
     * there is no parent. A side that is not inherited is built from that side's own string.
     */
    private CSSMargin(CSSStyle parent, SideSpecificAttributes att) {
        super(CSSLength.make(att.getShortcutValue()));
        // Runs after super because a Java constructor must call its superclass constructor first;
        // the value it checks is the parsed attribute set.
        failOnNumber(att);
        if (att.isTopInherited()) {
            CSSLengthProperty parentProperty;
            if (parent == null) {
                // With no parent style there is nothing to inherit from, so the side falls back to
                // zero with no orientation.
                parentProperty = CSSLengthProperty.make("0", attributeKeyTop, null);
            } else {
                parentProperty = parent.getBox().getMargin().getTop();
            }
            top = CSSLengthProperty.make(parentProperty);
        } else {
            top = CSSLengthProperty.make(att.getTop(), attributeKeyTop, CSSLengthProperty.Orientation.vertical);
        }
        if (att.isLeftInherited()) {
            CSSLengthProperty parentProperty;
            if (parent == null) {
                parentProperty = CSSLengthProperty.make("0", attributeKeyLeft, null);
            } else {
                parentProperty = parent.getBox().getMargin().getLeft();
            }
            left = CSSLengthProperty.make(parentProperty);
        } else {
            left = CSSLengthProperty.make(att.getLeft(), attributeKeyLeft, CSSLengthProperty.Orientation.horizontal);
        }
        if (att.isBottomInherited()) {
            CSSLengthProperty parentProperty;
            if (parent == null) {
                parentProperty = CSSLengthProperty.make("0", attributeKeyBottom, null);
            } else {
                parentProperty = parent.getBox().getMargin().getBottom();
            }
            bottom = CSSLengthProperty.make(parentProperty);
        } else {
            bottom = CSSLengthProperty.make(att.getBottom(), attributeKeyBottom, CSSLengthProperty.Orientation.vertical);
        }
        if (att.isRightInherited()) {
            CSSLengthProperty parentProperty;
            if (parent == null) {
                parentProperty = CSSLengthProperty.make("0", attributeKeyRight, null);
            } else {
                parentProperty = parent.getBox().getMargin().getRight();
            }
            right = CSSLengthProperty.make(parentProperty);
        } else {
            right = CSSLengthProperty.make(att.getRight(), attributeKeyRight, CSSLengthProperty.Orientation.horizontal);
        }
    }

    private CSSMargin(CSSLength all, CSSLengthProperty top, CSSLengthProperty left,
                      CSSLengthProperty bottom, CSSLengthProperty right) {
        super(all);
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public void addAttributesTo(MutableAttributeSet set) {
        // Clearing first keeps side keys left by an earlier write from surviving next to the new
        // ones.
        Validator.notNull("set", set);
        removeAttributesFrom(set);
        // An inherited margin writes only the shorthand key through the base class, and the
        // unspecified default writes nothing at all. The zero instance is not the default, so it
        // still writes its keys.
        if (isInherited) {
            super.addAttributeTo(attributeKey, set);
            return;
        } else if (isUnspecified()) {
            return;
        }
        // The shorthand is written before the four sides, each under its own side key.
        value.addAttributeTo(attributeKey, set);
        top.addAttributesTo(set);
        left.addAttributesTo(set);
        bottom.addAttributesTo(set);
        right.addAttributesTo(set);
    }

    public static boolean canHandle(String attributeKey) {
        // The comparison ignores case, so "Margin-Top" and "MARGIN" both return true.
        return CSSMargin.attributeKey.equalsIgnoreCase(attributeKey)
               || attributeKeyTop.equalsIgnoreCase(attributeKey)
               || attributeKeyLeft.equalsIgnoreCase(attributeKey)
               || attributeKeyBottom.equalsIgnoreCase(attributeKey)
               || attributeKeyRight.equalsIgnoreCase(attributeKey);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final CSSMargin thatValue = (CSSMargin) o;
        if (!super.equals(o)) {
            return false;
        }
        // Only this side is resolved, and the other object's sides are read as stored. A null side
        // never equals anything, so a margin with a null side is never equal here.
        final CSSMargin thisValue = getResolvedProperty();
        if (null == thisValue.bottom || null == thatValue.bottom
            || !thisValue.bottom.getLength().equals(thatValue.bottom.getLength())) {
            return false;
        }
        if (null == thisValue.left || null == thatValue.left
            || !thisValue.left.getLength().equals(thatValue.left.getLength())) {
            return false;
        }
        if (null == thisValue.top || null == thatValue.top
            || !thisValue.top.getLength().equals(thatValue.top.getLength())) {
            return false;
        }
        return null != thisValue.right && null != thatValue.right
               && thisValue.right.getLength().equals(thatValue.right.getLength());
    }

    public CSSLengthProperty getBottom() {
        return bottom;
    }

    public CSSLengthProperty getLeft() {
        return left;
    }

    @Override
    public CSSMargin getResolvedProperty() {
        return (CSSMargin) super.getResolvedProperty();
    }

    public CSSLengthProperty getRight() {
        return right;
    }

    public CSSLengthProperty getTop() {
        return top;
    }

    @Override
    public CSSLength getValue() {
        // An inherited margin reports the parent's value; otherwise the stored shortcut length is
        // resolved first.
        if (isInherited) {
            return parent.getValue();
        }
        return value.getResolvedProperty();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds each side's length into the base hash with factor 29; a null side adds 0 at its
        // step.
        result = 29 * result + (null != top ? top.getLength().hashCode() : 0);
        result = 29 * result + (null != left ? left.getLength().hashCode() : 0);
        result = 29 * result + (null != bottom ? bottom.getLength().hashCode() : 0);
        result = 29 * result + (null != right ? right.getLength().hashCode() : 0);
        return result;
    }

    public boolean isEmpty() {
        // True only when all four sides hold zero lengths. This holds for both the default and the
        // zero instance, although only the default is unspecified.
        return getTop().getValue().isZero()
               && getLeft().getValue().isZero()
               && getBottom().getValue().isZero()
               && getRight().getValue().isZero();
    }

    public boolean isUnspecified() {
        return defaultInstance == this;
    }

    public static boolean isValid(String attributeValue) {
        return isValid(attributeKey, attributeValue);
    }

    public static boolean isValid(String attributeName, String attributeValue) {
        // The value is always parsed as the shorthand with "0" as the fallback; attributeName only
        // selects what att.isValid checks.
        final SideSpecificAttributes att = new SideSpecificAttributes(attributeValue, attributeKey, "0");
        return att.isValid(attributeName, defaultInstance, defaultValue);
    }

    public static CSSMargin make() {
        return defaultInstance;
    }

    public static CSSMargin make(CSSLength value) {
        Validator.notNull("value", value);
        // Auto lengths are excluded, so only a concrete zero shares zeroInstance; every other
        // length gets a new margin after the failOnNumber check.
        if (!value.isAuto() && value.isZero()) {
            return zeroInstance;
        }
        failOnNumber(attributeKey, value);
        return new CSSMargin(value);
    }

    public static synchronized CSSMargin make(CSSMargin parent) {
        Validator.notNull("parent", parent);
        // The cache compares parents by reference. Calling this twice with the same parent returns
        // the same object, and any other parent replaces the cache.
        if (null == inheritInstance) {
            inheritInstance = new CSSMargin(parent);
        }
        if (inheritInstance.parent != parent) {
            inheritInstance = new CSSMargin(parent);
        }
        return inheritInstance;
    }

    public static CSSMargin make(AttributeSet set) {
        return make(null, set);
    }

    public static CSSMargin make(String attributeValue) {
        final SideSpecificAttributes att = new SideSpecificAttributes(attributeValue, attributeKey, "0");
        // Validation happens before any instance is built, so an invalid string throws rather than
        // yielding a default.
        att.throwIfInvalid(attributeKey, defaultInstance, defaultValue);
        return make(null, att);
    }

    public static CSSMargin make(CSSStyle parent, AttributeSet set) {
        Validator.notNull("set", set);
        // Missing margin keys in the set are filled with "0" by SideSpecificAttributes.
        final SideSpecificAttributes att = new SideSpecificAttributes(set, attributeKey, "0");
        return make(parent, att);
    }

    public static void removeAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);
        set.removeAttribute(attributeKey);
        set.removeAttribute(attributeKeyTop);
        set.removeAttribute(attributeKeyLeft);
        set.removeAttribute(attributeKeyBottom);
        set.removeAttribute(attributeKeyRight);
    }

    public static void removeSwingAttributesFrom(MutableAttributeSet set) {
        // Checks only that the set is non-null; this class adds no separate Swing keys to remove.
        Validator.notNull("set", set);
    }

    private static CSSMargin make(CSSStyle parent, SideSpecificAttributes att) {
        Validator.notNull("att", att);
        // Order matters: inherit wins over default, and default wins over the all-equal "0"
        // shortcut. Only a remaining value builds a new margin from the parent and the sides.
        if (att.isInherited()) {
            final CSSMargin parentMargin = null == parent ? CSSMargin.make() : parent.getBox().getMargin();
            return make(parentMargin);
        } else if (att.isDefault()) {
            return defaultInstance;
        } else if (att.allSidesEqual() && att.getShortcutValue().equals("0")) {
            return zeroInstance;
        }
        return new CSSMargin(parent, att);
    }
}
