package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

public final class CSSBorder extends CSSPropertyBase<Border>
{
	// //////////////////////////////
	// // CLASS CONSTANTS
	// //////////////////////////////

	public static final String attributeKey = "border";
	/**
	 * Empty border with all insets zero, shared as the value of default and none borders.
	 */
	private static final Border defaultBorder = BorderFactory.createEmptyBorder();
	private static final CSSBorderColor defaultColor = CSSBorderColor.make("black");
	private static final CSSBorder defaultInstance;
	private static CSSBorder inheritInstance = null;
	private static final CSSBorder noneInstance;
	private static final CSSBorderStyle noneStyle = CSSBorderStyle.make("none");
	private static final CSSBorderStyle solidStyle = CSSBorderStyle.make("solid");

	// //////////////////////////////
	// // INSTANCE CONSTANTS
	// //////////////////////////////

	// //////////////////////////////
	// // INSTANCE VARIABLES
	// //////////////////////////////
	private CSSBorderColor color;
	private CSSBorderStyle style;
	private CSSBorderWidth width;

	// //////////////////////////////
	// // CONSTRUCTION
	// //////////////////////////////

	static
	{
		// The static block runs after the field initializers above it, so noneStyle, solidStyle
		// and defaultColor already exist when the constructor reads them. Moving it above those
		// fields would leave them null.
		defaultInstance = new CSSBorder();
		// Same content as defaultInstance but a separate object; only defaultInstance reports
		// isUnspecified().
		noneInstance = new CSSBorder();
	}

	/**
	 * Constructs an instance of CSSBorder.
	 */
	private CSSBorder()
	{
		this(defaultBorder);
	}

	private CSSBorder(CSSBorder parent)
	{
		super(parent);

		// The width, color and style are built from the parent's components through their
		// parent-taking factories.
		color = CSSBorderColor.make(parent.getBorderColor());
		style = CSSBorderStyle.make(parent.getBorderStyle());
		width = CSSBorderWidth.make(parent.getBorderWidth());
	}

	private CSSBorder(Border border)
	{
		super(border);

		Insets insets = border.getBorderInsets(null);

		// All-zero insets mean no visible border, so the style is none; any nonzero side makes the
		// style solid.
		if (insets.top == 0 && insets.left == 0 && insets.bottom == 0 && insets.right == 0)
			style = noneStyle;
		else
			style = solidStyle;

		width = CSSBorderWidth.make(CSSLength.make(Float.valueOf(insets.top)),
				CSSLength.make(Float.valueOf(insets.top)), CSSLength.make(Float.valueOf(insets.left)),
				CSSLength.make(Float.valueOf(insets.bottom)), CSSLength.make(Float.valueOf(insets.right)));

		// The Swing border's own color is not read; the color is always the default.
		color = defaultColor;
	}

	private CSSBorder(CSSBorderWidth width, CSSBorderColor color, CSSBorderStyle style)
	{
		// The stored value is always defaultBorder; getValue builds the drawn border from width,
		// style and color instead.
		super(defaultBorder);

		Validator.notNull("width", width);
		Validator.notNull("color", color);
		Validator.notNull("style", style);

		this.width = width;
		this.color = color;
		this.style = style;
	}

	// //////////////////////////////
	// // ACCESS
	// //////////////////////////////

	// //////////////////////////////
	// // QUERY
	// //////////////////////////////

	/**
	 * Adds attributes and values for this style to the MutableAttributeSet.
	 * 
	 * @param set the AttributeSet to which styles should be applied.
	 */
	@Override
	public void addAttributesTo(MutableAttributeSet set)
	{
		Validator.notNull("set", set);

		// All border keys are cleared first, so stale shorthand or longhand entries never survive
		// next to the ones written below.
		removeAttributesFrom(set);

		if (isInherited)
		{
			// An inherited border writes only the shorthand key, through the base class.
			super.addAttributeTo(attributeKey, set);

			return;
		}

		// The default leaves the border keys cleared.
		if (isUnspecified())
			return;

		width.addAttributesTo(set);
		color.addAttributesTo(set);
		style.addAttributesTo(set);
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
		// Any longhand key (width, style or color) also counts as a border attribute.
		if (CSSBorderColor.canHandle(attributeKey))
			return true;

		if (CSSBorderStyle.canHandle(attributeKey))
			return true;

		if (CSSBorderWidth.canHandle(attributeKey))
			return true;

		return CSSBorder.attributeKey.equalsIgnoreCase(attributeKey);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSPropertyBase#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		CSSBorder that = (CSSBorder) o;

		// An inherited border compares its parent with the other's parent, or with the other
		// itself, so it equals the border it inherits from.
		if (isInherited)
		{
			Object myPerspective = parent;
			Object yourPerspective = that.isInherited ? that.parent : that;

			return myPerspective.equals(yourPerspective);
		}

		if (color != null ? !color.equals(that.color) : that.color != null)
			return false;
		if (style != null ? !style.equals(that.style) : that.style != null)
			return false;

		return width != null ? width.equals(that.width) : that.width == null;
	}

	/**
	 * Retrieves the color for the current border.
	 * 
	 * @return a CSS Border Color.
	 */
	public CSSBorderColor getBorderColor()
	{
		return color;
	}

	/**
	 * Retrieves the style for the current border.
	 * 
	 * @return a CSS Border Style.
	 */
	public CSSBorderStyle getBorderStyle()
	{
		return style;
	}

	/**
	 * Retrieves the width for the current border.
	 * 
	 * @return a CSS Border Width.
	 */
	public CSSBorderWidth getBorderWidth()
	{
		return width;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSPropertyBase#getResolvedProperty()
	 */
	@Override
	public CSSBorder getResolvedProperty()
	{
		return (CSSBorder) super.getResolvedProperty();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSPropertyBase#getValue()
	 */
	@Override
	public Border getValue()
	{
		if (isInherited)
			return parent.getValue();

		// if no sides are visable, return the default border.
		if (style.getTop().getValue() == CSSLineStyle.LineStyle.none
				&& style.getLeft().getValue() == CSSLineStyle.LineStyle.none
				&& style.getBottom().getValue() == CSSLineStyle.LineStyle.none
				&& style.getRight().getValue() == CSSLineStyle.LineStyle.none)
			return defaultBorder;

		// Rounding to whole pixels: 0.4 becomes 0 and 1.5 becomes 2, so widths below 0.5 on every
		// side yield defaultBorder.
		int top = Math.round(width.getTop().getUsedValueInScaledPixels(null));
		int left = Math.round(width.getLeft().getUsedValueInScaledPixels(null));
		int bottom = Math.round(width.getBottom().getUsedValueInScaledPixels(null));
		int right = Math.round(width.getRight().getUsedValueInScaledPixels(null));

		if (top == 0 && left == 0 && bottom == 0 && right == 0)
			return defaultBorder;

		// Line style only decides whether anything is drawn. The matte border uses one color on
		// all four sides.
		return BorderFactory.createMatteBorder(top, left, bottom, right, color.getValue().getValue());
	}

	/**
	 * Retrieves this border as a Swing border.  The values will be
	 * computed using the context view
	 * @return A Swing border that is used to fill the inset.  This Swing
	 * Border's insets may differ from the used box's insets.
	 */
	public Border getValue(CSSLengthContextView contextView)
	{
		if (isInherited)
			return ((CSSBorder) parent).getValue(contextView.getParent());

		// if no sides are visable, return the default border.
		if (style.getTop().getValue() == CSSLineStyle.LineStyle.none
				&& style.getLeft().getValue() == CSSLineStyle.LineStyle.none
				&& style.getBottom().getValue() == CSSLineStyle.LineStyle.none
				&& style.getRight().getValue() == CSSLineStyle.LineStyle.none)
			return defaultBorder;

		int top = Math.round(width.getTop().getUsedValueInScaledPixels(contextView));
		int left = Math.round(width.getLeft().getUsedValueInScaledPixels(contextView));
		int bottom = Math.round(width.getBottom().getUsedValueInScaledPixels(contextView));
		int right = Math.round(width.getRight().getUsedValueInScaledPixels(contextView));

		if (top == 0 && left == 0 && bottom == 0 && right == 0)
			return defaultBorder;

		return BorderFactory.createMatteBorder(top, left, bottom, right, color.getValue().getValue());
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSPropertyBase#hashCode()
	 */
	@Override
	public int hashCode()
	{
		int result = width != null ? width.hashCode() : 0;
		result = 29 * result + (color != null ? color.hashCode() : 0);
		result = 29 * result + (style != null ? style.hashCode() : 0);

		return result;
	}

	/**
	 * Is the border empty
	 * 
	 * @return is the border empty.
	 */
	public boolean isEmpty()
	{
		// Empty when either the width or the style reports empty.
		return (width.isEmpty() || style.isEmpty());
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.dorlera.css.CSSStyle#isUnspecified()
	 */
	@Override
	public boolean isUnspecified()
	{
		return defaultInstance == this;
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
		// Validity means parsing succeeds; any exception, including one for null, gives false.
		try
		{
			interpret(attributeValue);
		}
		catch (Exception throwable)
		{
			return false;
		}

		return true;
	}

	// //////////////////////////////
	// // FACTORY
	// //////////////////////////////

	/**
	 * Gets an instance of this CSSStyle with the default initial value.
	 * 
	 * @return an instance of this CSSStyle with the default initial value.
	 */
	public static CSSBorder make()
	{
		return defaultInstance;
	}

	/**
	 * Gets or constructs an instance of CSSBorder with the specified value.
	 * 
	 * @param value the value.
	 * 
	 * @return an instance of CSSBorder with the specified value.
	 */
	public static CSSBorder make(Border value)
	{
		Validator.notNull("value", value);

		// Only the default border maps to noneInstance; any other Swing border gets a new
		// instance.
		return defaultBorder.equals(value) ? noneInstance : new CSSBorder(value);
	}

	/**
	 * Gets or constructs an inherited CSSBorder.
	 * 
	 * @param parent the CSSBorder from which the value should be inherited.
	 * 
	 * @return an inherited CSSBorder.
	 */
	public synchronized static CSSBorder make(CSSBorder parent)
	{
		Validator.notNull("parent", parent);
		if (inheritInstance == null)
			inheritInstance = new CSSBorder(parent);
		if (inheritInstance.parent != parent)
			inheritInstance = new CSSBorder(parent);
		return inheritInstance;
	}

	/**
	 * Gets an instance of this CSSStyle specified by the passed AttributeSet.
	 * 
	 * @param set the AttributeSet containing a string representation of this
	 *            style.
	 * 
	 * @return An instance of this CSSStyle specified by the passed String.
	 * 
	 * @throws IllegalArgumentException if set contains an attribute with an
	 *             invalid value for this style.
	 * @throws IllegalArgumentException if any parameter are null.
	 */
	public static CSSBorder make(AttributeSet set)
	{
		return make(null, set);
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
	 * @throws IllegalArgumentException if value is null.
	 */
	public static CSSBorder make(String attributeValue)
	{
		Validator.notNull("attributeValue", attributeValue);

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
	public static CSSBorder make(CSSStyle parent, AttributeSet set)
	{
		Validator.notNull("set", set);

		// we only create a CSS Border if a CSS border property is present
		Enumeration<?> e = set.getAttributeNames();
		boolean foundSome = false;

		// Without any border-related key, the shared default is returned and no longhand parsing
		// is done.
		while (e.hasMoreElements())
		{
			Object next = e.nextElement();

			if (next instanceof String && canHandle((String) next))
			{
				foundSome = true;

				break;
			}
		}

		if (!foundSome)
			return defaultInstance;

		String attributeValue = (String) set.getAttribute(CSSBorder.attributeKey);

		// "inherit" is checked on the shorthand only; a longhand's "inherit" is left to the
		// longhand factories.
		if ("inherit".equalsIgnoreCase(attributeValue))
		{
			CSSBorder parentBorder = parent == null ? make() : parent.getBorder();

			return make(parentBorder);
		}
		else
		{
			AttributeSet overrideSet = set;
			String shorthand = (String) set.getAttribute(CSSBorder.attributeKey);

			if (shorthand != null)
			{
				// The shorthand is expanded into longhands, then the set's own entries are added
				// on top. Explicit longhands win: "1px solid black" with border-color "red" gives
				// red.
				overrideSet = interpret(shorthand);
				((MutableAttributeSet) overrideSet).addAttributes(set);
			}

			CSSBorderWidth width = CSSBorderWidth.make(parent, overrideSet);
			CSSBorderColor color = CSSBorderColor.make(parent, overrideSet);
			CSSBorderStyle style = CSSBorderStyle.make(parent, overrideSet);

			// build from width, color and style rather than from a Swing border
			return make(width, color, style);               
		}
	}

	// //////////////////////////////
	// // HELPERS
	// //////////////////////////////

	/**
	 * Gets or constructs an instance of CSSBorder with the specified value.
	 * 
	 * @param width the border-width.
	 * @param color the border-color.
	 * @param style the border-style.
	 */
	public static CSSBorder make(CSSBorderWidth width, CSSBorderColor color, CSSBorderStyle style)
	{
		// A border with no visible side collapses to the shared noneInstance.
		return isNone(width, style) ? noneInstance : new CSSBorder(width, color, style);
	}

	/**
	 * Removes the attributes associated with this CSSStyle.
	 * 
	 * @param set MutableAttributeSet that contains an associated AttributeSet.
	 */
	public static void removeAttributesFrom(MutableAttributeSet set)
	{
		Validator.notNull("set", set);

		set.removeAttribute(CSSBorder.attributeKey);
		CSSBorderWidth.removeAttributesFrom(set);
		CSSBorderColor.removeAttributesFrom(set);
		CSSBorderStyle.removeAttributesFrom(set);
	}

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
	 * Determines whether no side of the border is visible, each side having
	 * either a style of none or a zero width.
	 * 
	 * @param borderWidth the border-width.
	 * @param borderStyle the border-style.
	 * 
	 * @return true if no side is visible.
	 */
	public static boolean isNone(CSSBorderWidth borderWidth, CSSBorderStyle borderStyle)
	{
		boolean none = true;
		// A side is invisible if its style is none or its width is zero: a solid top with zero
		// width counts as invisible.
		boolean nTop = borderStyle.getTop().getValue() == CSSLineStyle.LineStyle.none
				|| borderWidth.getTop().isZero();
		boolean nLeft = borderStyle.getLeft().getValue() == CSSLineStyle.LineStyle.none
				|| borderWidth.getLeft().isZero();
		boolean nBottom = borderStyle.getBottom().getValue() == CSSLineStyle.LineStyle.none
				|| borderWidth.getBottom().isZero();
		boolean nRight = borderStyle.getRight().getValue() == CSSLineStyle.LineStyle.none
				|| borderWidth.getRight().isZero();

		none = none && nTop && nLeft && nBottom && nRight;

		return none;
	}

	/**
	 * Interprets an attribute and its value and returns the corresponding value
	 * of this CSSStyle.
	 * 
	 * @param shorthand the String representation of this style.
	 * 
	 * @throws IllegalArgumentException if shorthand is an illegal
	 *             representation for this style.
	 */
	private static MutableAttributeSet interpret(String shorthand) throws IllegalArgumentException
	{
		Validator.notNull("shorthand", shorthand);

		MutableAttributeSet set = new SimpleAttributeSet();

		// parse shorthand to determine the secondary properties.
		DelimitedList list = DelimitedList.parse(DelimitedList.normalize(shorthand), ' ', '\0',
				EscapeStrategy.NONE);

		list.removeNulls();

		for (String next : list)
		{
			// One token may set several longhands if more than one accepts it. A later token
			// replaces an earlier one for the same key, so "1px 2px" leaves border-width "2px".
			boolean wasValid = false;

			// Let each of the secondary properties check to see if they can
			// handle the attribute/value pair.

			if (CSSBorderWidth.isValid(next))
			{
				set.addAttribute("border-width", next);
				wasValid = true;
			}

			if (CSSBorderStyle.isValid(next))
			{
				set.addAttribute("border-style", next);
				wasValid = true;
			}

			if (CSSBorderColor.isValid(next))
			{
				set.addAttribute("border-color", next);
				wasValid = true;
			}

			// A token no longhand accepts makes the whole shorthand invalid.
			throwIfInvalid(attributeKey, next, wasValid);
		}

		// A shorthand with no tokens is reported through throwIfMissing.
		if (set.getAttributeCount() == 0)
			throwIfMissing(attributeKey, "");

		return set;
	}
}
