package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.font.TextAttribute;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Represents the CSS {@code <font-style>} property.
 * 
 * @see CSSFont
 * @see Style
 */
public final class CSSFontStyle extends CSSPropertyBase<CSSFontStyle.Style> {
	
	/**
	 * The keys for font styles: normal, italic and oblique.
	 */
	public enum Style {
		
		/** Italic; rendered with {@code TextAttribute.POSTURE_OBLIQUE}. */
		italic("italic", TextAttribute.POSTURE_OBLIQUE),
		
		/** Oblique; rendered with {@code TextAttribute.POSTURE_OBLIQUE}. */
		oblique("oblique", TextAttribute.POSTURE_OBLIQUE),
		
		/** Normal (upright); rendered with {@code TextAttribute.POSTURE_REGULAR}. */
		normal("normal", TextAttribute.POSTURE_REGULAR);
		
		/**
		 * Italic and oblique share POSTURE_OBLIQUE; they differ only by name.
		 */
		private final Float awtValue;
		
		private final String name;
		
		private Style(String name, Float awtValue) {
			this.name = name;
			this.awtValue = awtValue;
		}
		
		/**
		 * Returns true if the given name matches a style name.
		 * @param name
		 * @return true if the given name matches a style name.
		 */
		public static boolean contains(String name) {
			// Case-insensitive; null matches nothing and returns false.
			for (Style next : Style.values()) {
				if (next.name.equalsIgnoreCase(name)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * @return the awtValue
		 */
		public Float getAWTValue() {
			return awtValue;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/* (non-Javadoc)
		 * @see java.lang.Enum#toString()
		 */
		@Override
		public String toString() {
			return name;
		}

		/**
		 * Returns the {@code Style} enum attribute value for the given string.
		 * @param name
		 * @return
		 * @throws IllegalArgumentException if name does not correspond to a value in this enum
		 */
		public static Style valueOfName(String name) {
			for (Style next : Style.values()) {
				if (next.name.equalsIgnoreCase(name)) {
					return next;
				}
			}
			throw new IllegalArgumentException("No enum const class " + Style.class.getName() + '.' + name);
		}

	}

	/*
	 * Constants
	 */
	
	/** The font-style property key. */
	public static final String attributeKey = "font-style";
	
	/*
	 * Singletons
	 */
	
	private static final CSSFontStyle italicInstance = new CSSFontStyle(Style.italic);
	
	/**
	 * Shared instances exist only for normal and italic; oblique gets a new instance on every make
	 * call.
	 */
	private static final CSSFontStyle normalInstance = new CSSFontStyle(Style.normal);
	
	/**
	 * Holds normal like normalInstance but is a separate object, so isUnspecified (an identity
	 * check) is true only here and make() clears the posture attributes while make(Style.normal)
	 * writes upright.
	 */
	private static final CSSFontStyle defaultInstance = new CSSFontStyle();
	
	private static CSSFontStyle inheritInstance = null;
	
	/*
	 * Constructors
	 */
	
	private CSSFontStyle() {
		super(Style.normal);
	}
	
	private CSSFontStyle(Style style) {
		super(style);
	}
	
	private CSSFontStyle(CSSFontStyle parent) {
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
		// Inherited delegates first, unspecified clears the attributes, and only explicit styles
		// write them.
		if (isInherited) parent.addSwingAttributeTo(set);
		else if (isUnspecified()) removeSwingAttributesFrom(set);
		else {
			// setItalic is true for both italic and oblique.
			StyleConstants.setItalic(set, isItalic());
			set.addAttribute(TextAttribute.POSTURE, value.getAWTValue());
			
		}
	}
	
	/**
	 * Returns true if {@code attributeKey} is the {@code font-style} attribute.
	 * @param attributeKey the attribute key to check
	 * @return true if can handle {@code attributeKey}
	 */
	public static boolean canHandle(final String attributeKey) {
		return CSSFontStyle.attributeKey.equalsIgnoreCase(attributeKey);
	}
	
	@Override
	public CSSFontStyle getResolvedProperty() {
	    return (CSSFontStyle) super.getResolvedProperty();
	}

	/**
	 * Returns true if this is italic or oblique.
	 * @return true if italic/oblique
	 */
	public boolean isItalic() {
		// Inherited instances answer from the parent chain.
		if (isInherited) return ((CSSFontStyle)parent).isItalic();
		else return value == Style.italic || value == Style.oblique;
	}

	/**
	 * Returns true if this is normal.
	 * @return true if normal
	 */
	public boolean isNormal() {
		if (isInherited) return ((CSSFontStyle)parent).isNormal();
		else return value == Style.normal;
	}
	
	/**
	 * Returns true if this is the default (unspecified) font style property.
	 * @return true if this is default font style property.
	 */
	public boolean isUnspecified() {
		return defaultInstance == this || isInherited;
	}
	
	/**
	 * Returns true if the given string is a valid attribute value for a font style.
	 * @param attributeValue the the string value to test
	 * @return true if the given string is a valid value
	 * @see Style
	 */
	public static boolean isValid(final String attributeValue) {
		return Style.contains(attributeValue);
	}
	
	/**
	 * Returns the CSS property for the default font style (which means <i>no</i> property is applied and the default value will be {@code normal} which will be inherited from its parent, and ancestors, or the first font).
	 * @return the font {@code Style} property for the default font style
	 */
	public static CSSFontStyle make() {
		return defaultInstance;
	}
	
	/**
	 * Returns a CSS property from the corresponding {@code Style} enum attribute key.
	 * @param value
	 * @return
	 * @see Style
	 */
	public static CSSFontStyle make(Style value) {
		Validator.notNull("value", value);
		CSSFontStyle property;
		switch (value) {
		case normal:	property = normalInstance; break;
		case italic:	property = italicInstance; break;
		// Only oblique reaches this branch.
		default:		property = new CSSFontStyle(value);
		}
		return property;
	}

	/**
	 * Returns the {@code CSSFontStyle} for the inherited from the given parent.
	 * @param parent
	 * @return
	 */
	public static synchronized CSSFontStyle make(CSSFontStyle parent) {
		Validator.notNull("parent", parent);
		if (inheritInstance == null) {
			inheritInstance = new CSSFontStyle(parent);
		}
		// Identity check: a different parent object replaces the single cached instance.
		if (inheritInstance.parent != parent) {
			inheritInstance = new CSSFontStyle(parent);
		}
		
		return inheritInstance;
	}
	
	public static CSSFontStyle make(AttributeSet set) {
		return make(null, set);
	}
	
	/**<pre><code>
	 * {@link CSSFontStyle} style = {@link CSSFontStyle#make(String) make}("normal");
	 * </code></pre>
	 *
	 * @param attributeValue
	 * @return
	 */
	public static CSSFontStyle make(String attributeValue) {
		throwIfMissing(CSSFontStyle.attributeKey, attributeValue);
		throwIfInvalid(CSSFontStyle.attributeKey, attributeValue, CSSFontStyle.isValid(attributeValue));
		
		// Cannot throw here because the value was validated just above.
		final Style style = Style.valueOfName(attributeValue);

		final CSSFontStyle fontStyle = make(style);
		
		return fontStyle;
	}
	
	public static CSSFontStyle make(CSSStyle parent, AttributeSet set) {
		Validator.notNull("set", set);
		String attributeValue = (String)set.getAttribute(attributeKey);

		// A missing value or "inherit" in any case takes the parent font's style, or the default
		// font's style when there is no parent.
		if (attributeValue == null || "inherit".equalsIgnoreCase(attributeValue)) {
		    CSSFont parentFont = (parent == null) ? CSSFont.make() : parent.getFont();
		    return make(parentFont.getStyle());
		} else {
		    return make(attributeValue);
		}
	}

	/**
	 * Removes the font-style attribute from the given set.
	 * @param set
	 */
	public static void removeAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(attributeKey);
	}
	
	/**
	 * Removes the Swing italic and posture attributes from the given set.
	 * @param set
	 */
	public static void removeSwingAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(StyleConstants.Italic);
		set.removeAttribute(TextAttribute.POSTURE);
    }

}
