package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;

/**
 * Describes a CSS-recognized unit of measurement type.
 *
 */
public enum CSSUnitOfMeasurement {
    /**
     * Describes the case where there is no unit of measurement; that is, the value is simply a real floating point
     * number.
     */
    NONE("", (CSSMedia) null),

    /**
     * Describes the unit of measurement that represents inches.
     */
    IN("in", 72.0f),
    /**
     * Describes the unit of measurement that represents points, where 1 point is typically 1/72 inch but whose
     * real value is dependent on the medium's dimensions.
     */
    PT("pt", 1.0f),
    /**
     * Describes the {@code CSSUnitOfMeasurement} that represents pixels, where a pixel's actual dimensions are
     * dependent on the medium's configuration.
     */
    PX("px", (CSSMedia) null),

    /**
     * Describes the unit of measurement where 1 relative em is the font's size.
     */
    EM("em", (CSSFont) null, 'M'),
    /**
     * Describes the unit of measurement where 1 relative ex is the height between the bottom of the font's lower case
     * {@code x} character and the top.
     */
    EX("ex", (CSSFont) null, 'x'),
    /**
     * Describes the {@code CSSUnitOfMeasurement} that represents centimeters, where a centimeters's actual dimensions are
     * 28.346456692913385826771653543307 points
     */
    CM("cm", 72.0f / 2.54f),
    /**
     * Describes the {@code CSSUnitOfMeasurement} that represents millimeters, where a millimeters's actual dimensions are
     * 2.8346456692913385826771653543307 points
     */
    MM("mm", 72.0f / 25.4f),
    /**
     * Describes the {@code CSSUnitOfMeasurement} that represents picas, where a picas's actual dimensions are
     * 12 points
     */
    PC("pc", 12f),

    /**
     * Describes percentages, which are relative to another measurement given in points.
     */
    PCT("%", (CSSUnitOfMeasurement) null, 1f / 100f);

    private final String name;
    private final boolean isAbsolute;
    private final RelativeToWhat relativeTo;
    /**
     * the reference character whose height is used for font-relative units
     */
    private final char[] referenceChar = {'0'};
    /**
     * the conversion factor to points for absolute units, or the multiplier applied to the relative measurement
     * for percentages
     */
    private final float factor;

    /**
     * The marker argument only selects this constructor. NONE and PX both use it, so both count as
     * media-relative with a factor of 0.
     */
    CSSUnitOfMeasurement(final String name, final CSSMedia marker) {
        this.name = name;
        this.isAbsolute = false;
        this.relativeTo = RelativeToWhat.Media;
        // The array reference is final but its element is not; units that are not font-relative
        // store char 0.
        this.referenceChar[0] = (char) 0;
        this.factor = 0.0F;
    }

    /**
     * The factor is points per unit; for example IN is 72 and CM is 72 / 2.54, about 28.35.
     */
    CSSUnitOfMeasurement(final String name, final float toPoints) {
        this.name = name;
        this.isAbsolute = true;
        this.relativeTo = RelativeToWhat.Nothing;
        this.referenceChar[0] = (char) 0;
        this.factor = toPoints;
    }

    /**
     * PCT stores 1/100, so 50% of 20pt is 50 * 0.01 * 20 = 10pt.
     */
    CSSUnitOfMeasurement(final String name, final CSSUnitOfMeasurement marker, final float factor) {
        this.name = name;
        this.isAbsolute = false;
        this.relativeTo = RelativeToWhat.XHTMLUnitOfMeasurement;
        this.referenceChar[0] = (char) 0;
        this.factor = factor;
    }

    /**
     * 'M' makes asPoints use the font size. Any other character is measured by its glyph height.
     */
    CSSUnitOfMeasurement(final String name, final CSSFont marker, final char referenceChar) {
        this.name = name;
        this.isAbsolute = false;
        this.relativeTo = RelativeToWhat.Font;
        this.referenceChar[0] = referenceChar;
        this.factor = 0.0F;
    }

    /**
     * Converts the specified value from this (absolute) unit of measurement to another absolute unit of measurement.
     *
     * @param value the floating-point value to convert from this to the other type
     * @param to    the (absolute) non-null UOM to convert to
     * @return the new value thusly converted
     */
    public float asAnother(final float value, final CSSUnitOfMeasurement to) {
        return asAnother(value, this, to);
    }

    /**
     * Converts the specified value intended as producing a new value relative to the "to" uom.
     *
     * @param value the floating-point value to convert from one type to another
     * @param from  the (absolute) non-null UOM to convert from
     * @param to    the (absolute) non-null UOM to convert to
     * @return the new value thusly converted
     */
    public static float asAnother(final float value, final CSSUnitOfMeasurement from, final CSSUnitOfMeasurement to) {
        Validator.notNull("fromUnit", from);
        Validator.notNull("toUnit", to);

        // Both units must be absolute, because conversion goes through points using their fixed
        // factors. For example, 1in is 72pt, which is 72 / 28.35 = 2.54cm.
        if (!from.isAbsolute()) {
            throw new IllegalArgumentException("Unit of measurement " + umNameInError(from) + "must be absolute.");
        }

        if (!to.isAbsolute()) {
            throw new IllegalArgumentException("Unit of measurement " + umNameInError(to) + "must be absolute.");
        }

        return to.fromPoints(from.asPoints(value));
    }

    /**
     * Returns the number of points that the given value in this absolute unit of measurement represents.<br />
     * Additionally, the method {@code asPoints(float,CSSMedia,Font,Float)} is provided to convert a value in a
     * relative unit of measurement.
     *
     * @param value the floating-point value to convert from this to the other type
     * @return the value in points
     */
    public float asPoints(final float value) {
        if (!isAbsolute()) {
            throw new IllegalArgumentException("Unit of measurement " + umNameInError(this) + "must be absolute.");
        }

        // For example, 2pc * 12 = 24pt.
        return value * factor;
    }

    /**
     * Returns the value relative to the given media, font or measurement in points.
     *
     * @param value         the value relative to the given media
     * @param relativeMedia if null and this UOM is relative to media, a NullPointerException may be thrown
     * @param relativeFont  if null and this UOM is Font, a NullPointerException may be thrown
     * @param relativeValue if null and this UOM is XHTMLUM, a NullPointerException may be thrown
     * @return as described
     */
    public float asPoints(final float value, final CSSMedia relativeMedia, final Font relativeFont, final Float relativeValue) {
        final float result;

        // Only the argument that matches this unit's kind is used; the other two may be null.
        if (isRelativeToFont()) {
            result = asPoints(value, relativeFont);
        } else if (isRelativeToMedia()) {
            result = asPoints(value, relativeMedia);
        } else if (isRelativeToMeasurement()) {
            result = asPoints(value, relativeValue);
        } else {
            result = asPoints(value);
        }

        return result;
    }

    /**
     * Returns the value (in relative or absolute units of measurement) from the given number of points <strong>if this
     * is an absolute value.</strong>
     *
     * @param value the value in points to convert; note that if this is not an absolute measurement type, an
     *              {@code IllegalStateException} will be triggered.
     * @return as described
     */
    public float fromPoints(final float value) {
        // A relative unit throws IllegalStateException here, whereas asPoints throws
        // IllegalArgumentException.
        if (!isAbsolute()) throw new IllegalStateException("Cannot convert relative value from points without relative-to-what value given.");

        return value / factor;
    }

    /**
     * Returns the number of pixels in the given media which the given points represent, rounded up.
     *
     * @param points the number of points to convert to pixels
     * @return the value in pixels, rounded up
     */
    public static int fromPointsToPixels(final float points, final CSSMedia relativeToMedia) {
        Validator.notNull("relativeToMedia", relativeToMedia);

        // Rounds up. For example, 10pt at 96 DPI is 10 / 0.75 = 13.33, which becomes 14 pixels.
        return (int) Math.ceil(points / (72.0F / relativeToMedia.getValue().getDPI()));
    }

    /**
     * Returns the number of points which the given pixels in the given media represent.
     *
     * @param pixels the number of pixels to convert to points
     * @return the value in points
     */
    public static float fromPixelsToPoints(final float pixels, final CSSMedia relativeToMedia) {
        Validator.notNull("relativeToMedia", relativeToMedia);

        // Not rounded. For example, 12px at 96 DPI is 12 / (96 / 72) = 9pt.
        return pixels / (relativeToMedia.getValue().getDPI() / 72.0F);
    }

    /**
     * Returns the name of this {@code CSSUnitOfMeasurement}.
     *
     * @return the name of this type
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the enumerated UOM matching {@code uom}
     *
     * @param uom the non-null UOM string value with whitespace trimmed if any; if null, a NullPointerException is triggered
     * @return the enumerated type as matched, as described; if no match is found, null is returned. To determine if
     * there are no matches in advance, simply check if {@code uom} is valid.
     */
    public static CSSUnitOfMeasurement getUnitOfMeasurement(final String uom) {
        Validator.notNull("suffix", uom);

        // Matching ignores case and returns the first unit in declaration order whose name
        // matches; null means no unit matched.
        for (final CSSUnitOfMeasurement um : values()) {
            if (um.isValid(uom)) return um;
        }

        return null;
    }

    /**
     * Returns true if it is an absolute unit of measurement; this is defined as one that ignores its set
     * of changes based on a given (specific) medium, font or content.
     *
     * @return as described
     */
    public boolean isAbsolute() {
        return isAbsolute;
    }

    /**
     * Returns true if it is a relative unit of measurement and is dependent solely on the font.
     *
     * @return as described
     */
    public boolean isRelativeToFont() {
        return (relativeTo == RelativeToWhat.Font);
    }

    /**
     * Returns true if it is a relative unit of measurement and is dependent solely on the like measurement for
     * the parent object.
     *
     * @return as described
     */
    public boolean isRelativeToMeasurement() {
        return (relativeTo == RelativeToWhat.XHTMLUnitOfMeasurement);
    }

    /**
     * Returns true if it is a relative unit of measurement and is dependent solely on the media.
     *
     * @return as described
     */
    public boolean isRelativeToMedia() {
        return (relativeTo == RelativeToWhat.Media);
    }

    private float asPoints(final float value, final Float relativeToLength) {
        Validator.notNull("relativeToLength", relativeToLength);
        // For example, 50% of 20pt gives 50 * 0.01 * 20 = 10pt.
        return value * factor * relativeToLength.floatValue();
    }

    private float asPoints(final float value, final CSSMedia relativeToMedia) {
        Validator.notNull("relativeToMedia", relativeToMedia);
        // For example, 96px at 96 DPI is 96 * 72 / 96 = 72pt.
        return value * (72.0F / relativeToMedia.getValue().getDPI());
    }

    private float asPoints(final float value, final Font relativeToFont) {
        Validator.notNull("relativeToFont", relativeToFont);
        if (referenceChar[0] == 'M') {
            // Em uses the font's point size directly, so 2em of a 12pt font is 24pt.
            return value * relativeToFont.getSize2D();
        }

        // Measured with an identity transform and without antialiasing or fractional metrics, so
        // the ex height depends on the font's glyph outline.
        final GlyphVector vector = relativeToFont.createGlyphVector(new FontRenderContext(null, false, false), referenceChar);
        return value * (float) vector.getVisualBounds().getHeight();
    }

    private boolean isValid(final String uom) {
        return name.equalsIgnoreCase(uom);
    }

    private static String umNameInError(final CSSUnitOfMeasurement from) {
        String result = '(' + from.getName() + ')' + ' ';
        // A unit with no name gives no name text in the error message instead of empty
        // parentheses.
        if (result.equals("() ")) result = "";

        return result;
    }

    private enum RelativeToWhat {
        Nothing,  // absolute
        Font,     // relative to font size/character height
        Media,    // relative to the media
        XHTMLUnitOfMeasurement   // relative to another measurement (percentages)
    }
}
