package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Insets;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * Represents the offset attributes (top, left, right, bottom) of an
 * object.
 */
public final class CSSOffsets extends CSSPropertyBase<Insets> {


    /**
     * The whole-box key only carries "inherit"; each side is read from its own key.
     */
    public static final String attributeKey = "box-offsets";
    public static final String attributeKeyBottom = "bottom";
    public static final String attributeKeyLeft = "left";
    public static final String attributeKeyRight = "right";
    public static final String attributeKeyTop = "top";


    /**
     * Both instances are built as all-auto but are distinct objects. isUnspecified compares
     * identity with defaultInstance, so an explicit all-auto value (autoInstance) is not
     * "unspecified".
     */
    private static final CSSOffsets autoInstance;
    private static final CSSOffsets defaultInstance;


    private CSSLengthProperty bottom = null;
    private CSSLengthProperty left = null;
    private CSSLengthProperty right = null;
    private CSSLengthProperty top = null;

    //Initialization of singleton variables that depend on singleton variables need to be in this order
    static {
        autoInstance = new CSSOffsets();
        defaultInstance = new CSSOffsets();
    }


    private CSSOffsets() {
        // Arguments are in top, left, bottom, right order, each side with its matching
        // orientation.
        this(
                CSSLengthProperty.make(CSSLength.makeAuto(), attributeKeyTop, CSSLengthProperty.Orientation.vertical),
                CSSLengthProperty.make(CSSLength.makeAuto(), attributeKeyLeft, CSSLengthProperty.Orientation.horizontal),
                CSSLengthProperty.make(CSSLength.makeAuto(), attributeKeyBottom, CSSLengthProperty.Orientation.vertical),
                CSSLengthProperty.make(CSSLength.makeAuto(), attributeKeyRight, CSSLengthProperty.Orientation.horizontal));
    }


    private CSSOffsets(Insets insets) {
        // This Insets is only a buffer that getValue overwrites. Insets takes top, left, bottom,
        // right.
        super(new Insets(0, 0, 0, 0));

        // All-zero insets become auto on every side, not four zero lengths. For example,
        // Insets(0,0,0,0) gives four autos, while Insets(0,5,0,0) gives lengths 0, 5, 0, 0.
        if (insets.top == 0 && insets.left == 0 && insets.bottom == 0 && insets.right == 0) {
            top = CSSLengthProperty.make(CSSLength.makeAuto(), attributeKeyTop, CSSLengthProperty.Orientation.vertical);
            left = CSSLengthProperty.make(CSSLength.makeAuto(), attributeKeyLeft, CSSLengthProperty.Orientation.horizontal);
            bottom = CSSLengthProperty.make(CSSLength.makeAuto(), attributeKeyBottom, CSSLengthProperty.Orientation.vertical);
            right = CSSLengthProperty.make(CSSLength.makeAuto(), attributeKeyRight, CSSLengthProperty.Orientation.horizontal);
        }
        else {
            top = CSSLengthProperty.make(CSSLength.make(Float.valueOf(insets.top)), attributeKeyTop, CSSLengthProperty.Orientation.vertical);
            left = CSSLengthProperty.make(CSSLength.make(Float.valueOf(insets.left)), attributeKeyLeft, CSSLengthProperty.Orientation.horizontal);
            bottom = CSSLengthProperty.make(CSSLength.make(Float.valueOf(insets.bottom)), attributeKeyBottom, CSSLengthProperty.Orientation.vertical);
            right = CSSLengthProperty.make(CSSLength.make(Float.valueOf(insets.right)), attributeKeyRight, CSSLengthProperty.Orientation.horizontal);
        }
    }


    private CSSOffsets(CSSOffsets parent) {
        super(parent);

        // Each side is copied from the parent's side property.
        top = CSSLengthProperty.make(parent.getTop());
        left = CSSLengthProperty.make(parent.getLeft());
        bottom = CSSLengthProperty.make(parent.getBottom());
        right = CSSLengthProperty.make(parent.getRight());
    }


    private CSSOffsets(CSSLength top, CSSLength left, CSSLength bottom, CSSLength right) {
        super(new Insets(0, 0, 0, 0));

        this.top = CSSLengthProperty.make(top, attributeKeyTop, CSSLengthProperty.Orientation.vertical);
        this.left = CSSLengthProperty.make(left, attributeKeyLeft, CSSLengthProperty.Orientation.horizontal);
        this.bottom = CSSLengthProperty.make(bottom, attributeKeyBottom, CSSLengthProperty.Orientation.vertical);
        this.right = CSSLengthProperty.make(right, attributeKeyRight, CSSLengthProperty.Orientation.horizontal);
    }


    private CSSOffsets(CSSLengthProperty top, CSSLengthProperty left, CSSLengthProperty bottom, CSSLengthProperty right) {
        super(new Insets(0, 0, 0, 0));

        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }


    /**
     * Applies the attributes to the given AttributeSet
     * @param attributes
     */
    @Override
    public void addAttributesTo(MutableAttributeSet attributes) {
        Validator.notNull("set", attributes);

        // Clears the four side keys and the whole-box key first so values from an earlier
        // value do not survive.
        removeAttributesFrom(attributes);
        attributes.removeAttribute(attributeKey);

        // An inherited value writes only the whole-box key.
        if (isInherited) {
            super.addAttributeTo(attributeKey, attributes);
            return;
        }
        // The unspecified default writes nothing, which leaves the side keys removed.
        if (isUnspecified()) {
            return;
        }

        top.addAttributeTo(attributeKeyTop, attributes);
        left.addAttributeTo(attributeKeyLeft, attributes);
        bottom.addAttributeTo(attributeKeyBottom, attributes);
        right.addAttributeTo(attributeKeyRight, attributes);
    }


    /**
     * Returns true if this class can handle the attribute specified in <code>attributeKey</code>.
     * @param attributeKey case insensitive
     * @return the results of the search
     */
    public static boolean canHandle(String attributeKey) {
        // All five keys are matched case-insensitively.
        return CSSOffsets.attributeKey.equalsIgnoreCase(attributeKey)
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

        CSSOffsets that = (CSSOffsets) o;

        if ( ! super.equals(o) ) {
            return false;
        }

        CSSOffsets thisValue = getResolvedProperty();

        // Sides are compared by their numeric length value; units are not compared in this method.
        float mine = thisValue.bottom == null ? Float.NaN : (thisValue.bottom.getLength()).getValue().floatValue();
        float theirs = that.bottom == null      ? Float.NaN : (that.bottom.getLength()).getValue().floatValue();

        if ( mine != theirs ) {
            return false;
        }

        mine = thisValue.left == null ? Float.NaN : (thisValue.left.getLength()).getValue().floatValue();
        theirs = that.left == null      ? Float.NaN : (that.left.getLength()).getValue().floatValue();

        if ( mine != theirs ) {
            return false;
        }

        mine = thisValue.top == null ? Float.NaN : (thisValue.top.getLength()).getValue().floatValue();
        theirs = that.top == null      ? Float.NaN : (that.top.getLength()).getValue().floatValue();

        if ( mine != theirs ) {
            return false;
        }

        mine = thisValue.right == null ? Float.NaN : (thisValue.right.getLength()).getValue().floatValue();
        theirs = that.right == null      ? Float.NaN : (that.right.getLength()).getValue().floatValue();

        return mine == theirs;
    }


    /**
     * Gets the bottom offset property.
     * @return non-null bottom offset.
     */
    public CSSLengthProperty getBottom() {
        return bottom;
    }


    /**
     * gets the left offset property.
     * @return non-null left offset.
     */
    public CSSLengthProperty getLeft() {
        return left;
    }


    @Override
    public CSSOffsets getResolvedProperty() {
        return (CSSOffsets)super.getResolvedProperty();
    }


    /**
     * gets the right offset property.
     * @return non-null right offset.
     */
    public CSSLengthProperty getRight() {
        return right;
    }


    /**
     * Gets the top offset property.
     * @return non-null top offset.
     */
    public CSSLengthProperty getTop() {
        return top;
    }


    /**
     * Gets the offsets of this CSSOffsets as an Insets.
     * @return
     */
    @Override
    public Insets getValue() {
        if (isInherited) {
            return parent.getValue();
        }
        // The same Insets object is refilled and returned on every call, so a later call
        // overwrites what an earlier caller holds.
        value.set(
                top.getUsedValueInScaledPixels(null),
                left.getUsedValueInScaledPixels(null),
                bottom.getUsedValueInScaledPixels(null),
                right.getUsedValueInScaledPixels(null)
        );
        return value;
    }


    /**
     * Gets the offsets of this CSSOffsets as an Insets.
     * @param lengthContext length context
     * @return
     */
    public Insets getValue(CSSLengthContextView lengthContext) {
        // An inherited value uses the parent's value resolved with lengthContext.
        if (isInherited) {
            return ((CSSOffsets) parent).getValue(lengthContext);
        }
        value.set(
                top.getUsedValueInScaledPixels(lengthContext),
                left.getUsedValueInScaledPixels(lengthContext),
                bottom.getUsedValueInScaledPixels(lengthContext),
                right.getUsedValueInScaledPixels(lengthContext)
        );
        return value;
    }


    @Override
    public int hashCode() {
        int result = (top != null ? top.hashCode() : 0);
        result = 29 * result + (left != null ? left.hashCode() : 0);
        result = 29 * result + (bottom != null ? bottom.hashCode() : 0);
        result = 29 * result + (right != null ? right.hashCode() : 0);
        return result;
    }


    public boolean isAuto() {
        return top.isAuto() && left.isAuto() && bottom.isAuto() && right.isAuto();
    }


    public boolean isUnspecified() {
        // Identity check: only the shared default instance counts as unspecified, not an
        // equal-valued copy.
        return defaultInstance == this;
    }


    /**
     * Returns true if the attributeValue represents a CSSLength or an auto value.
     * @param attributeValue
     * @return see description
     */
    public static boolean isValid(String attributeValue) {
        // "auto" is accepted in any letter case.
        return  CSSLength.isValid(attributeValue) || "auto".equalsIgnoreCase(attributeValue);
    }


    /**
     * Returns a CSSOffsets object with a default Insets value
     * @return a non-null object.
     */
    public static CSSOffsets make() {
        // Returns the shared default instance, so callers must not change it.
        return defaultInstance;
    }


    /**
     * Makes a CSSOffsets from an insets
     * @param value non-null insets
     * @return a non-null object.
     */
    public static CSSOffsets make(Insets value) {
        Validator.notNull("value", value);
        return new CSSOffsets(value);
    }


    /**
     * Makes a default instance of this class with the specified parent.
     * @param parent
     * @return non-null object
     */
    public static synchronized CSSOffsets make(CSSOffsets parent) {
        Validator.notNull("parent", parent);
        return new CSSOffsets(parent);
    }


    /**
     * Gets an instance of this class for the values found in the AttributeSet
     * @param set is a non-null which contains CSSOffsets values in its attributes
     * @return a non-null object.
     */
    public static CSSOffsets make(AttributeSet set) {
        return make(null, set);
    }


    /**
     * Makes a default instance of this class for the offset value specified in attributeKey
     * @param attributeValue is a non-null which contains offset values
     * @return a non-null object.
     */
    public static CSSOffsets make(String attributeValue) {
        // A single value applies to all four sides; for example "10px" gives top, left, bottom and
        // right of 10px each.
        throwIfMissing(attributeKey, attributeValue);
        throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));

        CSSLength offset = CSSLength.make(attributeValue);

        return CSSOffsets.make(offset, offset, offset, offset);
    }


    /**
     * Gets an instance of this class for the property values found in the AttributeSet.
     * @param parent the parent style
     * @param set is a non-null which contains CSSOffsets values in its attributes
     * @return a non-null object.
     */
    public static CSSOffsets make(CSSStyle parent, AttributeSet set) {
        Validator.notNull("set", set);

        String propertyValue =           (String)set.getAttribute(attributeKey);
        String propertyValueTop =        (String)set.getAttribute(attributeKeyTop);
        String propertyValueLeft =       (String)set.getAttribute(attributeKeyLeft);
        String propertyValueBottom =     (String)set.getAttribute(attributeKeyBottom);
        String propertyValueRight =      (String)set.getAttribute(attributeKeyRight);

        // None of the five keys is present, so the result is the unspecified default.
        if (    propertyValue == null
                && propertyValueTop == null
                && propertyValueLeft == null
                && propertyValueBottom == null
                && propertyValueRight == null)
        {
            return CSSOffsets.make();
        }

        // "inherit" on the whole-box key copies the parent box's offsets and ignores the side
        // keys. Without a parent, it inherits from the unspecified default.
        if ("inherit".equalsIgnoreCase(propertyValue)) {
            CSSOffsets parentOffsets = parent == null ? CSSOffsets.make() : parent.getBox().getOffsets();
            return CSSOffsets.make(parentOffsets);
        }

        // Apart from "inherit", the whole-box value is not used; each side comes only from its own
        // key.
        CSSLengthProperty top    = makeInset(attributeKeyTop,    CSSLengthProperty.Orientation.vertical,   parent == null ? null : parent.getBox().getTop(),    propertyValueTop);
        CSSLengthProperty left   = makeInset(attributeKeyLeft,   CSSLengthProperty.Orientation.horizontal, parent == null ? null : parent.getBox().getLeft(),   propertyValueLeft);
        CSSLengthProperty bottom = makeInset(attributeKeyBottom, CSSLengthProperty.Orientation.vertical,   parent == null ? null : parent.getBox().getBottom(), propertyValueBottom);
        CSSLengthProperty right  = makeInset(attributeKeyRight,  CSSLengthProperty.Orientation.horizontal, parent == null ? null : parent.getBox().getRight(),  propertyValueRight);

        // All-auto sides return the shared autoInstance, so isUnspecified is false for this
        // result.
        if (top.isAuto() && left.isAuto() && bottom.isAuto() && right.isAuto()) {
            return autoInstance;
        }

        return new CSSOffsets(top, left, bottom, right);
    }


    public static CSSOffsets make(
            CSSLength top,
            CSSLength left,
            CSSLength bottom,
            CSSLength right) {
        Validator.notNull("top", top);
        Validator.notNull("left", left);
        Validator.notNull("bottom", bottom);
        Validator.notNull("right", right);

        if (top.isAuto() && left.isAuto() && bottom.isAuto() && right.isAuto()) {
            return autoInstance;
        }

        return new CSSOffsets(top, left, bottom, right);
    }


    /**
     * Removes all CSS attributes from the set. Called before adding an offset instance to an AttributeSet
     * @param set a non-null attribute set.
     */
    public static void removeAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);

        // Only the four side keys are removed; the whole-box key stays in the set.
        set.removeAttribute(attributeKeyTop);
        set.removeAttribute(attributeKeyLeft);
        set.removeAttribute(attributeKeyBottom);
        set.removeAttribute(attributeKeyRight);
    }


    /**
     * Removes all Swing attributes from the set. Called before adding an offset instance to an AttributeSet
     * @param set a non-null attribute set.
     */
    public static void removeSwingAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);
    }


    private static CSSLengthProperty makeInset(
            String propertyAttributeKey,
            CSSLengthProperty.Orientation orientation,
            CSSLengthProperty parentInset,
            String propertyValue) {

        CSSLengthProperty inset;

        // A missing side value becomes auto.
        if (propertyValue == null) {
            inset = CSSLengthProperty.makeAuto(propertyAttributeKey, orientation);
        }
        else if ("inherit".equalsIgnoreCase(propertyValue)) {

            CSSLengthProperty parentProperty = parentInset;

            // "inherit" with no parent side falls back to an unspecified auto length.
            if (parentProperty == null) {
                parentProperty = CSSLengthProperty.makeUnspecified(CSSLength.makeAuto(), propertyAttributeKey, orientation);
            }

            inset = CSSLengthProperty.make(parentProperty);
        }
        else {
            inset = CSSLengthProperty.make(propertyValue, propertyAttributeKey, orientation);
        }

        return inset;
    }
}
