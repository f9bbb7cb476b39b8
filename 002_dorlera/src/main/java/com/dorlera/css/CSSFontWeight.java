package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.font.TextAttribute;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Represents the CSS {@code <font-weight>} property.
 * 
 * @see CSSFont
 * @see Weight
 */
public final class CSSFontWeight extends CSSPropertyBase<CSSFontWeight.Weight> {
	
	/**
	 * The keys for "absolute" font weight.
	 * 
	 * <p>The numeric values 100 to 900 map to the corresponding {@link TextAttribute} weights; the named {@code bold}
	 * and {@code normal} map to 700 and 400.
	 */
	public enum Weight {
		
		/**
		 * (ultra-light)
		 */
		extraLight("100", Integer.valueOf(100), TextAttribute.WEIGHT_EXTRA_LIGHT),

		/**
		 * (extra-light)
		 */
		light("200", Integer.valueOf(200), TextAttribute.WEIGHT_LIGHT),

		/**
		 * (semi-light)
		 */
		demilight("300", Integer.valueOf(300), TextAttribute.WEIGHT_DEMILIGHT),

		/**
		 * (regular)
		 */
		normal("400", Integer.valueOf(400), TextAttribute.WEIGHT_REGULAR),

		/**
		 * (medium)
		 */
		medium("500", Integer.valueOf(500), TextAttribute.WEIGHT_MEDIUM),
		
		/**
		 * (demi bold)
		 */
		demibold("600", Integer.valueOf(600), TextAttribute.WEIGHT_DEMIBOLD),

		/**
		 * (bold)
		 */
		bold("700", Integer.valueOf(700), TextAttribute.WEIGHT_BOLD),
		
		/**
		 * (extra bold)
		 */
		heavy("800", Integer.valueOf(800), TextAttribute.WEIGHT_HEAVY),
		
		/**
		 * (black)
		 */
		ultrabold("900", Integer.valueOf(900), TextAttribute.WEIGHT_ULTRABOLD),

		/**
		 * Renders as 700 (bold).
		 */
		namedBold("bold", Integer.valueOf(700), TextAttribute.WEIGHT_BOLD),

		/**
		 * Renders as 400 (normal).
		 */
		namedNormal("normal", Integer.valueOf(400), TextAttribute.WEIGHT_REGULAR);
		
		/**
		 * Returns true if the given string is a valid font weight name.
		 * @param weight
		 * @return
		 */
		public static boolean contains(String weight) {
			// Names are "100" to "900", "bold" and "normal", matched ignoring case; any other
			// keyword or number is invalid, and null returns false.
			for (Weight next : Weight.values()) {
				if (next.name.equalsIgnoreCase(weight)) return true;
			}
			return false;
		}
		
		/**
		 * Returns the {@code Weight} enum attribute value for the given string.
		 * @param weight
		 * @return
		 * @throws IllegalArgumentException if weight does not correspond to a value in this enum
		 */
		public static Weight valueOfName(String weight) {
			for (Weight next : Weight.values()) {
				if (next.name.equalsIgnoreCase(weight)) return next;
			}
			throw new IllegalArgumentException("No enum const class " +
				Weight.class.getName() + '.' + weight);
		}
		
		/**
		 * The TextAttribute.WEIGHT value written to Swing sets.
		 */
		private final Float awtValue;
		
		private final String name;
		
		/**
		 * The numeric CSS weight; "bold" and "700" both hold 700 but are different constants.
		 */
		private final Integer value;

		private Weight(String name, Integer weight, Float awtValue) {
			this.name = name;
			this.value = weight;
			this.awtValue = awtValue;
		}

		/**
		 * @return the awtValue
		 */
		public Float getAWTValue() {
			return awtValue;
		}

		/**
		 * Returns the name of this enum attribute value.
		 * @return
		 */
		public String getName() {
			return name;
		}
		
		/**
		 * Returns the numeric weight.
		 * @return
		 */
		public Integer getValue() {
			return value;
		}

		/* (non-Javadoc)
		 * @see java.lang.Enum#toString()
		 */
		@Override
		public String toString() {
			return name;
		}
		
	}

	/*
	 * Constants
	 */
	
	/** The font-weight property key. */
	public static final String attributeKey = "font-weight";
	
	/*
	 * Singletons
	 */
	
	private static final CSSFontWeight boldInstance = new CSSFontWeight(Weight.namedBold);
	
	/**
	 * Shared instances exist only for the named keywords; numeric weights get a new instance on
	 * every make call.
	 */
	private static final CSSFontWeight normalInstance = new CSSFontWeight(Weight.namedNormal);
	
	/**
	 * Holds namedNormal like normalInstance but is a separate object, so isUnspecified (an
	 * identity check) is true only here and make() clears the weight attributes while "normal"
	 * writes them.
	 */
	private static final CSSFontWeight defaultInstance = new CSSFontWeight();
	
	private static CSSFontWeight inheritInstance = null;
	
	/*
	 * Constructors
	 */
	
	private CSSFontWeight() {
		super(Weight.namedNormal);
	}
	
	private CSSFontWeight(Weight weight) {
		super(weight);
	}
	
	private CSSFontWeight(CSSFontWeight parent) {
		super(parent);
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
		if (isInherited) parent.addSwingAttributeTo(set);
		else if (isUnspecified()) removeSwingAttributesFrom(set);
		else {
			// StyleConstants.Bold is true only for 700 and "bold"; 600, 800 and 900 set it false,
			// while TextAttribute.WEIGHT carries the exact weight.
			StyleConstants.setBold(set, isBold());
			set.addAttribute(TextAttribute.WEIGHT, value.getAWTValue());
		}
	}
	
	/**
	 * Returns true if {@code attributeKey} is the {@code font-weight} attribute.
	 * @param attributeKey the attribute key to check
	 * @return true if can handle {@code attributeKey}
	 */
	public static boolean canHandle(final String attributeKey) {
		return CSSFontWeight.attributeKey.equalsIgnoreCase(attributeKey);
	}
	
	/* (non-Javadoc)
	 * @see com.dorlera.css.CSSPropertyBase#getResolvedProperty()
	 */
	@Override
	public CSSFontWeight getResolvedProperty() {
	    return (CSSFontWeight) super.getResolvedProperty();
	}

	/**
	 * Returns true if this is bold.
	 * @return true if bold
	 */
	public boolean isBold() {
		// Only 700 and "bold" count; heavier weights return false.
		return value == Weight.bold || value == Weight.namedBold;
	}

	/**
	 * Returns true if this is normal.
	 * @return true if normal
	 */
	public boolean isNormal() {
		// True for both "400" and "normal".
		return value == Weight.normal || value == Weight.namedNormal;
	}
	
	/**
	 * Returns true if this is the default (unspecified) font weight property.
	 * @return true if this is default font weight property.
	 */
	public boolean isUnspecified() {
		return defaultInstance == this || isInherited;
	}
	
	public static boolean isValid(String attributeValue) {
		return Weight.contains(attributeValue);
	}
	
	/**
	 * Returns the CSS property for the default font weight (which means <i>no</i> property is applied and the default value will be {@code normal} which
	 * will be inherited from its parent, and ancestors, or the first font).
	 * @return the font {@code Weight} property for the default font weight
	 */
	public static CSSFontWeight make() {
		return defaultInstance;
	}
	
	/**
	 * Returns a CSS property from the corresponding {@code Weight} enum attribute key.
	 * @param value
	 * @return
	 */
	public static CSSFontWeight make(Weight value) {
		Validator.notNull("value", value);
		// "400" and "normal" give different instances whose names differ even though both weigh
		// 400.
		return switch (value) {
			case namedNormal	-> normalInstance;
			case namedBold		-> boldInstance;
			default				-> new CSSFontWeight(value);
		};
	}

	/**
	 * Returns the {@code CSSFontWeight} for the inherited from the given parent.
	 * @param parent
	 * @return
	 */
	public static synchronized CSSFontWeight make(CSSFontWeight parent) {
		Validator.notNull("parent", parent);
		if (inheritInstance == null) {
			inheritInstance = new CSSFontWeight(parent);
		}
		// Identity check: a different parent object replaces the single cached instance.
		if (inheritInstance.parent != parent) {
			inheritInstance = new CSSFontWeight(parent);
		}
		
		return inheritInstance;
	}
	
	/**
	 * <pre><code>
	 * {@link CSSFontWeight} weight = {@link CSSFontWeight#make(String) make}("700");
	 * </code></pre>
	 *
	 * @param attributeValue
	 * @return
	 */
	public static CSSFontWeight make(String attributeValue) {
		throwIfMissing(CSSFontWeight.attributeKey, attributeValue);
		throwIfInvalid(CSSFontWeight.attributeKey, attributeValue, CSSFontWeight.isValid(attributeValue));
		
		// Cannot throw here because the value was validated just above.
		final Weight style = Weight.valueOfName(attributeValue);

		final CSSFontWeight fontStyle = make(style);
		
		return fontStyle;
	}

	public static CSSFontWeight make(AttributeSet set) {
		return make(null, set);
	}
	
	public static CSSFontWeight make(CSSStyle parent, AttributeSet set) {
		Validator.notNull("set", set);
		String attributeValue = (String)set.getAttribute(attributeKey);

		// A missing value or "inherit" in any case takes the parent font's weight, or the default
		// font's weight when there is no parent.
		if (attributeValue == null || "inherit".equalsIgnoreCase(attributeValue)) {
		    CSSFont parentFont = (parent == null) ? CSSFont.make() : parent.getFont();
		    return make(parentFont.getWeight());
		} else {
		    return make(attributeValue);
		}
	}

	/**
	 * Removes the font-weight attribute from the given set.
	 * @param set
	 */
	public static void removeAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(attributeKey);
	}
	
	/**
	 * Removes the Swing bold and weight attributes from the given set.
	 * @param set
	 */
	public static void removeSwingAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(StyleConstants.Bold);
		set.removeAttribute(TextAttribute.WEIGHT);
	}
}
