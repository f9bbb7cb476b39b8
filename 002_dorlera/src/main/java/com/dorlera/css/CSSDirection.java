/*
 * Models the CSS direction property, whose two values ltr and rtl each carry a TextAttribute
 * run-direction Boolean. A text value is checked by isValid and mapped to one of two shared
 * instances. A missing or "inherit" value instead yields an inherited instance that points at the
 * parent style's box direction, or at the default when there is no parent style. Instances write
 * the keyword into CSS attributes or the run direction into Swing attributes, and an inherited
 * instance hands the Swing write to its parent.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.font.TextAttribute;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public final class CSSDirection extends CSSPropertyBase<CSSDirection.Direction> {

	public enum Direction {

		ltr("ltr", TextAttribute.RUN_DIRECTION_LTR),
		rtl("rtl", TextAttribute.RUN_DIRECTION_RTL);

		private final Boolean awtValue;
		private final String name;

		Direction(String aName, Boolean anAWTValue) {
			name = aName;
			awtValue = anAWTValue;
		}

		public static boolean contains(String aName) {

			for (Direction next : Direction.values()) {
				if (next.name.equalsIgnoreCase(aName)) {
					return true;
				}
			}
			return false;

		}

		public Boolean getAWTValue() {
			return awtValue;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}

		/**
		 * Matches the name field ignoring case and throws when nothing matches.
		 */
		public static Direction valueOfName(String aName) {

			for (Direction next : Direction.values()) {
				if (next.name.equalsIgnoreCase(aName)) {
					return next;
				}
			}

			throw new IllegalArgumentException("No enum const class " + Direction.class.getName() + "." + aName);

		}

	}

	public static final String attributeKey = "direction";
	private static final CSSDirection defaultInstance = new CSSDirection();
	private static CSSDirection inheritInstance = null;
	/**
	 * The default holds ltr but is a different object from ltrInstance, so only ltrInstance counts
	 * as specified.
	 */
	private static final CSSDirection ltrInstance = new CSSDirection(Direction.ltr);
	private static final CSSDirection rtlInstance = new CSSDirection(Direction.rtl);

	public static boolean canHandle(String anAttributeKey) {
		return attributeKey.equalsIgnoreCase(anAttributeKey);
	}

	/**
	 * Blank input is rejected, but a non-blank value is matched untrimmed, so " ltr" with a
	 * leading space is invalid while "LTR" is valid.
	 */
	public static boolean isValid(String anAttributeValue) {

		if (anAttributeValue == null || anAttributeValue.trim().length() == 0) {
			return false;
		}

		if (!Direction.contains(anAttributeValue)) {
			return false;
		}

		return true;

	}

	public static CSSDirection make() {
		return defaultInstance;
	}

	public static CSSDirection make(Direction aValue) {

		Validator.notNull("value", aValue);

		// Every value other than ltr maps to rtlInstance, which covers all cases while the enum
		// has just these two constants.
		return aValue == Direction.ltr ? ltrInstance : rtlInstance;

	}

	/**
	 * Keeps only the latest inherited instance and replaces it whenever the parent is a different
	 * object; synchronized because the cache is shared static state.
	 */
	public static synchronized CSSDirection make(CSSDirection aParent) {

		Validator.notNull("parent", aParent);

		if (inheritInstance == null) {
			inheritInstance = new CSSDirection(aParent);
		}
		if (inheritInstance.parent != aParent) {
			inheritInstance = new CSSDirection(aParent);
		}
		return inheritInstance;

	}

	public static CSSDirection make(AttributeSet anAttributeSet) {
		return make(null, anAttributeSet);
	}

	public static CSSDirection make(String aValue) {

		throwIfMissing(attributeKey, aValue);

		// Presence and validity are checked first, so valueOfName sees only known names and does
		// not throw here.
		throwIfInvalid(attributeKey, aValue, isValid(aValue));

		return make(Direction.valueOfName(aValue));

	}

	public static CSSDirection make(CSSStyle aParent, AttributeSet anAttributeSet) {

		Validator.notNull("set", anAttributeSet);

		String value = (String)anAttributeSet.getAttribute(attributeKey);

		// A missing value or "inherit" in any case inherits from the parent style's box direction,
		// or from the default without a parent style.
		if (value == null || "inherit".equalsIgnoreCase(value)) {

			CSSDirection parentDirection = aParent == null ? CSSDirection.make() : aParent.getBox().getDirection();

			return CSSDirection.make(parentDirection);

		} else {
			return CSSDirection.make(value);
		}

	}

	public static void removeAttributesFrom(MutableAttributeSet aSet) {
		Validator.notNull("set", aSet);
		aSet.removeAttribute(attributeKey);
	}

	public static void removeSwingAttributesFrom(MutableAttributeSet aSet) {
		Validator.notNull("set", aSet);
		aSet.removeAttribute(TextAttribute.RUN_DIRECTION);
	}

	private CSSDirection() {
		super(Direction.ltr);
	}

	private CSSDirection(CSSDirection aParent) {
		super(aParent);
	}

	private CSSDirection(Direction aValue) {
		super(aValue);
	}

	@Override
	public void addAttributesTo(MutableAttributeSet aSet) {
		addAttributeTo(attributeKey, aSet);
	}

	@Override
	public void addSwingAttributeTo(MutableAttributeSet aSet) {

		// Unspecified instances remove RUN_DIRECTION; a specified one stores its enum's Boolean
		// under that key.
		if (isInherited) {

			parent.addSwingAttributeTo(aSet);

			return;

		} else if (isUnspecified()) {
			removeSwingAttributesFrom(aSet);
		} else {
			aSet.addAttribute(TextAttribute.RUN_DIRECTION, value.getAWTValue());
		}

	}

	@Override
	public CSSDirection getResolvedProperty() {
		return (CSSDirection)super.getResolvedProperty();
	}

	public boolean isUnspecified() {
		return (defaultInstance == this || isInherited);
	}

}
