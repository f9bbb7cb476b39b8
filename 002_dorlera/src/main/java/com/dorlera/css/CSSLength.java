/*
 * Parses, compares and resolves CSS lengths. A length is a float with a unit, "auto", or an
 * inherited link to a parent length. The static make methods return shared instances for zero, one
 * px, one pt, auto and the unspecified default. interpret uses split to break a string into its
 * number and unit before building one. Instances convert to pixels or points on demand and follow
 * the parent chain when inherited. isUnspecified tests identity with the shared default, so only
 * the object returned by make() (or by make with an attribute set lacking the key) counts as
 * unspecified.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * A CSS length: a number with an optional unit of measurement, or "auto".
 */
public final class CSSLength
        extends CSSPropertyBase<Float>
{

public static final String attributeKey = "length";
public static final String auto = "auto";

/**
 * Auto instance.
 */
private static final CSSLength autoInstance = new CSSLength(true);
private static final CSSLength defaultInstance = new CSSLength();
final private static CSSLength oneInstancePt = new CSSLength(1F, CSSUnitOfMeasurement.PT);
final private static CSSLength oneInstancePx = new CSSLength(1F, CSSUnitOfMeasurement.PX);
/**
 * Together with zeroLowLimit this forms an open interval that holds only positive and negative
 * zero.
 */
private static final float zeroHighLimit = Math.ulp(0F);

/**
 * Holds only the most recent inherited length. It is replaced when a different parent is passed,
 * under the lock of the synchronized make(CSSLength).
 */
private static CSSLength inheritInstance = null;

/**
 * The zero instance is built through the Float constructor, so its unit is PX. A unitless "0"
 * therefore also maps to a PX zero.
 */
private static final CSSLength zeroInstance = new CSSLength(0F);
private static final float zeroLowLimit = 0F - Math.ulp(0F);

private boolean isAuto = false;
/**
 * Stays null for inherited instances, because the parent constructor does not set it.
 * getUnitOfMeasurement reads the parent's unit instead.
 */
private CSSUnitOfMeasurement um;


private CSSLength()
{
    this(0F);
}

private CSSLength(final Float pixels)
{
    super(pixels);
    um = CSSUnitOfMeasurement.PX;
}

private CSSLength(final CSSLength parent)
{
    super(parent);
}

private CSSLength(final boolean isAuto)
{
    this(0F);
    this.isAuto = isAuto;
}

private CSSLength(final Float length, final CSSUnitOfMeasurement um)
{
    super(length);
    this.um = um;
}

@Override
public void addAttributesTo(final MutableAttributeSet set)
{
    addAttributeTo(attributeKey, set);
}

@Override
public void addAttributeTo(final String attributeKey, final MutableAttributeSet set)
{
    super.addAttributeTo(attributeKey, set);
    // Inherited and unspecified lengths add only what the superclass adds.
    if ( isInherited || isUnspecified() ) return;
    if ( isAuto )
    {
        set.addAttribute(attributeKey, auto);
        return;
    }
    set.addAttribute(attributeKey, toString());
}

public static boolean canHandle(final String attributeKey)
{
    return CSSLength.attributeKey.equalsIgnoreCase(attributeKey);
}

@Override
public boolean equals(final Object o)
{
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final CSSLength aLength = (CSSLength) o;

    if ( !super.equals(o) ) { return false; }

    // Inherited lengths compare by their resolved property, not by their own fields.
    if ( isInherited )
    {
        return getResolvedProperty().equals(aLength.getResolvedProperty());
    }
    if ( isAuto != aLength.isAuto ) { return false; }
    if ( isAuto ) { return true; }
    // Zeros are equal whatever their unit, so "0px" equals "0%". hashCode also ignores the unit
    // for zero values.
    if (value.floatValue() == 0F && aLength.value.floatValue() == 0F) { return true; }
    if ( um != aLength.um ) { return false; }
        return value.equals(aLength.value);
}

@Override
public CSSLength getResolvedProperty()
{
    return (CSSLength)super.getResolvedProperty();
}

public CSSUnitOfMeasurement getUnitOfMeasurement()
{
    if (isAuto) return CSSUnitOfMeasurement.NONE;
    return isInherited ? ((CSSLength)parent).getUnitOfMeasurement() : um;
}

public static CSSUnitOfMeasurement getUnitOfMeasurement(final String attributeValue)
{
    final String[] tokens = split(attributeValue);
    // An empty unit token means a bare number (NONE). Otherwise the lookup may return null for an
    // unrecognised unit.
    return tokens[1].length() == 0 ?
           CSSUnitOfMeasurement.NONE :
           CSSUnitOfMeasurement.getUnitOfMeasurement(tokens[1]);
}

public int getUsedValueInScaledPixels(final CSSMedia relativeMedia,
                                      final Font relativeFont,
                                      final Float percentOfWhat)
{
    // Cases are checked in order. Inherited lengths defer to the parent, auto and zero give 0, px
    // and unitless values are rounded, and percent takes a share of percentOfWhat (25% of 200
    // gives 50). Any other unit is converted to points and then to pixels for the media.
    if ( isInherited )
    {
        return ((CSSLength)parent).getUsedValueInScaledPixels(relativeMedia, relativeFont, percentOfWhat);
    }
    else if ( isAuto ) { return 0; }
    else if ( value.floatValue() == 0 ) return 0;
    else if ( um == CSSUnitOfMeasurement.PX ) return Math.round(value.floatValue());
    else if ( um == CSSUnitOfMeasurement.NONE ) return Math.round(value.floatValue());
    else if ( um == CSSUnitOfMeasurement.PCT )
    {
        if ( percentOfWhat == null )
        {
            throw new IllegalArgumentException("Unable to compute "
                                               + toString() + ": no relative length given.");
        }
        return Math.round(percentOfWhat.floatValue()*value.floatValue()/100);
    }

    Validator.notNull("media", relativeMedia);
    final float points
        = getUsedValueInUnscaledPoints(relativeMedia, relativeFont, null);
    return CSSUnitOfMeasurement.fromPointsToPixels(points, relativeMedia);
}

public Float getUsedValueInUnscaledPoints(final CSSMedia relativeMedia,
                                              final Font relativeFont,
                                              final Float percentOfWhat)
{
    if ( isAuto ) { return 0F; }
    if ( isInherited )
    {
        return ((CSSLength)parent).getUsedValueInUnscaledPoints(relativeMedia, relativeFont, percentOfWhat);
    }
    return um.asPoints(value.floatValue(), relativeMedia, relativeFont,percentOfWhat);
}

@Override
public Float getValue()
{
    if ( isAuto ) { return 0F; }
    return isInherited ? parent.getValue() : value;
}

@Override
public int hashCode()
{
    if (isInherited) return getResolvedProperty().hashCode();
    // Every auto instance hashes to the same constant.
    if (isAuto) return 1;
    if (value.floatValue() == 0F) return value.hashCode();
    int result = um != null ? um.hashCode() : 0;
    // The unit's hash is multiplied by 29 and combined with the float's bits.
    result = 29 * result + (value.floatValue() != 0 ? Float.floatToIntBits(value.floatValue()) : 0);
    return result;
}

public boolean hasUnitOfMeasurement()
{
    final CSSUnitOfMeasurement resolvedUm = getUnitOfMeasurement();
    if ( resolvedUm == null ) return false;
    if ( resolvedUm == CSSUnitOfMeasurement.NONE ) return false;
    return true;
}

public boolean isAuto() { return isAuto; }

public static boolean isAuto(final String attributeValue)
{
    return auto.equalsIgnoreCase(attributeValue);
}

public static boolean isNegative(final String attributeValue)
{
    if ( !isValid(attributeValue) ) return false;
    // Only a leading minus sign counts, and only on a valid value.
    return attributeValue.startsWith("-");
}

public static boolean isNumber(final String attributeValue)
{
    if ( !isValid(attributeValue) ) return false;
    if ( isAuto(attributeValue)) return false;
    if ( isPercent(attributeValue)) return false;

    final String[] tokens = split(attributeValue);

        // A value is a plain number only when it ends in a digit: "12" is true, "12px" is false.
        return tokens[1].length() == 0;
}

public static boolean isPercent(final String attributeValue)
{
    if ( !isValid(attributeValue) ) return false;
    return attributeValue.endsWith("%");
}

public boolean isUnspecified() { return defaultInstance == this; }

public static boolean isValid(final String attributeValue)
{
    if (attributeValue == null) return false;
    final int length = attributeValue.length();
    if (length == 0) return false;
    if (isAuto(attributeValue)) return true;

    // Spaces are rejected before splitting, so "12 px" is invalid.
    if (attributeValue.indexOf(' ') >= 0) return false;

    final String[] tokens = split(attributeValue);
    if (tokens[1].length() == 0)
    {
        try
        {
            Float.valueOf(attributeValue);
            return true;
        }
        catch (final NumberFormatException ex) { return false; }
    }
    if ( !"%".equals(tokens[1]) && length < 2 )
    {
        return false;
    }
    // A unit with no number, such as "px" or "%", is invalid.
    if (tokens[0].length() == 0) return false;
    // A lone dot before the unit, as in ".px", is not a number.
    if (".".equals(tokens[0])) return false;

    try { Float.valueOf(tokens[0]); }
    catch (final NumberFormatException ex) { return false; }
    return CSSUnitOfMeasurement.getUnitOfMeasurement(tokens[1]) != null;
}

public boolean isZero() {
    return getValue() > zeroLowLimit && getValue() < zeroHighLimit;
}

public static boolean isZero(final String attributeValue)
{
    if ( !isValid(attributeValue) ) return false;
    if ( isAuto(attributeValue)) return false;
    if ( isPercent(attributeValue)) return false;

    final String[] tokens = split(attributeValue);

    // isValid has already accepted the value, so the numeric part parses here: "0px" gives 0 and
    // returns true.
    final Float value = Float.valueOf(tokens[0]);
    return value > zeroLowLimit && value < zeroHighLimit;
}

public static CSSLength make()
{

    return defaultInstance;
}

public static CSSLength make(final Float value)
{
    Validator.notNull("value", value);
    // Zero and one get shared instances. Every other value gets a new PX length.
    return value == 0F ? zeroInstance :
           value == 1F ? oneInstancePx :
           new CSSLength(value);
}

public static synchronized CSSLength make(final CSSLength parent)
{
    Validator.notNull("parent", parent);
    if (inheritInstance == null) { inheritInstance = new CSSLength(parent); }
    // A different parent replaces the cache. Callers that still hold the earlier instance keep
    // their own parent.
    if (inheritInstance.parent != parent) { inheritInstance = new CSSLength(parent); }
    return inheritInstance;
}

public static CSSLength make(final String attributeValue)
{
    return interpret(attributeValue);
}

public static CSSLength make(final AttributeSet set)
{
    Validator.notNull("set", set);
    final String attributeValue = (String)set.getAttribute(attributeKey);
    if (attributeValue == null) return defaultInstance;
    return interpret(attributeValue);
}

public static CSSLength make(final CSSLength parent, String attributeValue)
{
    // With no parent, the unspecified default is returned whatever the value text says.
    if (parent == null) { return make(); }
    if ("inherit".equalsIgnoreCase(attributeValue)) { return make(parent); }
    return interpret(attributeValue);
}

public static CSSLength make(final Float value, final CSSUnitOfMeasurement um)
{
    Validator.notNull("value", value);
    Validator.notNull("value", um);
    // Zero percent is not mapped to the shared PX zero, so "0%" keeps its unit. Other zeros, such
    // as "0em", become the shared zero, which prints as "0".
    return  value == 0F && um != CSSUnitOfMeasurement.PCT ? zeroInstance :
            value == 1F && um == CSSUnitOfMeasurement.PX ? oneInstancePx :
            value == 1F && um == CSSUnitOfMeasurement.PT ? oneInstancePt :
            new CSSLength(value, um);
}

public static CSSLength makeAuto()
{
    return autoInstance;
}

@Override
public String toString()
{
    if ( isInherited ) { return "inherit"; }
    if ( isAuto ) { return auto; }
    if ( value.floatValue() == 0F ) { return "0"; }
    // Whole numbers print without a fraction, so 12.0 with pt becomes "12pt", while 1.5 stays
    // "1.5".
    final String result =
        value.intValue() == value.floatValue() ?
        Integer.toString(value.intValue()) :
        value.toString();
    return um == null || um == CSSUnitOfMeasurement.NONE ?
           result : result + um.getName();
}

private static CSSLength interpret(String attributeValue)
{
    throwIfMissing(attributeKey, attributeValue);
    final int length = attributeValue.length();
    if ( auto.equalsIgnoreCase(attributeValue) )
    {
        return autoInstance;
    }

    if (attributeValue.indexOf(' ') >= 0)
    {
        throw new IllegalArgumentException("Measurement contains a space: \"" + attributeValue + '\"');
    }

    final String[] tokens = split(attributeValue);
    // length has no UM:
    if (tokens[1].length() == 0)
    {
        // A unitless value that does not parse, such as "1-2", fails here with a
        // NumberFormatException.
        return make(Float.valueOf(tokens[0]), CSSUnitOfMeasurement.NONE);
    }

    if ( !"%".equals(tokens[1]) && length < 2 )
    {
        throw new IllegalArgumentException("Unknown unit of measurement: \"" + attributeValue + '\"');
    }
    if (tokens[0].length() == 0)
    {
        throw new IllegalArgumentException("Measurement missing numeric part: \"" + attributeValue + '\"');
    }
    if (".".equals(tokens[0]))
    {
        throw new IllegalArgumentException("Measurement missing numeric part: \"" + attributeValue + '\"');
    }
    // Parsing of the number is left until after the unit has been checked, so "1a2px" fails only
    // at the final Float.valueOf.
    final CSSUnitOfMeasurement um = CSSUnitOfMeasurement.getUnitOfMeasurement(tokens[1]);
    if (um == null)
    {
        throw new IllegalArgumentException("Unknown unit of measurement: \"" + attributeValue + '\"');
    }
    return make(Float.valueOf(tokens[0]), um);
}

// Splits a value into its numeric part and its unit ("%" or the last two characters).
private static String[] split(final String attributeValue)
{
    // For example, "12" gives ["12", ""], "50%" gives ["50", "%"], "1.5em" gives ["1.5", "em"],
    // and a single non-digit such as "x" gives two empty parts.
    final String[] result = {"", ""};
    if (attributeValue == null) return result;
    final int length = attributeValue.length();
    if (length == 0) return result;

    final char lastChar = attributeValue.charAt(length - 1);
    if (Character.isDigit(lastChar))
    {
        result[0] = attributeValue;
    }
    else if (lastChar == '%')
    {
        result[0] = attributeValue.substring(0, length - 1);
        result[1] = "%";
    }
    else
    {
        if (length < 2) return result;
        result[0] = attributeValue.substring(0, length - 2);
        result[1] = attributeValue.substring(length - 2);
    }
    return result;
}
}
