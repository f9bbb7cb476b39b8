/*
 * Models the CSS border-color property as one shorthand color plus optional top, left, bottom and
 * right colors. Instances are built from a Swing AttributeSet or a string and written back into a
 * MutableAttributeSet under the five border color keys. Factories hand out shared instances for
 * the unspecified, black and transparent cases, and cache one inheriting instance for the most
 * recent parent. make(CSSStyle, AttributeSet) picks between inherit, default, a uniform color and
 * a per-side build, where inherited sides copy the matching side of the parent style's border.
 * Getters follow the parent when the whole property is inherited, and otherwise resolve each
 * stored color.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Color;
import java.util.Iterator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public final class CSSBorderColor extends CSSPropertyBase<CSSColor>
{
	public static final String attributeKey = "border-color";
	public static final String attributeKeyBottom = "border-bottom-color";
	public static final String attributeKeyLeft = "border-left-color";
	public static final String attributeKeyRight = "border-right-color";
	public static final String attributeKeyTop = "border-top-color";
	/**
	 * Shared results of make(CSSColor) for black and transparent, so repeated requests for either
	 * color return the same object.
	 */
	private static final CSSBorderColor blackInstance;
	/**
	 * The unspecified border; isUnspecified tests identity against it, so only the object returned
	 * by make() counts as unspecified.
	 */
	private static final CSSBorderColor defaultInstance;
	/**
	 * Not final because make(CSSBorderColor) swaps it whenever a different parent is passed;
	 * outside the static block it is touched only inside that synchronized factory.
	 */
	private static CSSBorderColor inheritInstance;
	private static final CSSBorderColor transparentInstance;
	/**
	 * Per-side colors; null means the side was not given, so its getter returns null and
	 * addAttributesTo writes no key for it.
	 */
	private CSSColor bottom = null;
	private CSSColor left = null;
	private CSSColor right = null;
	private CSSColor top = null;

	static {
		inheritInstance = null;
		blackInstance = new CSSBorderColor(CSSColor.make(Color.black));
		transparentInstance = new CSSBorderColor(CSSBackgroundColor.transparentInstance);
		inheritInstance = new CSSBorderColor(CSSBackgroundColor.transparentInstance);
		defaultInstance = new CSSBorderColor();
	}

	private CSSBorderColor()
	{
		this(CSSColor.make());
	}

	private CSSBorderColor(CSSBorderColor parent)
	{
		super(parent);
	}

	private CSSBorderColor(CSSColor value)
	{
		this(value, value, value, value, value);
	}

	/**
	 * The shorthand value goes to the superclass. Each side either copies the matching side of the
	 * parent style's border color or, with no parent style, the default instance's value; a side
	 * that is not inherited is parsed from its own attribute text.
	 */
	private CSSBorderColor(CSSStyle parent, SideSpecificAttributes att)
	{
		super(interpret(att.getShortcutValue()));
		CSSColor parentColor;
		if (att.isTopInherited()) {
			if (parent == null)
				parentColor = defaultInstance.getValue();
			else
				parentColor = parent.getBox().getBorder().getBorderColor().getTop();
			top = CSSColor.make(parentColor);
		}
		else {
			top = interpret(att.getTop());
		}
		if (att.isLeftInherited()) {
			if (parent == null)
				parentColor = defaultInstance.getValue();
			else
				parentColor = parent.getBox().getBorder().getBorderColor().getLeft();
			left = CSSColor.make(parentColor);
		}
		else {
			left = interpret(att.getLeft());
		}
		if (att.isBottomInherited())
		{
			if (parent == null)
				parentColor = defaultInstance.getValue();
			else
				parentColor = parent.getBox().getBorder().getBorderColor().getBottom();
			bottom = CSSColor.make(parentColor);
		}
		else
		{
			bottom = interpret(att.getBottom());
		}
		if (att.isRightInherited())
		{
			if (parent == null)
				parentColor = defaultInstance.getValue();
			else
				parentColor = parent.getBox().getBorder().getBorderColor().getRight();
			right = CSSColor.make(parentColor);
		}
		else
		{
			right = interpret(att.getRight());
		}
	}

	/**
	 * Any side may be null, which the getters and addAttributesTo treat as not set.
	 */
	private CSSBorderColor(CSSColor all, CSSColor top, CSSColor left, CSSColor bottom, CSSColor right)
	{
		super(all);
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/**
	 * All five keys are cleared first so side keys from an earlier value cannot survive. An
	 * inherited border then writes only the shorthand key through the superclass, the unspecified
	 * default writes nothing, and any other border writes the shorthand plus each side that is
	 * set.
	 */
	public void addAttributesTo(MutableAttributeSet set)
	{
		Validator.notNull("set", set);
		removeAttributesFrom(set);
		if (isInherited)
		{
			super.addAttributeTo("border-color", set);
			return;
		}
		if (isUnspecified())
			return;
		addAttributeTo(value, "border-color", set);
		addAttributeTo(top, "border-top-color", set);
		addAttributeTo(left, "border-left-color", set);
		addAttributeTo(bottom, "border-bottom-color", set);
		addAttributeTo(right, "border-right-color", set);
	}

 	/**
 	 * Keys match ignoring case, so "Border-Top-Color" is accepted too.
 	 */
 	public static boolean canHandle(String attributeKey)
	{
		return "border-color".equalsIgnoreCase(attributeKey) || "border-top-color".equalsIgnoreCase(attributeKey) || "border-left-color".equalsIgnoreCase(attributeKey) || "border-bottom-color".equalsIgnoreCase(attributeKey) || "border-right-color".equalsIgnoreCase(attributeKey);
	}

	/**
	 * Both borders are resolved through any inheritance, the superclass must agree, and then the
	 * four side colors are compared by Color value in the order bottom, left, top, right. Two
	 * unset sides count as equal, while an unset side never equals a set one.
	 */
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		CSSBorderColor thatValue = ((CSSBorderColor)o).getResolvedProperty();
		if (!super.equals(o))
			return false;
		CSSBorderColor thisValue = getResolvedProperty();
		Color bottomValue = thisValue.bottom == null ? null : thisValue.bottom.getValue();
		Color thatBottomValue = thatValue.bottom == null ? null : thatValue.bottom.getValue();
		boolean result;
		if (bottomValue == thatBottomValue)
			result = true;
		else
		if (bottomValue == null)
			result = false;
		else
			result = bottomValue.equals(thatBottomValue);
		if (!result)
		{
			return false;
		}
		Color leftValue = thisValue.left == null ? null : thisValue.left.getValue();
		Color thatLeftValue = thatValue.left == null ? null : thatValue.left.getValue();
		if (leftValue == thatLeftValue)
			result = true;
		else
		if (leftValue == null)
			result = false;
		else
			result = leftValue.equals(thatLeftValue);
		if (!result)
			return false;
		Color topValue = thisValue.top == null ? null : thisValue.top.getValue();
		Color thatTopValue = thatValue.top == null ? null : thatValue.top.getValue();
		if (topValue == thatTopValue)
			result = true;
		else
		if (topValue == null)
			result = false;
		else
			result = topValue.equals(thatTopValue);
		if (!result)
			return false;
		Color rightValue = thisValue.right == null ? null : thisValue.right.getValue();
		Color thatRightValue = thatValue.right == null ? null : thatValue.right.getValue();
		if (rightValue == thatRightValue)
			result = true;
		else
		if (rightValue == null)
			result = false;
		else
			result = rightValue.equals(thatRightValue);
		return result;
	}

	/**
	 * An inherited border takes the side from its parent border; otherwise the stored side is
	 * resolved, and an unset side yields null. The other three side getters work the same way.
	 */
	public CSSColor getBottom()
	{
		if (isInherited)
			return ((CSSBorderColor)parent).getBottom();
		else
			return bottom != null ? bottom.getResolvedProperty() : null;
	}

	public CSSColor getLeft()
	{
		if (isInherited)
			return ((CSSBorderColor)parent).getLeft();
		else
			return left != null ? left.getResolvedProperty() : null;
	}

	public CSSBorderColor getResolvedProperty()
	{
		return (CSSBorderColor)super.getResolvedProperty();
	}

	public CSSColor getRight()
	{
		if (isInherited)
			return ((CSSBorderColor)parent).getRight();
		else
			return right != null ? right.getResolvedProperty() : null;
	}

	public CSSColor getTop()
	{
		if (isInherited)
			return ((CSSBorderColor)parent).getTop();
		else
			return top != null ? top.getResolvedProperty() : null;
	}

	/**
	 * The stored shorthand must be non-null here unless the border is inherited.
	 */
	public CSSColor getValue()
	{
		if (isInherited)
			return parent.getValue();
		else
			return value.getResolvedProperty();
	}

	/**
	 * Folds the four stored side colors into the superclass hash, multiplying by 29 at each step;
	 * an unset side adds 0.
	 */
	public int hashCode()
	{
		int result = super.hashCode();
		result = 29 * result + (top != null ? top.hashCode() : 0);
		result = 29 * result + (left != null ? left.hashCode() : 0);
		result = 29 * result + (bottom != null ? bottom.hashCode() : 0);
		result = 29 * result + (right != null ? right.hashCode() : 0);
		return result;
	}

	public boolean isUnspecified()
	{
		return defaultInstance == this;
	}

	public static boolean isValid(String attributeValue)
	{
		return CSSBackgroundColor.isValid(attributeValue);
	}

	/**
	 * A side key takes one color. The shorthand is normalized, split on spaces and stripped of
	 * empty tokens; it passes only with one to four tokens that are each valid colors. For example
	 * "red blue" gives two tokens and passes when both do, while five tokens fail at once.
	 */
	public static boolean isValid(String attributeName, String attributeValue)
	{
		if (attributeName == null || attributeValue == null)
			return false;
		if (!canHandle(attributeName))
			return false;
		if (!attributeName.equalsIgnoreCase("border-color"))
		{
			return isValid(attributeValue);
		}
		else
		{
			DelimitedList list = DelimitedList.parse(DelimitedList.normalize(attributeValue), ' ', '\0', EscapeStrategy.NONE);
			list.removeNulls();
			if (list.size() != 0 && list.size() <= 4)
			{
				boolean result = true;
				String currentToken;
				// Every token is checked and ANDed into result; the loop does not stop at the
				// first invalid one.
				for (Iterator iterator = list.iterator(); iterator.hasNext(); result &= isValid(currentToken))
					currentToken = (String)iterator.next();

				return result;
			} else
			{
				return false;
			}
		}
	}

	public static CSSBorderColor make()
	{
		return defaultInstance;
	}

	/**
	 * Any color other than black or transparent gets a fresh border with that color on all five
	 * slots.
	 */
	public static CSSBorderColor make(CSSColor value)
	{
		Validator.notNull("value", value);
		if (value.getValue().equals(Color.black))
			return blackInstance;
		if (value.getValue().equals(CSSBackgroundColor.transparentColor))
			return transparentInstance;
		else
			return new CSSBorderColor(value);
	}

	/**
	 * The cached instance is reused only while the same parent object is passed, so alternating
	 * between two parents builds a new object on every call.
	 */
	public static synchronized CSSBorderColor make(CSSBorderColor parent)
	{
		Validator.notNull("parent", parent);
		if (inheritInstance == null)
			inheritInstance = new CSSBorderColor(parent);
		if (inheritInstance.parent != parent)
			inheritInstance = new CSSBorderColor(parent);
		return inheritInstance;
	}

	public static CSSBorderColor make(AttributeSet set)
	{
		return make(null, set);
	}

	public static CSSBorderColor make(String attributeValue)
	{
		return make(interpret(attributeValue));
	}

	/**
	 * Inheritance is checked before the default case, and uniform sides before the per-side
	 * constructor. With no parent style, an inherited border inherits from the unspecified
	 * default.
	 */
	public static CSSBorderColor make(CSSStyle parent, AttributeSet set)
	{
		Validator.notNull("set", set);
		SideSpecificAttributes att = new SideSpecificAttributes(set, "border-color", "black");
		if (att.isInherited())
		{
			CSSBorderColor parentBorderColor = parent == null ? make() : parent.getBox().getBorder().getBorderColor();
			return make(parentBorderColor);
		}
		if (att.isDefault())
			return make();
		if (att.allSidesEqual())
			return make(interpret(att.getShortcutValue()));
		else
			return new CSSBorderColor(parent, att);
	}

	/**
	 * Skips the shared instances, so the result is never unspecified even when built from default
	 * colors.
	 */
	public static CSSBorderColor make(CSSColor all, CSSColor top, CSSColor left, CSSColor bottom, CSSColor right)
	{
		return new CSSBorderColor(all, top, left, bottom, right);
	}

	public static void removeAttributesFrom(MutableAttributeSet set)
	{
		Validator.notNull("set", set);
		set.removeAttribute("border-color");
		set.removeAttribute("border-top-color");
		set.removeAttribute("border-left-color");
		set.removeAttribute("border-bottom-color");
		set.removeAttribute("border-right-color");
	}

	public static void removeSwingAttributesFrom(MutableAttributeSet set)
	{
		Validator.notNull("set", set);
	}

	/**
	 * An inherited side is written as the literal "inherit"; any other side writes its own value.
	 */
	private void addAttributeTo(CSSColor borderColor, String borderColorAttributeKey, MutableAttributeSet set)
	{
		if (borderColor == null)
			return;
		if (borderColor.isInherited)
			set.addAttribute(borderColorAttributeKey, "inherit");
		else
			borderColor.addAttributeTo(borderColorAttributeKey, set);
	}

	/**
	 * Both the shorthand and each side go through this one parser, which rejects a missing or
	 * invalid value and then builds the color as a background color.
	 */
	private static CSSColor interpret(String attributeValue)
		throws IllegalArgumentException
	{
		throwIfMissing("border-color", attributeValue);
		throwIfInvalid("border-color", attributeValue, isValid(attributeValue));
		return CSSBackgroundColor.make(attributeValue);
	}

}
