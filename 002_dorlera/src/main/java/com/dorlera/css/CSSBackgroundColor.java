package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Color;
import java.awt.font.TextAttribute;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The CSSStyle is an immutable representation of the background-color of an
 * element.
 */
public final class CSSBackgroundColor extends CSSColor
{
	// //////////////////////////////
	// // CLASS CONSTANTS
	// //////////////////////////////

	public static final String attributeKey = "background-color";
	/**
	 * Keyword written back to attribute sets in place of a color form.
	 */
	public static final String transparent = "transparent";
	/**
	 * Fully transparent black: every ARGB component is 0, so getRGB() is 0.
	 */
	public static final Color transparentColor = new Color(0, 0, 0, 0);
	/**
	 * Holds the same color as transparentInstance but is a separate object; isUnspecified relies
	 * on this identity to tell "not set" apart from an explicit "transparent".
	 */
	private static final CSSBackgroundColor defaultInstance = new CSSBackgroundColor();
	private static CSSBackgroundColor inheritInstance = null;
	static final CSSBackgroundColor transparentInstance = new CSSBackgroundColor(
			transparentColor);

	// //////////////////////////////
	// // INSTANCE CONSTANTS
	// //////////////////////////////

	// //////////////////////////////
	// // INSTANCE VARIABLES
	// //////////////////////////////

	// //////////////////////////////
	// // CONSTRUCTION
	// //////////////////////////////

	private CSSBackgroundColor()
	{
		this(transparentColor);
	}

	private CSSBackgroundColor(CSSBackgroundColor parent)
	{
		super(parent);
	}

	private CSSBackgroundColor(Color color)
	{
		super(color);
	}

	// //////////////////////////////
	// // ACCESS
	// //////////////////////////////

	// //////////////////////////////
	// // QUERY
	// //////////////////////////////

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSPropertyBase#addAttributeTo(java.lang.String,
	 *      javax.swing.text.MutableAttributeSet)
	 */
	@Override
	public void addAttributesTo(MutableAttributeSet set)
	{
		addAttributeTo(attributeKey, set);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSColor#addAttributeTo(java.lang.String,
	 *      javax.swing.text.MutableAttributeSet)
	 */
	@Override
	public void addAttributeTo(String attributeKey, MutableAttributeSet set)
	{
		super.addAttributeTo(attributeKey, set);

		// The base class writes its form first. Inherited and default instances keep that form,
		// and an explicit transparent value then replaces it with the keyword under the same key.
		if (isInherited || isUnspecified())
			return;

		// Color.equals compares ARGB including alpha, so only alpha 0 black matches; alpha 0 white
		// keeps the base form.
		if (value.equals(transparentColor))
			set.addAttribute(attributeKey, transparent);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSPropertyBase#addSwingAttributeTo(javax.swing.text.MutableAttributeSet)
	 */
	@Override
	public void addSwingAttributeTo(MutableAttributeSet set)
	{
		// An inherited instance writes the parent's Swing attributes instead of its own.
		if (isInherited)
		{
			parent.addSwingAttributeTo(set);

			return;
		}

		// Both the Swing StyleConstants key and the AWT TextAttribute key are set;
		// removeSwingAttributesFrom removes the same pair.
		StyleConstants.setBackground(set, value);
		set.addAttribute(TextAttribute.BACKGROUND, value);
	}

	/**
	 * Tests to see if an attribute applies to this style.
	 *
	 * @param attributeKey the name of the attribute to test.
	 *
	 * @return whether the attribute applies to this style.
	 */
	public static boolean canHandle(String attributeKey)
	{
		return CSSBackgroundColor.attributeKey.equalsIgnoreCase(attributeKey);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Equality is by color value, not identity. The default instance equals
		// transparentInstance, so use isUnspecified to tell them apart.
		if (this == obj)
			return true;
		else if (obj == null)
			return false;
		else if (!obj.getClass().isAssignableFrom(this.getClass()))
			return false;

		CSSColor that = (CSSColor) obj;

		// Compares packed ARGB, so new Color(255,0,0) and make("red")-style instances with the
		// same components are equal.
		return this.getValue().getRGB() == that.getValue().getRGB()
				&& this.getValue().getAlpha() == that.getValue().getAlpha();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSPropertyBase#getResolvedProperty()
	 */
	@Override
	public CSSBackgroundColor getResolvedProperty()
	{
		return (CSSBackgroundColor) super.getResolvedProperty();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSStyle#isUnspecified()
	 */
	@Override
	public boolean isUnspecified()
	{
		// Unlike some other properties, inherited instances do not count as unspecified here; only
		// the shared default does.
		return defaultInstance == this;
	}

	/**
	 * Interprets an attribute and its value and returns the corresponding value
	 * of this CSSStyle.
	 * 
	 * @param attributeValue the String representation of this style.
	 * 
	 * @throws IllegalArgumentException if attributeValue is an illegal
	 *             representation for this style.
	 */
	public static Color interpret(String attributeValue)
	{
		throwIfMissing(attributeKey, attributeValue);
		throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));

		// "transparent" is handled here; everything else goes to the base interpret.
		if(transparent.equalsIgnoreCase(attributeValue))
			return transparentColor;

		return CSSColor.interpret(attributeKey, attributeValue);
	}

	/**
	 * Determines if the passed attribute value is a valid representation of
	 * this CSSStyle.
	 * 
	 * @param attributeValue the String representation of this style.
	 * 
	 * @return true if attributeValue is a valid representation of this
	 *         CSSStyle, false if not.
	 */
	public static boolean isValid(String attributeValue)
	{
		if (transparent.equalsIgnoreCase(attributeValue))
			return true;

		return CSSColor.isValid(attributeValue);
	}

	// //////////////////////////////
	// // FACTORY
	// //////////////////////////////

	/**
	 * Gets an instance of this CSSStyle with the default initial value.
	 * 
	 * @return an instance of this CSSStyle with the default initial value.
	 */
	public static CSSBackgroundColor make()
	{
		return defaultInstance;
	}

	/**
	 * Gets an instance of this CSSStyle built from the passed AttributeSet.
	 * 
	 * @param set the AttributeSet containing a string representation of this
	 *            style.
	 * 
	 * @return An instance of this CSSStyle specified by the passed String.
	 * 
	 * @throws IllegalArgumentException if set contains an attribute with an
	 *             invalid value for this style.
	 */
	public static CSSBackgroundColor make(AttributeSet set)
	{
		return make(null, set);
	}

	/**
	 * Gets or constructs an instance of CSSBackgroundColor with the specified value.
	 * 
	 * @param value the value.
	 * 
	 * @return an instance of CSSBackgroundColor with the specified value.
	 */
	public synchronized static CSSBackgroundColor make(Color value)
	{
		Validator.notNull("value", value);

		// Any transparent-black value maps to the shared instance; every other color gets a new
		// instance.
		if (value.equals(transparentColor))
			return transparentInstance;

		return new CSSBackgroundColor(value);
	}

	/**
	 * Gets or constructs an inherited CSSBackgroundColor.
	 * 
	 * @param parent the CSSBackgroundColor from which the value should be
	 *            inherited.
	 * 
	 * @return an inherited CSSBackgroundColor.
	 */
	public synchronized static CSSBackgroundColor make(CSSBackgroundColor parent)
	{
		// The single cached inherited instance is reused only while the same parent object is
		// requested.
		Validator.notNull("parent", parent);

		if (inheritInstance == null)
			inheritInstance = new CSSBackgroundColor(parent);
		if (inheritInstance.parent != parent)
			inheritInstance = new CSSBackgroundColor(parent);
		return inheritInstance;
	}

	/**
	 * Gets an instance of this CSSStyle defined by the passed attribute value.
	 * 
	 * @param attributeValue the String representation of this style.
	 * 
	 * @return CSSStyle defined by the passed attribute.
	 * 
	 * @throws IllegalArgumentException if attributeValue is an illegal
	 *             representation for this style.
	 * @throws IllegalArgumentException if the value specified cannot be parsed.
	 */
	public static CSSBackgroundColor make(String attributeValue)
	{
		return make(interpret(attributeValue));
	}

	/**
	 * Gets an instance of this CSSStyle specified by the passed AttributeSet.
	 * 
	 * @param parent the parent style of this style.
	 * @param set the AttributeSet containing a string representation of this
	 *            style.
	 * 
	 * @return An instance of this CSSStyle specified by the passed String.
	 * 
	 * @throws IllegalArgumentException if set contains an attribute with an
	 *             invalid value for this style.
	 */
	public static CSSBackgroundColor make(CSSStyle parent, AttributeSet set)
	{
		Validator.notNull("set", set);

		String attributeValue = (String) set.getAttribute(attributeKey);

		// A missing attribute yields the default (unspecified) instance, not an inherited one.
		if (attributeValue == null)
			return make();

		if ("inherit".equalsIgnoreCase(attributeValue))
		{
			// With no parent, "inherit" inherits from the default, which is transparent.
			CSSBackgroundColor parentColor = parent == null ? make() : parent.getBackground();

			return make(parentColor);
		}

		return make(attributeValue);
	}

	/**
	 * Removes the attributes associated with this CSSStyle.
	 * 
	 * @param set MutableAttributeSet that contains an associated AttributeSet.
	 */
	public static void removeAttributesFrom(MutableAttributeSet set)
	{
		Validator.notNull("set", set);

		set.removeAttribute(attributeKey);
	}

	/**
	 * Removes Swing defined attributes for this style from the MutableAttributeSet.
	 * 
	 * @param set the AttributeSet from which styles should be removed.
	 */
	public static void removeSwingAttributesFrom(MutableAttributeSet set)
	{
		Validator.notNull("set", set);

		set.removeAttribute(StyleConstants.Background);
		set.removeAttribute(TextAttribute.BACKGROUND);
	}

	// //////////////////////////////
	// // HELPERS
	// //////////////////////////////
}
