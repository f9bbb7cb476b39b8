package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Describes the text-indentation (first line indent) for the object to which this relates.
 *
 */
public final class CSSTextIndent extends CSSPropertyBase<CSSLength> {
    /**
     * the key used to access the attribute on an object using this value, as defined by the CSS specification
     */
    public static final String attributeKey = "text-indent";
    /**
     * Shared instance with a used indent of 0. isUnspecified and toString recognise it by
     * identity, so it must never be replaced or copied.
     */
    private static final CSSTextIndent defaultInstance = new CSSTextIndent();
    /**
     * One cached inheriting instance, shared by every caller whose parent is the same object. It
     * is only read and written inside the synchronized make methods.
     */
    private static CSSTextIndent inheritInstance;
    /**
     * the used indent (in unscaled points) calculated for this CSSTextIndent, or null if it has not been calculated
     */
    private Float usedIndentInPointsUnscaled;

    /**
     * the default instance; used when text is not inherited or not specified with the attribute <code>attributeKey</code>
     */
    static {
        // Fixed here so that getUsedValueInUnscaledPoints never returns null for the default
        // instance.
        defaultInstance.usedIndentInPointsUnscaled = 0F;
    }

    private CSSTextIndent() {
        super(CSSLength.make());
    }

    private CSSTextIndent(final CSSTextIndent parent) {
        super(parent);
    }

    private CSSTextIndent(final CSSLength value) {
        super(value);
    }

    /**
     * Adds this attribute/value pair to the specified attribute set.
     *
     * @param set the non-null attribute set; if null, a NullPointerException is triggered
     */
    @Override
    public void addAttributesTo(final MutableAttributeSet set) {
        addAttributeTo(attributeKey, set);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addSwingAttributeTo(final MutableAttributeSet set) {
        // An inherited indent delegates to its parent, so the nearest non-inherited ancestor
        // decides what is written.
        if (isInherited) {
            parent.addSwingAttributeTo(set);
        } else if (isUnspecified()) {
            removeSwingAttributesFrom(set);
        } else if (getLength().getUnitOfMeasurement() == CSSUnitOfMeasurement.PX) {
            // No media is available here. For a pixel length, getUsedValueInScaledPixels returns
            // the rounded value before the media is touched, so passing null is harmless.
            StyleConstants.setFirstLineIndent(set, (float) getUsedValueInScaledPixels(null));
        } else {
            // Any other unit would need media to convert, so this overload writes an indent of 0
            // instead.
            StyleConstants.setFirstLineIndent(set, 0F);
        }
    }

    /**
     * Adds this attribute/value pair to the specified attribute set as described in the attribute's documentation.
     *
     * @param set           the non-null attribute set; if null, a NullPointerException is triggered
     * @param relativeMedia the non-null media into which to scale this value; if null, a NullPointerException may
     *                      be triggered
     */
    public void addSwingAttributeTo(final MutableAttributeSet set, final CSSMedia relativeMedia) {
        // The parent of an inherited text indent is assumed to be a CSSTextIndent; any other type
        // fails the cast.
        if (isInherited) {
            ((CSSTextIndent) parent).addSwingAttributeTo(set, relativeMedia);
        } else if (isUnspecified()) {
            removeSwingAttributesFrom(set);
        } else {
            // Non-pixel units reach fromPointsToPixels, which rejects a null media.
            StyleConstants.setFirstLineIndent(set, (float) getUsedValueInScaledPixels(relativeMedia));
        }
    }

    /**
     * Equality looks only at the length value. Inheritance and the cached used indent are ignored,
     * so an inherited instance can equal a specified one.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final CSSTextIndent that = (CSSTextIndent) obj;

        return getValue().equals(that.getValue());
    }

    /**
     * If a key is a non-null value that equals (ignoring case) the value of {@code attributeKey}, this returns true;
     * otherwise it returns false.
     *
     * @param key the string key
     * @return as described
     */
    public static boolean canHandle(final String key) {
        return CSSTextIndent.attributeKey.equalsIgnoreCase(key);
    }

    /**
     * Return the {@code CSSLength} data for this object.
     *
     * @return the non-null {@code CSSLength} data for this object as specified
     */
    public CSSLength getLength() {
        return getValue();
    }

    /**
     * Returns the resolved property using this property as a source.
     */
    @Override
    public CSSTextIndent getResolvedProperty() {
        return (CSSTextIndent) super.getResolvedProperty();
    }

    /**
     * Calculates the used value of this object in pixels using the provided {@code CSSMedia} object as relative
     * to value.
     *
     * @param relativeMedia the non-null background into which to scale this value; if null, a NullPointerException may
     *                      be triggered
     * @return the used value
     */
    public int getUsedValueInScaledPixels(final CSSMedia relativeMedia) {
        final CSSUnitOfMeasurement um = getLength().getUnitOfMeasurement();
        // A zero length returns 0 in any unit before the media or the cached value is needed.
        if (getLength().isZero()) return 0;
        // An inherited absolute value is resolved through the parent chain, not from this
        // instance.
        if (isInheritingAbsoluteValue()) return ((CSSTextIndent) parent).getUsedValueInScaledPixels(relativeMedia);

        final float lengthValue = getLength().getValue();
        // Pixels are only rounded, never scaled; for example 12.6px gives 13.
        if (um == CSSUnitOfMeasurement.PX) return Math.round(lengthValue);

        // The used value must already be calculated, because a null Float throws
        // NullPointerException when unboxed. For example, 9pt at 96 DPI gives 9 / (72 / 96) = 12
        // pixels.
        final float pointsUnscaled = getUsedValueInUnscaledPoints();
        return CSSUnitOfMeasurement.fromPointsToPixels(pointsUnscaled, relativeMedia);
    }

    /**
     * Returns the used value (in <strong>unscaled</strong> points) of this object; when inheriting an absolute value,
     * the parent's used value is returned.
     *
     * @return the used, not computed value (a length value where all relative units of measurement have been resolved)
     * AND IN UNSCALED POINTS
     */
    public Float getUsedValueInUnscaledPoints() {
        // Reads through to the parent, so this instance's own cached value is never consulted
        // while inheriting.
        if (isInheritingAbsoluteValue()) return ((CSSTextIndent) parent).getUsedValueInUnscaledPoints();

        // Null until one of the make methods has calculated it.
        return usedIndentInPointsUnscaled;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return (getValue() == null ? 0 : getValue().hashCode());
    }

    /**
     * Returns true if the this object should be regarded as a default or unspecified setting or if it doesn't exist.
     *
     * @return true/false
     */
    public boolean isUnspecified() {
        // Inherited instances also count as unspecified. Callers that need the parent's value must
        // test isInherited first, as addSwingAttributeTo does.
        return (defaultInstance == this || isInherited);
    }

    /**
     * Returns true if the specified value can represent a valid indent width.
     *
     * @param value the value to test
     * @return as described
     */
    public static boolean isValid(final String value) {
        if (!CSSLength.isValid(value)) return false;
        if (CSSLength.isAuto(value)) return false;
        if (CSSLength.isNegative(value)) return false;

        final CSSLength size = CSSLength.make(value);
        // Zero is accepted in any unit, so "0%" and "0ex" pass while "5%" and "2ex" do not.
        if (size.getValue() == 0F) return true; // any unit of measurement works with the value 0.

        if (CSSLength.isPercent(value)) return false;
        if (size.getUnitOfMeasurement() == CSSUnitOfMeasurement.EX) return false;

        // A nonzero number with no unit is rejected; for example "2" fails and "2em" passes.
        return size.hasUnitOfMeasurement();
    }

    /**
     * Returns the default instance of this class, whose used indent is 0.
     *
     * @return the default instance of this class
     */
    public static CSSTextIndent make() {
        // Returns the shared instance itself, so callers must not change it.
        return defaultInstance;
    }

    /**
     * Answers a new CSSTextIndent object pertaining to the specified length.
     *
     * @param value         the non-null value for this object
     * @param relativeFont  the non-null font relative to which this value is scaled; if null, no scaling is possible
     * @param relativeMedia the non-null background relative to which this value is scaled; if null, no scaling is
     *                      possible
     */
    public static synchronized CSSTextIndent make(final CSSLength value, final CSSFont relativeFont, final CSSMedia relativeMedia) {
        Validator.notNull("value", value);

        final CSSTextIndent result = new CSSTextIndent(value);
        // Throws for negative or percentage lengths, because calculateUsedValueInUnscaledPoints
        // rejects them after the zero check.
        result.usedIndentInPointsUnscaled = result.calculateUsedValueInUnscaledPoints(relativeFont, relativeMedia);
        return result;
    }

    /**
     * Returns an inheriting CSSTextIndent using the non-null parent.
     *
     * @param parent        the non-null parent object
     * @param relativeFont  the non-null font relative to which this value is scaled; if null, no scaling is possible
     * @param relativeMedia the non-null background relative to which this value is scaled; if null, no scaling is possible
     * @return as described
     */
    public static synchronized CSSTextIndent make(final CSSTextIndent parent, final CSSFont relativeFont, final CSSMedia relativeMedia) {
        Validator.notNull("parent", parent);
        // Parents are compared by reference. Alternating between two parents therefore creates a
        // new instance on every switch.
        if (parent.getLength().getUnitOfMeasurement() != CSSUnitOfMeasurement.PCT) {
            if (inheritInstance == null) inheritInstance = new CSSTextIndent(parent);
            if (inheritInstance.parent != parent) inheritInstance = new CSSTextIndent(parent);
            return inheritInstance;
        } else { // can't reuse as we have a percent
            final CSSTextIndent result = new CSSTextIndent(parent);
            result.usedIndentInPointsUnscaled = result.calculateUsedValueInUnscaledPoints(relativeFont, relativeMedia);
            return result;
        }
    }

    /**
     * Convenience method for extracting and interpreting the text-indent attribute from the provided set and returning
     * a resolved CSSTextIndent object that inherits from the default instance if the attribute is absent.
     *
     * @param set           the non-null attribute set
     * @param relativeFont  the non-null font relative to which this value is scaled; if null, no scaling is possible
     * @param relativeMedia the non-null background relative to which this value is scaled; if null, no scaling is possible
     * @return as described
     */
    public static CSSTextIndent make(final AttributeSet set, final CSSFont relativeFont, final CSSMedia relativeMedia) {
        // A null parent means a missing or "inherit" attribute falls back to the default instance.
        return make(null, set, relativeFont, relativeMedia);
    }

    /**
     * Returns a new CSSTextIndent instance per the given non-empty {@code value}; a missing or invalid value
     * triggers an exception.
     *
     * @param value         the value to interpret
     * @param relativeFont  the non-null font relative to which this value is scaled; if null, no scaling is possible
     * @param relativeMedia the non-null background relative to which this value is scaled; if null, no scaling is possible
     * @return as described
     */
    public static CSSTextIndent make(final String value, final CSSFont relativeFont, final CSSMedia relativeMedia) {
        throwIfMissing(attributeKey, value);
        // Invalid values throw here, before any parsing, and interpret checks them again.
        throwIfInvalid(attributeKey, value, isValid(value));

        final CSSTextIndent result = make(interpret(value), relativeFont, relativeMedia);
        result.usedIndentInPointsUnscaled = result.calculateUsedValueInUnscaledPoints(relativeFont, relativeMedia);
        return result;
    }

    /**
     * Convenience method for extracting and interpreting the text-indent attribute from the provided set and returning
     * a resolved CSSTextIndent object that may either inherit from the provided parent, if provided, or from the
     * default instance.
     *
     * @param parent              optional input parent; if null, the text-indent is inherited from the default
     *                            instance when the attribute is absent or "inherit"
     * @param set                 the non-null attribute set
     * @param relativeFont        the non-null font relative to which this value is scaled; if null, no scaling is possible
     * @param relativeToContainer the non-null container relative to which this value is scaled; if null, no scaling is possible
     * @return as described
     */
    public static CSSTextIndent make(final CSSStyle parent, final AttributeSet set, final CSSFont relativeFont, final CSSMedia relativeToContainer) {
        Validator.notNull("set", set);

        CSSTextIndent result;
        // The attribute is cast to String, so a value of any other type throws ClassCastException.
        final String value = (String) set.getAttribute(attributeKey); // watch performance as it's a map lookup

        // A missing attribute and "inherit" in any case are handled the same way.
        if (value == null || "inherit".equalsIgnoreCase(value)) {
            final CSSTextIndent parentTextIndent = (parent == null ? make() : parent.getTextIndent());
            result = make(parentTextIndent, relativeFont, relativeToContainer);
        } else {
            result = make(value, relativeFont, relativeToContainer);
        }

        // An inherited absolute value keeps no value of its own and reads through its parent. This
        // also keeps the shared inheritInstance from being overwritten.
        if (!result.isInheritingAbsoluteValue())
            result.usedIndentInPointsUnscaled = result.calculateUsedValueInUnscaledPoints(relativeFont, relativeToContainer);

        return result;
    }

    /**
     * Removes the attribute for this object, if it is present.
     *
     * @param set the non-null set to modify
     */
    public static void removeAttributesFrom(final MutableAttributeSet set) {
        Validator.notNull("set", set);

        // This removes the CSS key only. The Swing first-line indent is removed by
        // removeSwingAttributesFrom.
        set.removeAttribute(attributeKey); // remove the old value
    }

    /**
     * Removes the attribute for this object from the set, if it is present. If not, nothing happens.
     *
     * @param set the non-null set of attributes
     */
    public static void removeSwingAttributesFrom(final MutableAttributeSet set) {
        Validator.notNull("set", set);

        set.removeAttribute(StyleConstants.FirstLineIndent); // remove the old value
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder(getClass().getSimpleName()).append('[');
        result.append("raw value=").append(value);
        result.append(", is default=").append(this == defaultInstance);
        result.append(", is unspecified=").append(isUnspecified());
        result.append(']');
        return result.toString();
    }

    /**
     * The checks run in order. Zero returns 0 first, so zero lengths in percent or any other unit
     * never reach the negative or percent rejections.
     */
    private Float calculateUsedValueInUnscaledPoints(final CSSFont relativeFont, final CSSMedia relativeMedia) {
        final CSSLength length = getLength();
        if (length.isZero()) return 0F;
        if (length.getValue() < 0) throw new ArithmeticException("Cannot compute text indent when negative: " + length);
        if (length.getUnitOfMeasurement() == CSSUnitOfMeasurement.PCT) {
            throw new UnsupportedOperationException("Cannot compute text indent when a percentage: " + length);
        }

        if (isInheritingAbsoluteValue())
            throw new UnsupportedOperationException("Unable to calculate used value since it is the inherited absolute value");
        // A null font gives a null font size instead of failing here.
        final Float fontSizeUnscaled = (relativeFont == null ? null : relativeFont.getFontSizeUnscaledPoints());

        return calculateUsedValueInUnscaledPoints(length, fontSizeUnscaled, relativeMedia, null);
    }

    private static synchronized CSSLength interpret(final String value) {
        throwIfMissing(CSSTextIndent.attributeKey, value);
        throwIfInvalid(CSSTextIndent.attributeKey, value, isValid(value));

        return CSSLength.make(value);
    }

    private boolean isInheritingAbsoluteValue() {
        if (!isInherited) return false;
        // Percentages stay relative and are computed for each element rather than taken from the
        // parent's absolute value.
        if (getLength().getUnitOfMeasurement() == CSSUnitOfMeasurement.PCT) return false; // do not compute to absolute

        return true;
    }
}
