package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.font.TextAttribute;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Represents the CSS {@code <font-size>} property.
 * 
 * <p>
 * In addition to handling the raw property value, this class keeps the used font size in unscaled points. That size is
 * scaled by the DPI of the media when it is added to a Swing {@link javax.swing.text.AttributeSet AttributeSet}.
 * 
 * @see CSSFont
 * @see CSSLength
 * @see Size
 * @see CSSUnitOfMeasurement
 */
public final class CSSFontSize extends CSSPropertyBase<CSSLength> {
	
	/**
	 * The keys for predefined absolute font sizes.
	 * 
	 * <p>
	 * Relative values are not handled here. All keywords resolve to an absolute point size based on a medium size of
	 * 12pt, with a factor of 1.2 between neighbouring sizes.
	 */
	public enum Size {
		
		/** (smallest) 6.944 points, or 8.333pt / 1.2 */
		xx_small("xx-small", CSSLength.make(6.944f, CSSUnitOfMeasurement.PT)),
		
		/** 8.333 points, or 10pt / 1.2 */
		x_small("x-small", CSSLength.make(8.333f, CSSUnitOfMeasurement.PT)),
		
		/** 10 points, or 12pt / 1.2 */
		small("small", CSSLength.make(10f, CSSUnitOfMeasurement.PT)),
		
		/** 12 points */
		medium("medium", CSSLength.make(12f, CSSUnitOfMeasurement.PT)),
		
		/** 14.4 points, or 12pt * 120% (1.2) */
		large("large", CSSLength.make(14.4f, CSSUnitOfMeasurement.PT)),
		
		/** 17.28 points, or 14.4pt * 120% (1.2) */
		x_large("x-large", CSSLength.make(17.28f, CSSUnitOfMeasurement.PT)),
		
		/** (largest) 20.736 points, or 17.28pt * 120% (1.2) */
		xx_large("xx-large", CSSLength.make(20.736f, CSSUnitOfMeasurement.PT));
		
		/**
		 * Returns true if the given string is a valid {@code <size>} property.
		 * @param s
		 * @return
		 */
		public static boolean contains(String s) {
			// Matches the CSS name with its hyphen ("xx-small"), not the constant name, and
			// ignores case; null matches nothing and returns false.
			for (Size next : Size.values()) {
				if (next.name.equalsIgnoreCase(s)) return true;
			}
			return false;
		}
		
		/**
		 * Returns the {@code Size} enum attribute value for the given string.
		 * @param s
		 * @return
		 * @throws IllegalArgumentException if s does not correspond to a value in this enum
		 */
		public static Size valueOfName(String s) {
			for (Size next : Size.values()) {
				if (next.name.equalsIgnoreCase(s)) return next;
			}
			// Only reached when no name matches, so callers check contains first or handle this
			// exception.
			throw new IllegalArgumentException("No enum const class " +
				Size.class.getName() + '.' + s);
		}
		
		private final String name;
		private final CSSLength points;
		
		private Size(String name, CSSLength points) {
			this.name = name;
			this.points = points;
		}
		
		/**
		 * Returns the name of this enum attribute value.
		 * @return
		 */
		public String getName() {
			return name;
		}
		
		/**
		 * Returns the font size in points as a {@code CSSLength} object.
		 * @return
		 * @see CSSLength
		 */
		public CSSLength getPointSize() {
			return points;
		}
		
	}

	/*
	 * Constants.
	 */
	
	/** The font-size property key. */
	public static final String attributeKey = "font-size";
	
	/*
	 * Singletons
	 */
	
	private static final CSSFontSize defaultInstance = new CSSFontSize();
	/**
	 * One cached inherited instance, kept only while callers keep passing the same parent object;
	 * guarded by the synchronized make(CSSFontSize).
	 */
	private static CSSFontSize inheritInstance = null;
	/**
	 * One cached explicit instance, reused only when both its length and its used point size
	 * match; guarded by the synchronized length-based make.
	 */
	private static CSSFontSize lastUsedInstance = null;
	
	/**
	 * Shared instance for the medium size (12pt).
	 */
	private static final CSSFontSize mediumInstance = new CSSFontSize(Size.medium.getPointSize());
	
	static {
	    // The length constructor leaves the used size unset, so it is filled in here.
	    mediumInstance.usedFontSizeInPoints = Size.medium.getPointSize().getValue();
	    // The default holds medium (12pt), so its used size becomes 12; without this,
	    // getUsedValueInUnscaledPoints would return null for the default.
	    defaultInstance.usedFontSizeInPoints = defaultInstance.getValue().getValue();
	}
	
	/*
	 * Variables
	 */
	
	/**
	 * Whether the size was taken from the parent font rather than explicitly set.
	 */
	private boolean isUnspecified = false;
	
	/**
	 * The pre-computed font size in unscaled points.
	 */
	private Float usedFontSizeInPoints;
	
	private CSSFontSize() {
		this(Size.medium.getPointSize());
	}
	
	/**
	 * Takes the parent font's unscaled size as a pt length and is marked unspecified, so
	 * addSwingAttributeTo removes the size attributes rather than writing this size.
	 */
	private CSSFontSize(CSSFont parent) {
		super(CSSLength.make(parent.getFontSizeUnscaledPoints(),
				CSSUnitOfMeasurement.PT));
		isUnspecified = true;
		usedFontSizeInPoints = parent.getFontSizeUnscaledPoints();
	}
	
	/**
	 * Leaves usedFontSizeInPoints unset; the inherited branches read the parent's value instead.
	 */
	private CSSFontSize(CSSFontSize parent) {
		super(parent);
	}
	
	/**
	 * Leaves usedFontSizeInPoints null; every caller must set it before the size is read.
	 */
	private CSSFontSize(CSSLength size) {
		super(size);
	}

	/* (non-Javadoc)
	 * @see com.dorlera.css.CSSPropertyBase#addAttributesTo(javax.swing.text.MutableAttributeSet)
	 */
	@Override
	public void addAttributesTo(MutableAttributeSet set) {
		addAttributeTo(attributeKey, set);
	}

	/* (non-Javadoc)
	 * @see com.dorlera.css.CSSPropertyBase#addSwingAttributeTo(javax.swing.text.MutableAttributeSet)
	 */
	@Override
	public void addSwingAttributeTo(MutableAttributeSet set) {
		// Order matters: inherited delegates first, then unspecified sizes clear the attributes,
		// and only explicit sizes are scaled and written.
		if (isInherited) parent.addSwingAttributeTo(set);
		else if (isUnspecified()) removeSwingAttributesFrom(set);

		// Otherwise, actually calculate the final size:

		else {
		    float fontSize = getUsedValueInUnscaledPoints();
		    // Points are 1/72 inch, so 14.4pt at 96 DPI gives 14.4 * 96 / 72 = 19.2.
		    float scaleFactor = CSSMedia.make(set).getValue().getDPI() / 72f;
		    fontSize *= scaleFactor;
			addSwingAttributeTo(fontSize, set);
		}
	}
	
	/**
	 * Applies the given font size to the given set: rounded to the closest int for StyleConstants.FontSize, which must be an int,
	 * plus the float under {@link TextAttribute#SIZE}.
	 * @param usedFontSize a float (more precise size) used for floating point math
	 * @param set the attribute set to add these attributes to
	 */
	public static void addSwingAttributeTo(Float usedFontSize, MutableAttributeSet set) {
		// StyleConstants needs an int, so 19.2 is stored as 19 there while TextAttribute.SIZE
		// keeps 19.2.
		StyleConstants.setFontSize(set, Math.round(usedFontSize));
		set.addAttribute(TextAttribute.SIZE, usedFontSize);
	}
	
	/* (non-Javadoc)
	 * @see com.dorlera.css.CSSPropertyBase#canHandle(java.lang.String)
	 */
	public static boolean canHandle(String attributeKey) {
		return CSSFontSize.attributeKey.equalsIgnoreCase(attributeKey);
	}

	/* (non-Javadoc)
	 * @see com.dorlera.css.CSSPropertyBase#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		CSSFontSize fontSize = (CSSFontSize) obj;
		// Compares only the resolved lengths, so two instances with equal lengths but different
		// used point sizes are equal.
		return getValue().equals(fontSize.getValue());
	}

	/**
	 * Returns the resolved value of this property, which may have been inherited from the parent.
	 */
	@Override
	public CSSFontSize getResolvedProperty() {
		return (CSSFontSize)super.getResolvedProperty();
	}
	
	/**
	 * Returns the CSS unit of measurement.
	 * @return
	 */
	public CSSUnitOfMeasurement getUnitOfMeasurement() {
	    return getLength().getUnitOfMeasurement();
	}
	
	/**
	 * Returns the used value of the CSS font size in raw points <i>before</i> scaling by a CSSMedia.
	 * @return a non-negative float
	 */
	public Float getUsedValueInUnscaledPoints() {
	    // Zero returns before the used size is read, so a zero size works even when
	    // usedFontSizeInPoints is unset.
	    if (isZero()) return 0f;
	    final CSSLength length = getLength();
	    if (length.getValue() < 0) throw new ArithmeticException("Cannot compute font size when negative: " + length);
	    // Walks up the parent chain until a non-inherited size supplies its used points.
	    if (isInherited) return ((CSSFontSize)parent).getUsedValueInUnscaledPoints();
	    return usedFontSizeInPoints;
	}
	
	/* (non-Javadoc)
	 * @see com.dorlera.css.CSSPropertyBase#getValue()
	 */
	@Override
	public CSSLength getValue() {
		if (isInherited) return parent.getValue();
		else return value.getResolvedProperty();
	}
	
	/* (non-Javadoc)
	 * @see com.dorlera.css.CSSPropertyBase#hashCode()
	 */
	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}
	
	/**
	 * Returns true if this is the default, inherited or parent-derived font-size property.
	 * @return true if this font size was not explicitly specified.
	 */
	public boolean isUnspecified() {
		// True for the default instance, sizes built from a parent font, and inherited sizes.
		return defaultInstance == this || isUnspecified || isInherited;
	}
	
	/**
	 * Returns true if the given string represents a valid font-size--ala absolute font size, e.g., medium, and which percent and lengths must be non-negative.
	 * @param attributeValue the font size to check the validity of
	 * @return true if valid
	 * @see Size
	 * @see CSSLength#isValid(String)
	 */
	public static boolean isValid(final String attributeValue) {
		// Keywords are accepted before any length parsing.
		if (Size.contains(attributeValue)) {
			return true;
		}
		
		if (!CSSLength.isValid(attributeValue)) {
			return false;
		}
		//shouldn't be anything below zero for font size
		if (CSSLength.isNegative(attributeValue)) {
			return false;
		}
		
		final CSSLength size = CSSLength.make(attributeValue);
		// zero needs no unit of measurement
		if (size.isZero()) {
			return true;
		}
		// any other font size requires a unit of measurement
		if (!size.hasUnitOfMeasurement()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the CSS property for the default font size (which means <i>no</i> property is applied and the default value will be inherited from its
	 * parent, and ancestors, or the first font).
	 * @return the font size property for the default font size
	 */
	public static CSSFontSize make() {
		return defaultInstance;
	}
	
	public static CSSFontSize make(AttributeSet set) {
		return make(null, set, null);
	}
	
	/**
	 * Returns the {@code CSSFontSize} for the inherited from the given parent.
	 * @param parent
	 * @return
	 */
	public static synchronized CSSFontSize make(CSSFontSize parent) {
		Validator.notNull("parent", parent);
		if (inheritInstance == null) {
			inheritInstance = new CSSFontSize(parent);
		}
		// Compares by identity, so an equal but distinct parent still replaces the cache.
		if (inheritInstance.parent != parent) {
			inheritInstance = new CSSFontSize(parent);
		}
		
		return inheritInstance;
	}

	/**
	 * Returns the font size property for the given length. The used size in points is computed from the parent font
	 * and the media where the unit of measurement is relative to them. The last created instance is reused when both
	 * the length and the used size match.
	 * 
	 * @param value
	 * @param parentFont required if the unit is relative to the font or a percentage
	 * @param relativeMedia required if the length is non-zero and the unit is relative to the media
	 * @return
	 */
	public static synchronized CSSFontSize make(CSSLength value, CSSFont parentFont, CSSMedia relativeMedia) {
		Validator.notNull("value", value);
		failOnNegative(CSSFontSize.attributeKey, value);
		
		failOnNumber(CSSFontSize.attributeKey, value);
		// Font-relative and percentage units need a parent font even when zero, unlike
		// media-relative units below.
		if (value.getUnitOfMeasurement().isRelativeToFont()
		        || value.getUnitOfMeasurement() == CSSUnitOfMeasurement.PCT)
		    Validator.notNull("parentFont may not be null if unit of measurement is relative to the parent font", parentFont);
		if (!value.isZero() && value.getUnitOfMeasurement().isRelativeToMedia())
		    Validator.notNull("relativeMedia may not be null if unit of measurement is relative to the media", relativeMedia);
		
		// "12pt" and "medium" both return the shared medium instance without touching the cache.
		if (value.getUnitOfMeasurement() == CSSUnitOfMeasurement.PT && value.equals(Size.medium.getPointSize())) {
		    return mediumInstance;
		}

		// Computed before the cache check because the same relative length can give different
		// points under different parent fonts or media.
		final Float points = calculateUsedValueInPoints(parentFont, relativeMedia, value);
		
		if (lastUsedInstance == null
		        || !value.equals(lastUsedInstance.getValue())
		        || !lastUsedInstance.usedFontSizeInPoints.equals(points)
		        )
		{
            lastUsedInstance = new CSSFontSize(value);
            // Set immediately, since the length constructor leaves the used size null.
            lastUsedInstance.usedFontSizeInPoints = points;
		}
		
		return lastUsedInstance;
	}

	/**
	 * Returns the font size given by the font-size attribute of the given set. If the attribute is missing or
	 * {@code inherit}, the size is taken from the parent's font (or the default font if there is no parent).
	 * 
	 * @param parent
	 * @param set
	 * @param relativeMedia
	 * @return
	 */
	public static CSSFontSize make(CSSStyle parent, AttributeSet set, CSSMedia relativeMedia) {
		Validator.notNull("set", set);
		
		String attributeValue = (String)set.getAttribute(attributeKey);

		// A missing value or "inherit" in any case gives a new parent-derived, unspecified
		// instance; with no parent the default font is used.
		if (attributeValue == null || "inherit".equalsIgnoreCase(attributeValue)) {
		    CSSFont parentFont = parent == null ? CSSFont.make() : parent.getFont();
		    return new CSSFontSize(parentFont);
		} else {
		    CSSFont parentFont = parent == null ? CSSFont.make() : parent.getFont();
		    // relativeMedia may be null here, but make then fails for non-zero media-relative
		    // lengths.
		    return make(attributeValue, parentFont, relativeMedia);
		}
	}
	
	/**
	 * Returns the font size property for the given attribute value, e.g. {@code "14.4pt"} or {@code "large"}.
	 * 
	 * @param attributeValue
	 * @param parentFont
	 * @param relativeMedia
	 * @return
	 */
	public static CSSFontSize make(String attributeValue, CSSFont parentFont, CSSMedia relativeMedia) {
		Validator.notNull("attributeValue", attributeValue);
		throwIfInvalid(CSSFontSize.attributeKey, attributeValue, CSSFontSize.isValid(attributeValue));
		
		final CSSLength size = interpret(attributeValue);

		final CSSFontSize fontSize = make(size, parentFont, relativeMedia);
		
		return fontSize;
	}

	/**
	 * Removes the font-size attribute from the given set.
	 * @param set
	 */
	public static void removeAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(attributeKey);
	}

	/**
	 * Removes the Swing font size attributes from the given set.
	 * @param set
	 */
	public static void removeSwingAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(StyleConstants.FontSize);
		set.removeAttribute(TextAttribute.SIZE);
	}
	
	/*
	 * Handles units of measurement if present, and absolute font scales.
	 */
	protected static CSSLength interpret(String attributeValue) {
		throwIfMissing(CSSFontSize.attributeKey, attributeValue);
		throwIfInvalid(CSSFontSize.attributeKey, attributeValue, isValid(attributeValue));
		
		// Keywords become fixed pt lengths, e.g. "large" becomes 14.4pt.
		if (Size.contains(attributeValue)) return Size.valueOfName(attributeValue).getPointSize();
		else return CSSLength.make(attributeValue);
	}

	/**
	 * Determines the {@code CSSLength} value in points that will be used to represent this property according to the given relative media and fonts.
	 * @param parentFont
	 * @param relativeMedia
	 * @param length
	 * @return
	 */
	private static Float calculateUsedValueInPoints(CSSFont parentFont, CSSMedia relativeMedia, CSSLength length) {
		// Zero returns before the unit check, so a unitless "0" never reaches the missing-unit
		// error.
		if (length.isZero()) return Float.valueOf(0f);
		final CSSUnitOfMeasurement um = length.getUnitOfMeasurement();
		if (um == CSSUnitOfMeasurement.PT) return Float.valueOf(length.getValue());
		else if (um == CSSUnitOfMeasurement.NONE) {
			// Font sizes must have a unit of measurement unless they are zero.
			throw new IllegalArgumentException("Unit of measurement missing from font size: " + length);
		} else {
		    // A null parent font passes null for both its value and its size.
		    final Float parentFontSize = parentFont == null ? null : parentFont.getFontSizeUnscaledPoints();
			return length.getUsedValueInUnscaledPoints(
			        relativeMedia, parentFont == null ? null : parentFont.getValue(), parentFontSize);
		}
	}

	/*
	 * Helpers
	 */
	
	private CSSLength getLength() {
		return getValue();
	}

	private boolean isZero() {
		return getLength().isZero();
	}

}
