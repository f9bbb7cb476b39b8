package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * <p>
 * <b>Not a standard CSS class.</b> 
 * <p>
 * This class serves to specify if anti aliasing should be set on the renderer.
 * The rendering or font smoothing method to be used on html text. 
 * <br/>
 * Default: true.
 * </p>
 * <pre>
 * Values:
 * 
 *  true
 *  false
 * 
 * </pre>
 * <pre>
 * Examples:
 * 
 *  true
 *  false
 * 
 * </pre>
 */
public class CSSAntiAlias extends CSSPropertyBase<Boolean>
{
	// //////////////////////////////
	// // CLASS CONSTANTS
	// //////////////////////////////

	public static final String attributeKey = "-pearsonvue-anti-alias";
	/**
	 * The shared instances are compared by identity: the default and trueInstance both hold true,
	 * but only the default counts as unspecified.
	 */
	private static final CSSAntiAlias defaultInstance = new CSSAntiAlias();
	private static final CSSAntiAlias falseInstance = new CSSAntiAlias(false);
	/**
	 * Single-slot cache for inherited instances, replaced whenever a different parent is
	 * requested.
	 */
	private static CSSAntiAlias inheritInstance = null;
	private static final CSSAntiAlias trueInstance = new CSSAntiAlias(true);

	// //////////////////////////////
	// // INSTANCE CONSTANTS
	// //////////////////////////////

	// //////////////////////////////
	// // INSTANCE VARIABLES
	// //////////////////////////////

	// //////////////////////////////
	// // CONSTRUCTION
	// //////////////////////////////
	/**
	 * Creates a new CSSAntiAlias instance.
	 */
	CSSAntiAlias()
	{
		// An unspecified anti-alias setting resolves to true.
		super(true);
	}

	CSSAntiAlias(Boolean isAntiAliased)
	{
		super(isAntiAliased);
	}

	CSSAntiAlias(CSSAntiAlias parent)
	{
		super(parent);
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
	 * @see com.dorlera.css.CSSPropertyBase#getResolvedProperty()
	 */
	@Override
	public CSSAntiAlias getResolvedProperty()
	{
		return (CSSAntiAlias) super.getResolvedProperty();
	}

	/**
	 * Gets whether this CSSAntiAlias is anti aliased.
	 * 
	 * @return whether this CSSAntiAlias is anti aliased.
	 */
	public Boolean isAntiAliased()
	{
		return getValue();
	}

	/**
	 * Gets whether this style is unspecified.
	 * 
	 * @return whether this style is unspecified.
	 */
	public boolean isUnspecified()
	{
		// Both the shared default and every inherited instance count as unspecified, so an
		// explicit "true" (trueInstance) is specified while the default is not.
		return defaultInstance == this || isInherited;
	}

	/**
	 * Determines if the passed attribute value is a valid representation of
	 * this CSSStyle.
	 *
	 * @param attributeValue the String representation of this style.
	 * @return true if attributeValue is a valid representation of this
	 * CSSStyle, false if not.
	 */
	public static boolean isValid(String attributeValue)
	{
		// Case-insensitive, so "TRUE" and "False" are accepted. A null value gives false because
		// equalsIgnoreCase(null) is false.
		return "true".equalsIgnoreCase(attributeValue) || "false".equalsIgnoreCase(attributeValue);
	}

	// //////////////////////////////
	// // FACTORY
	// //////////////////////////////

	/**
	 * Gets an instance of this CSSStyle with the default initial value.
	 * 
	 * @return an instance of this CSSStyle with the default initial value.
	 */
	public static CSSAntiAlias make()
	{
		return defaultInstance;
	}

	/**
	 * Gets an instance of CSSAntiAlias with the given value.
	 * 
	 * @param value true or false, should the text be anti aliased.
	 * @return an instance of CSSAntiAlias with the given value.
	 */
	public static CSSAntiAlias make(Boolean value)
	{
		// Null is rejected here because unboxing null in the ternary below would throw
		// NullPointerException.
		Validator.notNull("value", value);

		// Always returns one of the two shared instances and never allocates.
		return value ? trueInstance : falseInstance;
	}

	/**
	 * Gets or constructs an inherited CSSAntiAlias.
	 * 
	 * @param parent the CSSAntiAlias from which the value should be inherited.
	 * @return an inherited CSSAntiAlias.
	 */
	public synchronized static CSSAntiAlias make(CSSAntiAlias parent)
	{
		// Synchronized so the check and the replacement of the shared slot happen as one step. The
		// slot is reused only when the parent is the same object (reference ==), not merely equal.
		if (inheritInstance == null)
			inheritInstance = new CSSAntiAlias(parent);
		if (inheritInstance.parent != parent)
			inheritInstance = new CSSAntiAlias(parent);
		return inheritInstance;
	}

	/**
	 * Gets an instance of this CSSStyle built from the passed AttributeSet.
	 * <br>
	 * This method does not use the parent style, but does use the value
	 * "inherit".
	 * 
	 * @param set containing a CSSAntiAlias value.
	 * 
	 * @return This CSSStyle of this CSSStyle specified by the passed
	 * AttributeSet.
	 * 
	 * @throws IllegalArgumentException if attributeValue is an illegal
	 *             representation for this style.
	 * @throws IllegalArgumentException if the value specified cannot be parsed.
	 */
	public static CSSAntiAlias make(AttributeSet set)
	{
		// With no parent, a missing or "inherit" value resolves against the default instance.
		return make(null, set);
	}

	/**
	 * Gets an instance of this CSSStyle defined by the passed attribute value.
	 * @param attributeValue true or false
	 * @return CSSStyle defined by the passed attribute.
	 * @throws IllegalArgumentException if attributeValue is an illegal
	 *             representation for this style.
	 */
	public static CSSAntiAlias make(String attributeValue)
	{
		// interpret rejects missing and invalid text before the boolean maps to a shared instance.
		return make(interpret(attributeValue));
	}

	/**
	 * Gets an instance of this value specified by the passed AttributeSet.
	 * <br>
	 * This method uses the parent style and the value "inherit".
	 * <br>
	 * If the attribute is missing or "inherit", the value is inherited from
	 * the parent, or from the default instance if there is no parent.
	 * 
	 * @param parent which the parent value should inherit from.
	 * @param set containing a string representation of this style.
	 * 
	 * @return An instance of this CSSStyle specified by the passed String.
	 * 
	 * @throws IllegalArgumentException if attributeValue is an illegal
	 *             representation for this style.
	 * @throws IllegalArgumentException if set is null.
	 */
	public static CSSAntiAlias make(CSSStyle parent, AttributeSet set)
	{
		Validator.notNull("set", set);

		// Look for relevant attribute.
		String attributeValue = (String) set.getAttribute(CSSAntiAlias.attributeKey);
		
		// A missing attribute is treated the same as "inherit". Anything else must be "true" or
		// "false", ignoring case.
		if (attributeValue != null && !"inherit".equalsIgnoreCase(attributeValue))
		{
			return make(attributeValue);
		}
		else
		{
			// With no parent, the result inherits from the default, so it reads true and still
			// reports isUnspecified().
			CSSAntiAlias parentAntiAlias = parent == null ? make() : parent.getAntiAlias();

			return make(parentAntiAlias);
		}
	}

	/**
	 * Removes the attributes associated with this CSSStyle.
	 * 
	 * @param set MutableAttributeSet that contains an associated AttributeSet.
	 * 
	 */
	public static void removeAttributesFrom(MutableAttributeSet set)
	{
		Validator.notNull("set", set);
		set.removeAttribute(CSSAntiAlias.attributeKey);
	}

	// //////////////////////////////
	// // HELPERS
	// //////////////////////////////	

	/**
	 * Removes Swing defined attributes for this style from the MutableAttributeSet.
	 * 
	 * @param set the AttributeSet from which styles should be removed.
	 */
	public static void removeSwingAttributesFrom(MutableAttributeSet set)
	{
		// This property has no Swing attribute to remove, so only the argument is checked.
		Validator.notNull("set", set);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSStyle#addAttributeTo(String,
	 *      javax.swing.text.MutableAttributeSet)
	 */
	@Override
	public void addAttributesTo(MutableAttributeSet set)
	{
		addAttributeTo(CSSAntiAlias.attributeKey, set);
	}

	/**
	 * Interprets an attribute and its value and returns the corresponding value of this
	 * CSSStyle.
	 *
	 * @param attributeValue the String representation of this style.
	 * @throws IllegalArgumentException if attributeValue is an illegal
	 * representation for this style.
	 */
	private static boolean interpret(String attributeValue) throws IllegalArgumentException
	{
		// The missing check comes before the validity check, so null is reported as missing rather
		// than invalid.
		throwIfMissing(CSSAntiAlias.attributeKey, attributeValue);
		throwIfInvalid(CSSAntiAlias.attributeKey, attributeValue, isValid(attributeValue));

		if ("false".equalsIgnoreCase(attributeValue))
			return false;

		// After validation the text can only be "true" in some case, so this always returns true.
		return "true".equalsIgnoreCase(attributeValue);
	}

	/**
	 *  Tests to see if an attribute applies to this style. 
	 *
	 * @param attributeKey the name of the attribute to test.
	 * @return whether the attribute applies to this style.
	 */
	public static boolean canHandle(String attributeKey)
	{
		return CSSAntiAlias.attributeKey.equalsIgnoreCase(attributeKey);
	}
}
