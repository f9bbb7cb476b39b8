/*
 * Shared base for the maximum-width and maximum-height properties, adding the "none" keyword and a
 * notion of whether a maximum actually applies. Subclasses supply the attribute key, the
 * orientation and a none instance recognised by identity, while this class handles validation,
 * limitedness, equality and hashing. Both the unspecified and the none states count as no limit.
 */
package com.dorlera.css;

abstract class CSSMaxDimensionBase extends CSSLengthProperty {

    // Unset maximum: a very large length stands in for "no limit".
    CSSMaxDimensionBase(String attributeKey, Orientation orientation) {
        super(CSSLength.make(Float.valueOf(2.1474836E09F)), attributeKey, orientation);
    }

    /**
     * Stores the given length as an explicit maximum.
     */
    CSSMaxDimensionBase(String attributeKey, Orientation orientation, CSSLength max) {
        super(max, attributeKey, orientation);
    }

    CSSMaxDimensionBase(CSSMaxDimensionBase parent) {
        super(parent);
    }

    public static boolean isValid(String attributeValue) {
        // Example: "none" is accepted in any case. A value that fails CSSLength.isValid, is auto
        // or is negative is rejected. "0" passes even without a unit, while any other length
        // passes only when its unit is not NONE.
        if ("none".equalsIgnoreCase(attributeValue)) {
            return true;
        } else if (!CSSLength.isValid(attributeValue)) {
            return false;
        } else if (CSSLength.isAuto(attributeValue)) {
            return false;
        } else if (CSSLength.isNegative(attributeValue)) {
            return false;
        }
        final CSSLength size = CSSLength.make(attributeValue);
        if (0.f == size.getValue().floatValue()) {
            return true;
        }
        return size.getUnitOfMeasurement() != CSSUnitOfMeasurement.NONE;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final CSSMaxDimensionBase maxDimension = (CSSMaxDimensionBase) obj;
        // Two maxima match only when both are limited or both unlimited and their values are
        // equal, so the none instance and an explicit equal length differ.
        return isLimited() == maxDimension.isLimited() &&
                getValue().equals(maxDimension.getValue());
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (getValue() == null ? 0 : getValue().hashCode());
        // Limited adds 0 and unlimited adds 1, mirroring the isLimited check in equals.
        result = 31 * result + (isLimited() ? 0 : 1);
        return result;
    }

    public boolean isLimited() {
        // Unspecified and none never limit. An explicit value always does, and an inherited one
        // limits only if its parent exists and is itself limited.
        if (isUnspecified()) {
            return false;
        } else if (isNoneInstance()) {
            return false;
        }
        if (!isInherited) {
            return true;
        }
        return parent != null && ((CSSMaxDimensionBase) parent).isLimited();
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append('[');
        builder.append("computed value=").append(getValue());
        builder.append(", is unspecified=").append(isUnspecified());
        builder.append(", is none=").append(isNoneInstance());
        builder.append(']');
        return builder.toString();
    }

    @Override
    protected boolean isInheritingAbsoluteValue() {
        // Neither the unspecified nor the none instance passes an absolute value down to children.
        if (isNoneInstance() || isUnspecified()) {
            return false;
        }
        return super.isInheritingAbsoluteValue();
    }

    protected abstract boolean isNoneInstance();
}
