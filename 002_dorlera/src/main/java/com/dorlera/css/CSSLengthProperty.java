/*
 * Turns a declared CSS length into a used value, either whole scaled pixels or unscaled points.
 * Both conversions first settle zero (and, for pixels, auto). Then they either pass the work to
 * the parent property with the parent length context, when an inherited value is absolute, or
 * compute the value here. Percent values take a share of the containing block's width or height,
 * chosen by the orientation, while font- and media-relative units draw their font and media from
 * the length context. The key and orientation are final, so they are fixed for the life of each
 * instance.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Font;

import javax.swing.text.MutableAttributeSet;

/**
 * Represents a CSS property that holds a CSSLength value.
 * <p>
 * The used value of the length is computed in scaled pixels or unscaled
 * points with the help of a length context, which supplies the relative font,
 * the relative media and the containing block box as needed.
 */
public class CSSLengthProperty extends CSSPropertyBase<CSSLength> {
	/**
	 * Key under which addAttributesTo writes this property; a property built from a parent copies
	 * it.
	 */
	private final String attributeKey;
	/**
	 * Decides whether a percent measures the containing block's width (horizontal) or height
	 * (vertical); when it is null, percent resolution fails in getPercentOfWhatAsPixels.
	 */
	private final Orientation orientation;
	/**
	 * True only for instances from makeUnspecified; every other constructor, including the one
	 * taking a parent, leaves it false.
	 */
	private boolean unspecified;
	
	/**
	 * Builds an inheriting property: the length is read from the parent, and the key and
	 * orientation are copied from it.
	 */
	CSSLengthProperty(CSSLengthProperty parent) {
		super(parent);
		this.attributeKey = parent.attributeKey;
		this.orientation = parent.orientation;
	}
	
	CSSLengthProperty(CSSLength length, String attributeKey, Orientation orientation) {
		super(length);
		this.attributeKey = attributeKey;
		this.orientation = orientation;
	}
	
	CSSLengthProperty(String length, String attributeKey, Orientation orientation) {
		super(CSSLength.make(length));
		this.attributeKey = attributeKey;
		this.orientation = orientation;
	}
	
	/**
	 * Only path that sets the unspecified flag, reached through makeUnspecified.
	 */
	private CSSLengthProperty(CSSLength length, String attributeKey, Orientation orientation, boolean unspecified) {
		super(length);
		this.attributeKey = attributeKey;
		this.orientation = orientation;
		this.unspecified = unspecified;
	}
	
	@Override
	public void addAttributesTo(MutableAttributeSet set) {
		addAttributeTo(attributeKey, set);
	}
	
	/**
	 * Two properties are equal when their effective lengths are equal; key, orientation and the
	 * unspecified flag play no part, so an inheriting property can equal a declared one with the
	 * same length.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		CSSLengthProperty other = (CSSLengthProperty) obj;
		return getValue().equals(other.getValue());
	}
	
	public CSSLength getLength() {
		return getValue();
	}
	
	@Override
	public CSSLengthProperty getResolvedProperty() {
		return (CSSLengthProperty) super.getResolvedProperty();
	}
	
	public CSSUnitOfMeasurement getUnitOfMeasurement() {
		return getLength().getUnitOfMeasurement();
	}
	
	/**
	 * Returns the used value of this length IN SCALED pixels.
	 */
	public int getUsedValueInScaledPixels(CSSLengthContextView lengthContext) {
		// Steps run in order: zero and auto give 0 and need no context, any unit but px needs a
		// context, an inherited absolute value is asked of the parent, px is rounded to nearest,
		// percent rounds its share up, and other units go through points. For example 12.5px gives
		// 13, and 50% of a 301-pixel-wide block with horizontal orientation gives 150.5, rounded
		// up to 151.
		CSSUnitOfMeasurement um = getUnitOfMeasurement();
		if (isZero()) {
			return 0;
		}
		if (isAuto()) {
			return 0;
		}
		if (um != CSSUnitOfMeasurement.PX) {
			Validator.notNull("lengthContext can not be null unless unit of measurement is pixels; um = " + um, lengthContext);
		}
		// Only inherited values that are neither percent nor auto go to the parent, which resolves
		// them against the context's parent, so font-relative units use the parent's font.
		if (isInheritingAbsoluteValue()) {
			return ((CSSLengthProperty) parent).getUsedValueInScaledPixels(lengthContext == null ? null : lengthContext.getParent());
		} else {
			Float lengthValue = getLength().getValue();
			if (um == CSSUnitOfMeasurement.PX) {
				return Math.round(lengthValue);
			} else if (um == CSSUnitOfMeasurement.PCT) {
				/*
				 * A percent value is a percentage of the containing block box
				 * in the direction of this property's orientation.
				 */
				Float percentOfWhat = getPercentOfWhatAsPixels(lengthContext);
				Validator.notNull("percentOfWhat can not be null when unit of measurement is percent", percentOfWhat);
				// Math.ceil turns any fractional pixel into a whole extra pixel.
				return (int) Math.ceil(percentOfWhat * lengthValue / 100.0f);
			} else {
				/*
				 * First compute the unscaled points, then convert them to
				 * pixels using the relative media.
				 */
				Float points = getUsedValueInUnscaledPoints(lengthContext);
				CSSMedia relativeMedia = lengthContext == null ? null : lengthContext.getRelativeMedia();
				Validator.notNull("relativeMedia can not be null when converting to pixels from " + um, relativeMedia);
				return CSSUnitOfMeasurement.fromPointsToPixels(points, relativeMedia);
			}
		}
	}
	
	/**
	 * Returns the used value of this length in UNSCALED points.
	 */
	public Float getUsedValueInUnscaledPoints(CSSLengthContextView lengthContext) {
		// Zero gives 0 before any check. A context is required for units that are not absolute and
		// for percent; pt is returned as declared.
		if (isZero()) {
			return 0.0f;
		}
		CSSUnitOfMeasurement um = getUnitOfMeasurement();
		if (!um.isAbsolute() || um == CSSUnitOfMeasurement.PCT) {
			Validator.notNull("lengthContext can not be null unless unit of measurement is absolute and not a percent; um = " + um, lengthContext);
		}
		// Same deferral rule as the pixel path, with the context's parent passed up.
		if (isInheritingAbsoluteValue()) {
			return ((CSSLengthProperty) parent).getUsedValueInUnscaledPoints(lengthContext == null ? null : lengthContext.getParent());
		} else {
			if (um == CSSUnitOfMeasurement.PT) {
				return getLength().getValue();
			} else {
				// Only the inputs a unit needs are gathered: the font for font-relative units, the
				// media for media-relative ones, and the block size for percent. The rest stay
				// null when handed to the length.
				Font relativeFontUnscaled = null;
				if (um.isRelativeToFont()) {
					relativeFontUnscaled = getRelativeFont(lengthContext);
					Validator.notNull("relativeFontUnscaled can not be null when measurement is relative to the font; um = " + um, relativeFontUnscaled);
				}
				CSSMedia relativeMedia = null;
				if (um.isRelativeToMedia()) {
					relativeMedia = lengthContext.getRelativeMedia();
					Validator.notNull("relativeMedia can not be null when measurement is relative to the media; um = " + um, relativeMedia);
				}
				Float percentOfWhat = null;
				if (um == CSSUnitOfMeasurement.PCT) {
					// The block's pixel size is converted to points first, so the length gets its
					// base in the unit it returns.
					percentOfWhat = getPercentOfWhatAsUnscaledPoints(lengthContext);
					Validator.notNull("percentOfWhat can not be null when unit of measurement is percent", percentOfWhat);
				}
				return getLength().getUsedValueInUnscaledPoints(relativeMedia, relativeFontUnscaled, percentOfWhat);
			}
		}
	}
	
	/**
	 * An inheriting property reads its parent's getValue, recursing until a declared property
	 * answers with its own value's resolved form.
	 */
	@Override
	public CSSLength getValue() {
		if (isInherited) {
			return parent.getValue();
		} else {
			return value.getResolvedProperty();
		}
	}
	
	/**
	 * Hashes the stored value field rather than getValue(); a null field gives 0.
	 */
	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}
	
	public boolean isAuto() {
		return getLength().isAuto();
	}
	
	public boolean isUnspecified() {
		return unspecified;
	}
	
	public boolean isZero() {
		return getLength().isZero();
	}
	
	public static CSSLengthProperty make(CSSLengthProperty parent) {
		return new CSSLengthProperty(parent);
	}
	
	public static CSSLengthProperty make(CSSLength length, String attributeKey, Orientation orientation) {
		return new CSSLengthProperty(length, attributeKey, orientation);
	}
	
	public static CSSLengthProperty make(String length, String attributeKey, Orientation orientation) {
		return new CSSLengthProperty(length, attributeKey, orientation);
	}
	
	public static CSSLengthProperty makeAuto(String attributeKey, Orientation orientation) {
		return make(CSSLength.makeAuto(), attributeKey, orientation);
	}
	
	/**
	 * Stores an initial value but flags it unspecified, so isUnspecified can tell it from a
	 * declared length.
	 */
	public static CSSLengthProperty makeUnspecified(CSSLength initalValue, String attributeKey, Orientation orientation) {
		return new CSSLengthProperty(initalValue, attributeKey, orientation, true);
	}
	
	/**
	 * The percent base is the containing block box's width or height, e.g. vertical orientation
	 * with a 200-by-80 box yields 80. The context itself must be non-null; only the orientation
	 * and the box are checked.
	 */
	protected float getPercentOfWhatAsPixels(CSSLengthContextView lengthContext) {
		int pixels;
		Validator.notNull("orientation was not set; the subclass should override" +
				"getPercentOfWhatAsPoints and getPercentOfWhatAsPixels", orientation);
		Validator.notNull("the length context's containing block box can not be null when measurement is a percent", lengthContext.getContainingBlockBox());
		switch (orientation) {
			case horizontal:
				pixels = lengthContext.getContainingBlockBox().width;
				break;
			case vertical:
				pixels = lengthContext.getContainingBlockBox().height;
				break;
			default:
				throw new UnsupportedOperationException("unknown case: " + orientation);
		}
		return pixels;
	}
	
	/**
	 * Converts that pixel base to unscaled points through the context's relative media, which must
	 * be set.
	 */
	protected float getPercentOfWhatAsUnscaledPoints(CSSLengthContextView lengthContext) {
		float pixels = getPercentOfWhatAsPixels(lengthContext);
		Validator.notNull("the length context's relative media can not be null when " +
				"measurement is a percentage of pixels and the pixels are being converted to points", lengthContext.getRelativeMedia());
		return CSSUnitOfMeasurement.fromPixelsToPoints(pixels, lengthContext.getRelativeMedia());
	}
	
	/**
	 * Returns null when either the context or its font is missing, so callers do the rejecting;
	 * otherwise the font taken from the context's font property.
	 */
	protected Font getRelativeFont(CSSLengthContextView lengthContext) {
		if (lengthContext == null) {
			return null;
		} else if (lengthContext.getFont() == null) {
			return null;
		} else {
			return lengthContext.getFont().getValue(false);
		}
	}
	
	/**
	 * True only for an inherited length that is neither percent nor auto; those two are resolved
	 * locally instead of being copied from the parent.
	 */
	protected boolean isInheritingAbsoluteValue() {
		if (!isInherited) {
			return false;
		}
		if (getUnitOfMeasurement() == CSSUnitOfMeasurement.PCT) {
			return false;
		}
		if (this.isAuto()) {
			return false;
		}
		return true;
	}
	
	/**
	 * The two axes a percent can measure against.
	 */
	public enum Orientation {
		vertical,
		horizontal;
	}
}
