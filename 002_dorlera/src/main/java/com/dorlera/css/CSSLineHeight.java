/*
 * Models the CSS line-height property. It parses and checks attribute text, works out the used
 * height in unscaled points once when each instance is built, and writes it into Swing sets as
 * LineSpacing, the extra space in ems beyond one line. An inherited value with a unit is not
 * recomputed; each query reads it from the parent. An inherited value without a unit gets its own
 * used value from the current font size. The inheriting factory keeps one static instance and
 * reuses it while consecutive calls pass the same parent.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

public final class CSSLineHeight extends CSSPropertyBase<CSSLength> {
	/**
	 * Attribute name read from and written to CSS attribute sets.
	 */
	public static final String attributeKey = "line-height";
	/**
	 * Shared inheriting instance returned by make(CSSLineHeight, float) for parents whose length
	 * has a unit; replaced whenever a different parent is passed.
	 */
	private static CSSLineHeight inheritInstance = null;
	/**
	 * Length for 'normal' and for the default instance; the 0.18 spacing written by
	 * addSwingAttributeTo is this 1.18 minus one line.
	 */
	private static final CSSLength normal = CSSLength.make("1.18");
	private static final String normalAttributeValue = "normal";
	private Float usedLineHeightInPointsUnscaled; /* Unscaled points are not on screen pixels but are the actual declared points. */
	/**
	 * Set only by makeDefault; isUnspecified reports it for non-inherited instances.
	 */
	private boolean isDefaultInstance;
	
	private CSSLineHeight() {
		this(normal);
	}
	
	private CSSLineHeight(CSSLineHeight parent) {
		super(parent);
	}
	
	private CSSLineHeight(CSSLength value) {
		super(value);
	}
	
	@Override
	public void addAttributesTo(MutableAttributeSet set) {
		addAttributeTo(attributeKey, set);
	}
	
	/**
	 * Writes LineSpacing without a font. An inheriting instance defers to its parent, and an
	 * unspecified one removes the attribute. An em value gives its number minus one, so 1.5em
	 * gives 0.5, and every other unit or plain number falls back to 0.18.
	 */
	@Override
	public void addSwingAttributeTo(MutableAttributeSet set) {
		if (isInherited) {
			parent.addSwingAttributeTo(set);
		} else {
			if (isUnspecified()) {
				removeSwingAttributesFrom(set);
			} else {
				/*
				 * The value, because of the way it is interpreted by Swing,
				 * must be the extra space, not the actual line height, so an
				 * em line height is reduced by the font size (one em).
				 */
				if (getValue().getUnitOfMeasurement() == CSSUnitOfMeasurement.EM) {
					StyleConstants.setLineSpacing(set, getValue().getValue() - 1.0f);
				} else {
					/*
					 * This implies the default line spacing, matching the
					 * 'normal' line height.
					 */
					StyleConstants.setLineSpacing(set, 0.18f);
				}
			}
		}
	}
	
	/**
	 * Adds swing attributes using the properties of the specified font in
	 * unscaled points, to the specified attribute set.
	 * <p>
	 * This method converts this line height to ems. Swing uses ems to describe
	 * line spacing.
	 */
	public void addSwingAttributeTo(MutableAttributeSet set, CSSFont relativeFont) {
		// The used height over the font size gives ems, and the one em the font itself fills is
		// subtracted; 18pt over a 12pt font is 1.5 ems, so 0.5 is set. The used height comes
		// through getUsedValueInUnscaledPoints, so inherited absolute values still come from the
		// parent.
		Validator.notNull("relativeFont", relativeFont);
		if (isUnspecified()) {
			removeSwingAttributesFrom(set);
		} else {
			Float lineHeightUnscaledPoints = getUsedValueInUnscaledPoints();
			float fontSizeUnscaledPoints = relativeFont.getFontSizeUnscaledPoints();
			float usedLineHeightEms = lineHeightUnscaledPoints / fontSizeUnscaledPoints;
			float usedLineSpacingEms = usedLineHeightEms - 1.0f;
			StyleConstants.setLineSpacing(set, usedLineSpacingEms);
		}
	}
	
	/**
	 * Matches the attribute name without regard to case.
	 */
	public static boolean canHandle(String attributeKey) {
		return CSSLineHeight.attributeKey.equalsIgnoreCase(attributeKey);
	}
	
	/**
	 * Equal when effective lengths match; the cached used value and the default flag are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		CSSLineHeight other = (CSSLineHeight) obj;
		return getValue().equals(other.getValue());
	}
	
	public CSSLength getLength() {
		return getValue();
	}
	
	@Override
	public CSSLineHeight getResolvedProperty() {
		return (CSSLineHeight) super.getResolvedProperty();
	}
	
	/**
	 * Zero gives 0, and an inherited absolute value asks the parent with the same media. px rounds
	 * the declared number, e.g. 14.6px gives 15; any other unit converts the cached unscaled
	 * points through the media.
	 */
	public int getUsedValueInScaledPixels(CSSMedia relativeMedia) {
		CSSUnitOfMeasurement um = getUnitOfMeasurement();
		if (isZero()) {
			return 0;
		} else if (isInheritingAbsoluteValue()) {
			return ((CSSLineHeight) parent).getUsedValueInScaledPixels(relativeMedia);
		} else {
			/*
			 * Otherwise get the computed (which is the specified for absolute
			 * lengths) value and convert to pixels.
			 */
			float lengthValue = getLength().getValue();
			if (um == CSSUnitOfMeasurement.PX) {
				return Math.round(lengthValue);
			} else {
				/*
				 * Convert the used value in unscaled points to pixels.
				 */
				float pointsUnscaled = getUsedValueInUnscaledPoints();
				return CSSUnitOfMeasurement.fromPointsToPixels(pointsUnscaled, relativeMedia);
			}
		}
	}
	
	public Float getUsedValueInUnscaledPoints() {
		// Zero returns 0 before the checks; negative and ex lengths throw. Otherwise the parent's
		// result is used for an inherited absolute value, and this instance's cache for the rest.
		if (isZero()) {
			return 0.0f;
		}
		CSSLength length = getLength();
		if (length.getValue() < 0) {
			throw new ArithmeticException("Cannot compute line height when negative: " + length); //$NON-NLS-1$
		}
		CSSUnitOfMeasurement um = length.getUnitOfMeasurement();
		if (um == CSSUnitOfMeasurement.EX) {
			throw new IllegalArgumentException("Cannot compute line height: " + length.toString()); //$NON-NLS-1$
		}
		if (isInheritingAbsoluteValue()) {
			return ((CSSLineHeight) parent).getUsedValueInUnscaledPoints();
		} else {
			return usedLineHeightInPointsUnscaled;
		}
	}
	
	/**
	 * An inheriting instance reads its parent's value; a declared one returns its own value's
	 * resolved form.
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
	 * Hashes the stored value field, not the effective length.
	 */
	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}
	
	public boolean isUnspecified() {
		// An inheriting instance is unspecified exactly when its parent is; otherwise only a
		// makeDefault instance is.
		if (isInherited) {
			return parent.isUnspecified();
		} else {
			return this.isDefaultInstance;
		}
	}
	
	public static boolean isValid(String attributeValue) {
		// Accepts 'normal' in any case, so 'NORMAL' passes. Otherwise the text must be a valid
		// length that is not auto, not negative and not in ex.
		if (normalAttributeValue.equalsIgnoreCase(attributeValue)) {
			return true;
		} else if (!CSSLength.isValid(attributeValue)) {
			return false;
		} else if (CSSLength.isAuto(attributeValue)) {
			/*
			 * Line heights can not be 'auto'.
			 */
			return false;
		} else if (CSSLength.isNegative(attributeValue)) {
			/*
			 * Negative line heights are not allowed.
			 */
			return false;
		} else {
			CSSUnitOfMeasurement um = CSSLength.getUnitOfMeasurement(attributeValue);
			if (um == CSSUnitOfMeasurement.EX) {
				return false;
			} else {
				return true;
			}
		}
	}
	
	public static CSSLineHeight makeDefault(Float fontSizeUnscaledPoints) {
		// Builds the 'normal' line height flagged unspecified, with its used value from the given
		// font size and no media; a null font size is rejected.
		Validator.notNull("fontSizeUnscaledPoints", fontSizeUnscaledPoints);
		CSSLineHeight lineHeight = new CSSLineHeight();
		lineHeight.usedLineHeightInPointsUnscaled = lineHeight.calculateUsedValueInUnscaledPoints(fontSizeUnscaledPoints, null);
		lineHeight.isDefaultInstance = true;
		return lineHeight;
	}
	
	/**
	 * Every call yields a new instance whose used value is computed at once from the font size and
	 * media.
	 */
	public static synchronized CSSLineHeight make(CSSLength value, Float fontSizeUnscaledPoints, CSSMedia relativeMedia) {
		Validator.notNull("value", value);
		// Every value, 'normal' too, gets its own instance, since the used value depends on the font.
		CSSLineHeight lineHeight = new CSSLineHeight(value);
		lineHeight.usedLineHeightInPointsUnscaled = lineHeight.calculateUsedValueInUnscaledPoints(fontSizeUnscaledPoints, relativeMedia);
		return lineHeight;
	}
	
	/**
	 * When the parent's length has a unit, the used value is the parent's, so the shared instance
	 * serves as long as the same parent object is passed. A parent length without a unit gets a
	 * fresh instance whose used value is computed from this call's font size rather than taken
	 * from the parent.
	 */
	public static synchronized CSSLineHeight make(CSSLineHeight parent, float fontSizeUnscaledPoints) {
		Validator.notNull("parent", parent);
		if (parent.getLength().hasUnitOfMeasurement()) {
			if (inheritInstance == null) {
				inheritInstance = new CSSLineHeight(parent);
			}
			// Reuse is decided by identity, not equals.
			if (inheritInstance.parent != parent) {
				inheritInstance = new CSSLineHeight(parent);
			}
			return inheritInstance;
		} else {
			CSSLineHeight lineHeight = new CSSLineHeight(parent);
			lineHeight.usedLineHeightInPointsUnscaled = lineHeight.calculateUsedValueInUnscaledPoints(fontSizeUnscaledPoints, null);
			return lineHeight;
		}
	}
	
	public static CSSLineHeight make(AttributeSet set, float fontSizeUnscaledPoints, CSSMedia relativeMedia) {
		return make(null, set, fontSizeUnscaledPoints, relativeMedia);
	}
	
	public static CSSLineHeight make(String attributeValue, Float fontSizeUnscaledPoints, CSSMedia relativeMedia) {
		Validator.notNull("attributeValue", attributeValue);
		// interpret validates and parses the text before a new instance is built.
		return make(interpret(attributeValue), fontSizeUnscaledPoints, relativeMedia);
	}
	
	public static CSSLineHeight make(CSSStyle parent, AttributeSet set, float fontSizeUnscaledPoints, CSSMedia relativeMedia) {
		Validator.notNull("set", set);
		String attributeValue = (String) set.getAttribute(attributeKey);
		CSSLineHeight lineHeight;
		// A missing attribute and 'inherit' are treated alike: the parent style's line height is
		// inherited, or a fresh default when there is no parent style.
		if (attributeValue == null || "inherit".equalsIgnoreCase(attributeValue)) {
			CSSLineHeight parentCSSLineHeight = parent == null ? CSSLineHeight.makeDefault(fontSizeUnscaledPoints) : parent.getLineHeight();
			lineHeight = make(parentCSSLineHeight, fontSizeUnscaledPoints);
		} else {
			lineHeight = make(attributeValue, fontSizeUnscaledPoints, relativeMedia);
		}
		if (!lineHeight.isInheritingAbsoluteValue()) {
			/*
			 * An inherited absolute value is taken from the parent, so the
			 * used value in unscaled points is only calculated here for
			 * values that are not inherited absolute values.
			 */
			lineHeight.usedLineHeightInPointsUnscaled = lineHeight.calculateUsedValueInUnscaledPoints(fontSizeUnscaledPoints, relativeMedia);
		}
		return lineHeight;
	}
	
	public static void removeAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(attributeKey);
	}
	
	public static void removeSwingAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(StyleConstants.LineSpacing);
	}
	
	/**
	 * Zero gives 0. Inherited absolute values must not reach here, and negative lengths throw;
	 * otherwise the font size is passed for both font-size arguments of the shared calculation.
	 */
	private Float calculateUsedValueInUnscaledPoints(Float fontSizeUnscaledPoints, CSSMedia relativeMedia) {
		if (isZero()) {
			return 0.0f;
		} else if (isInheritingAbsoluteValue()) {
			throw new UnsupportedOperationException("Unable to calculate used value since it is the inherited absolute value");
		} else if (getLength().getValue() < 0) {
			throw new ArithmeticException("Cannot compute line height when negative: " + getLength()); //$NON-NLS-1$
		} else {
			return calculateUsedValueInUnscaledPoints(getLength(), fontSizeUnscaledPoints, relativeMedia, fontSizeUnscaledPoints);
		}
	}
	
	private CSSUnitOfMeasurement getUnitOfMeasurement() {
		return getLength().getUnitOfMeasurement();
	}
	
	/**
	 * Missing or invalid text throws through throwIfMissing and throwIfInvalid; 'normal' maps to
	 * the shared normal length, and anything else becomes a new length.
	 */
	private static synchronized CSSLength interpret(String attributeValue) {
		throwIfMissing(attributeKey, attributeValue);
		throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));
		if (normalAttributeValue.equalsIgnoreCase(attributeValue)) {
			return normal;
		} else {
			return CSSLength.make(attributeValue);
		}
	}
	
	/**
	 * Inherited and carrying a unit; an inherited plain number does not count and gets its own
	 * used value.
	 */
	private boolean isInheritingAbsoluteValue() {
		return this.isInherited && getLength().hasUnitOfMeasurement();
	}
	
	private boolean isZero() {
		return getLength().isZero();
	}
}
