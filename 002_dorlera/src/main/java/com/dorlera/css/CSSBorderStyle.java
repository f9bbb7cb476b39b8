/*
 * Models the CSS border-style property as a shorthand line style plus top, left, bottom and right
 * styles. Instances are read from a Swing AttributeSet or a string and written back under the five
 * border style keys. Factories share instances for none, solid and the unspecified default, and
 * cache one inheriting instance for the most recent parent. make(CSSStyle, AttributeSet) picks
 * between inherit, default, a uniform style and a per-side build in which inherited sides copy the
 * parent style's border sides. Getters follow the parent when the whole property is inherited and
 * otherwise resolve the stored style.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import java.util.Iterator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public final class CSSBorderStyle extends CSSPropertyBase<CSSLineStyle>
{
	public static final String attributeKey = "border-style";
	public static final String attributeKeyBottom = "border-bottom-style";
	public static final String attributeKeyLeft = "border-left-style";
	public static final String attributeKeyRight = "border-right-style";
	public static final String attributeKeyTop = "border-top-style";
	/**
	 * defaultInstance and noneInstance both carry none on every slot but are distinct objects, and
	 * isUnspecified tells them apart by identity only.
	 */
	private static final CSSBorderStyle defaultInstance;
	/**
	 * Swapped by make(CSSBorderStyle) whenever a different parent is passed, so it is not final.
	 */
	private static CSSBorderStyle inheritInstance = null;
	private static final CSSBorderStyle noneInstance;
	private static final CSSLineStyle noneStyle;
	private static final CSSBorderStyle solidInstance;
	private CSSLineStyle bottom = null;
	private CSSLineStyle left = null;
	private CSSLineStyle right = null;
	private CSSLineStyle top = null;

	/**
	 * noneStyle must be assigned first, because noneInstance and the no-argument constructor used
	 * for defaultInstance both read it and would otherwise receive null.
	 */
	static
	{
		noneStyle = CSSLineStyle.make(CSSLineStyle.LineStyle.none);
		noneInstance = new CSSBorderStyle(noneStyle);
		solidInstance = new CSSBorderStyle(CSSLineStyle.make(CSSLineStyle.LineStyle.solid));
		defaultInstance = new CSSBorderStyle();
	}

	private CSSBorderStyle()
	{
		this(noneStyle);
	}

	/**
	 * Besides linking to the parent, copies the parent's current sides into the fields, so isEmpty
	 * and hashCode, which read the fields directly, see the inherited sides.
	 */
	private CSSBorderStyle(CSSBorderStyle parent)
	{
		super(parent);
		top = CSSLineStyle.make(parent.getTop());
		left = CSSLineStyle.make(parent.getLeft());
		bottom = CSSLineStyle.make(parent.getBottom());
		right = CSSLineStyle.make(parent.getRight());
	}

	private CSSBorderStyle(CSSLineStyle style)
	{
		this(style, style, style, style, style);
	}

	/**
	 * The shorthand goes to the superclass; each inherited side is built from the matching side of
	 * the parent style's border style, or from null when there is no parent style, and every other
	 * side is parsed from its own text.
	 */
	private CSSBorderStyle(CSSStyle parent, SideSpecificAttributes att)
	{
		super(interpret(att.getShortcutValue()));
		top = att.isTopInherited() ? CSSLineStyle.make(parent == null ? null : parent.getBox().getBorder().getBorderStyle().getTop()) : interpret(att.getTop());
		left = att.isLeftInherited() ? CSSLineStyle.make(parent == null ? null : parent.getBox().getBorder().getBorderStyle().getLeft()) : interpret(att.getLeft());
		bottom = att.isBottomInherited() ? CSSLineStyle.make(parent == null ? null : parent.getBox().getBorder().getBorderStyle().getBottom()) : interpret(att.getBottom());
		right = att.isRightInherited() ? CSSLineStyle.make(parent == null ? null : parent.getBox().getBorder().getBorderStyle().getRight()) : interpret(att.getRight());
	}

	private CSSBorderStyle(CSSLineStyle all, CSSLineStyle top, CSSLineStyle left, CSSLineStyle bottom, CSSLineStyle right)
	{
		super(all);
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/**
	 * All five keys are cleared first so stale side keys cannot survive. An inherited border
	 * writes only the shorthand key, the unspecified default writes nothing, and any other border
	 * writes the shorthand plus each side that is set.
	 */
	public void addAttributesTo(MutableAttributeSet set)
	{
		Validator.notNull("set", set);
		removeAttributesFrom(set);
		if (isInherited)
		{
			super.addAttributeTo("border-style", set);
			return;
		}
		if (isUnspecified())
			return;
		value.addAttributeTo("border-style", set);
		if (top != null)
			top.addAttributeTo("border-top-style", set);
		if (left != null)
			left.addAttributeTo("border-left-style", set);
		if (bottom != null)
			bottom.addAttributeTo("border-bottom-style", set);
		if (right != null)
			right.addAttributeTo("border-right-style", set);
	}

	public static boolean canHandle(String attributeKey)
	{
		return "border-style".equalsIgnoreCase(attributeKey)
			|| "border-top-style".equalsIgnoreCase(attributeKey)
			|| "border-left-style".equalsIgnoreCase(attributeKey)
			|| "border-bottom-style".equalsIgnoreCase(attributeKey)
			|| "border-right-style".equalsIgnoreCase(attributeKey);
	}

	/**
	 * After the superclass check, this border's resolved sides are compared with the other
	 * object's stored sides by enum identity in the order bottom, left, top, right; two unset
	 * sides count as equal.
	 */
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		CSSBorderStyle thatValue = (CSSBorderStyle)o;
		if (!super.equals(o))
			return false;
		CSSBorderStyle thisValue = getResolvedProperty();
		CSSLineStyle.LineStyle bottomValue = thisValue.bottom == null ? null : thisValue.bottom.getValue();
		CSSLineStyle.LineStyle thatBottomValue = thatValue.bottom == null ? null : thatValue.bottom.getValue();
		if (bottomValue != thatBottomValue)
		{
			return false;
		} else
		{
			CSSLineStyle.LineStyle leftValue = thisValue.left == null ? null : thisValue.left.getValue();
			CSSLineStyle.LineStyle thatLeftValue = thatValue.left == null ? null : thatValue.left.getValue();
			if (leftValue != thatLeftValue)
				return false;
			CSSLineStyle.LineStyle topValue = thisValue.top == null ? null : thisValue.top.getValue();
			CSSLineStyle.LineStyle thatTopValue = thatValue.top == null ? null : thatValue.top.getValue();
			if (topValue != thatTopValue)
				return false;
			CSSLineStyle.LineStyle rightValue = thisValue.right == null ? null : thisValue.right.getValue();
			CSSLineStyle.LineStyle thatRightValue = thatValue.right == null ? null : thatValue.right.getValue();
			return rightValue == thatRightValue;
		}
	}

	/**
	 * An inherited border takes the side from its parent border; otherwise the stored side is
	 * resolved, and an unset side yields null. The other side getters work the same way.
	 */
	public CSSLineStyle getBottom()
	{
		if (isInherited)
			return ((CSSBorderStyle) parent).getBottom();
		else
			return bottom != null ? bottom.getResolvedProperty() : null;
	}

	public CSSLineStyle getLeft()
	{
		if (isInherited)
			return ((CSSBorderStyle) parent).getLeft();
		else
			return left != null ? left.getResolvedProperty() : null;
	}

	public CSSBorderStyle getResolvedProperty()
	{
		return (CSSBorderStyle)super.getResolvedProperty();
	}

	public CSSLineStyle getRight()
	{
		if (isInherited)
			return ((CSSBorderStyle) parent).getRight();
		else
			return right != null ? right.getResolvedProperty() : null;
	}

	public CSSLineStyle getTop()
	{
		if (isInherited)
			return ((CSSBorderStyle) parent).getTop();
		else
			return top != null ? top.getResolvedProperty() : null;
	}

	public CSSLineStyle getValue()
	{
		if (isInherited)
			return parent.getValue();
		else
			return value.getResolvedProperty();
	}

	/**
	 * Folds the four stored sides into the superclass hash, multiplying by 29 at each step; an
	 * unset side adds 0.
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

	/**
	 * True only when all four sides are none, as for the default and none instances; all four side
	 * fields must be non-null.
	 */
	public boolean isEmpty()
	{
		return top.isNone() && left.isNone() && bottom.isNone() && right.isNone();
	}

	public boolean isUnspecified()
	{
		return defaultInstance == this;
	}

	public static boolean isValid(String attributeValue)
	{
		return CSSLineStyle.isValid(attributeValue);
	}

	/**
	 * A side key takes one style. The shorthand is normalized, split on spaces and stripped of
	 * empty tokens; it passes only with one to four tokens, each a valid line style, so "solid
	 * dashed" passes and five tokens fail.
	 */
	public static boolean isValid(String attributeName, String attributeValue)
	{
		if (attributeName == null || attributeValue == null)
			return false;
		if (!canHandle(attributeName))
			return false;
		if (!attributeName.equalsIgnoreCase("border-style"))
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
				// Each token is checked and ANDed into result; the loop does not stop at the first
				// failure.
				for (Iterator iterator = list.iterator(); iterator.hasNext(); result &= isValid(currentToken))
					currentToken = (String)iterator.next();

				return result;
			} else
			{
				return false;
			}
		}
	}

	public static CSSBorderStyle make()
	{
		return defaultInstance;
	}

	/**
	 * None and solid map to shared instances; any other style gets a fresh border with that style
	 * on all five slots.
	 */
	public static CSSBorderStyle make(CSSLineStyle value)
	{
		Validator.notNull("value", value);
		if (value.getValue() == CSSLineStyle.LineStyle.none)
			return noneInstance;
		if (value.getValue() == CSSLineStyle.LineStyle.solid)
			return solidInstance;
		else
			return new CSSBorderStyle(value);
	}

	/**
	 * The cached instance is reused only while the same parent object is passed, so alternating
	 * parents builds a new object on every call.
	 */
	public static synchronized CSSBorderStyle make(CSSBorderStyle parent)
	{
		Validator.notNull("parent", parent);
		if (inheritInstance == null)
			inheritInstance = new CSSBorderStyle(parent);
		if (inheritInstance.parent != parent)
			inheritInstance = new CSSBorderStyle(parent);
		return inheritInstance;
	}

	public static CSSBorderStyle make(AttributeSet set)
	{
		return make(null, set);
	}

	public static CSSBorderStyle make(String attributeValue)
	{
		return make(interpret(attributeValue));
	}

	/**
	 * Inheritance is checked before the default case, and uniform sides before the per-side
	 * constructor. With no parent style, an inherited border inherits from the unspecified
	 * default.
	 */
	public static CSSBorderStyle make(CSSStyle parent, AttributeSet set)
	{
		Validator.notNull("set", set);
		SideSpecificAttributes att = new SideSpecificAttributes(set, "border-style", "none");
		if (att.isInherited())
		{
			CSSBorderStyle parentBorderStyle = parent == null ? make() : parent.getBox().getBorder().getBorderStyle();
			return make(parentBorderStyle);
		}
		if (att.isDefault())
			return make();
		if (att.allSidesEqual())
			return make(interpret(att.getShortcutValue()));
		else
			return new CSSBorderStyle(parent, att);
	}

	/**
	 * Skips the shared instances, so the result is never unspecified.
	 */
	public static CSSBorderStyle make(CSSLineStyle all, CSSLineStyle top, CSSLineStyle left, CSSLineStyle bottom, CSSLineStyle right)
	{
		return new CSSBorderStyle(all, top, left, bottom, right);
	}

	public static void removeAttributesFrom(MutableAttributeSet set)
	{
		Validator.notNull("set", set);
		set.removeAttribute("border-style");
		set.removeAttribute("border-top-style");
		set.removeAttribute("border-left-style");
		set.removeAttribute("border-bottom-style");
		set.removeAttribute("border-right-style");
	}

	public static void removeSwingAttributesFrom(MutableAttributeSet set)
	{
		Validator.notNull("set", set);
	}

	/**
	 * Both the shorthand and each side go through this one parser, which rejects a missing or
	 * invalid value before building the line style.
	 */
	private static CSSLineStyle interpret(String attributeValue)
	{
		throwIfMissing("border-style", attributeValue);
		throwIfInvalid("border-style", attributeValue, isValid(attributeValue));
		return CSSLineStyle.make(attributeValue);
	}

}
