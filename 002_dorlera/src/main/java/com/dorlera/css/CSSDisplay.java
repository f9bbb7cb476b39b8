/*
 * Models the CSS display property: one shared instance for each of its four keywords, plus a
 * default that holds inline. make(String) checks the keyword and maps it to its instance.
 * make(CSSStyle, AttributeSet) turns a missing or "inherit" value into an inherited instance tied
 * to the parent style's box display, or to the default when there is no parent style. Only CSS
 * attributes are written, because the Swing methods add and remove nothing.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public final class CSSDisplay extends CSSPropertyBase<CSSDisplay.Display> {

	public enum Display {

		inline("inline"),
		none("none"),
		/**
		 * The constant is inlineBlock but its CSS name is inline-block, and contains and
		 * valueOfName match only the CSS name.
		 */
		inlineBlock("inline-block"),
		block("block");

		private final String name;

		Display(String aName) {
			name = aName;
		}

		public static boolean contains(String aName) {

			for (Display next : Display.values()) {
				if (next.name.equalsIgnoreCase(aName)) {
					return true;
				}
			}
			return false;

		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}

		public static Display valueOfName(String aName) {

			for (Display next : Display.values()) {
				if (next.name.equalsIgnoreCase(aName)) {
					return next;
				}
			}

			throw new IllegalArgumentException("No enum const class " + Display.class.getName() + "." + aName);

		}

	}

	public static final String attributeKey = "display";
	/**
	 * The default holds inline but is a different object from inlineInstance, which is how
	 * isUnspecified tells them apart.
	 */
	private static final CSSDisplay defaultInstance = new CSSDisplay();
	private static CSSDisplay inheritInstance = null;
	private static final CSSDisplay blockInstance = new CSSDisplay(Display.block);
	private static final CSSDisplay inlineInstance = new CSSDisplay(Display.inline);
	private static final CSSDisplay inlineBlockInstance = new CSSDisplay(Display.inlineBlock);
	private static final CSSDisplay noneInstance = new CSSDisplay(Display.none);

	public static boolean canHandle(String anAttributeKey) {
		return attributeKey.equalsIgnoreCase(anAttributeKey);
	}

	/**
	 * Blank input is rejected, but a non-blank value is matched untrimmed, so "block " with a
	 * trailing space is invalid.
	 */
	public static boolean isValid(String anAttributeValue) {

		if (anAttributeValue == null || anAttributeValue.trim().length() == 0) {
			return false;
		}

		if (!Display.contains(anAttributeValue)) {
			return false;
		}

		return true;

	}

	public static CSSDisplay make() {
		return defaultInstance;
	}

	public static CSSDisplay make(Display aValue) {

		Validator.notNull("value", aValue);

		// Each keyword maps to its own shared instance, so equal keywords give the same object.
		switch (aValue) {

			case block:
				return blockInstance;

			case inline:
				return inlineInstance;

			case inlineBlock:
				return inlineBlockInstance;

			case none:
				return noneInstance;

		}

		throw new IllegalArgumentException("Cannot make display: " + aValue);

	}

	/**
	 * Keeps only the latest inherited instance and replaces it whenever the parent is a different
	 * object; synchronized because the cache is shared static state.
	 */
	public static synchronized CSSDisplay make(CSSDisplay aParent) {

		Validator.notNull("parent", aParent);

		if (inheritInstance == null) {
			inheritInstance = new CSSDisplay(aParent);
		}
		if (inheritInstance.parent != aParent) {
			inheritInstance = new CSSDisplay(aParent);
		}
		return inheritInstance;

	}

	public static CSSDisplay make(AttributeSet anAttributeSet) {
		return make(null, anAttributeSet);
	}

	public static CSSDisplay make(String aValue) {

		throwIfMissing(attributeKey, aValue);

		// Presence and validity are checked first, so valueOfName sees only known names.
		throwIfInvalid(attributeKey, aValue, isValid(aValue));

		return make(Display.valueOfName(aValue));

	}

	public static CSSDisplay make(CSSStyle aParent, AttributeSet anAttributeSet) {

		Validator.notNull("set", anAttributeSet);

		String value = (String)anAttributeSet.getAttribute(attributeKey);

		// A missing value or "inherit" in any case inherits from the parent style's box display,
		// or from the default without a parent style.
		if (value == null || "inherit".equalsIgnoreCase(value)) {

			CSSDisplay parentDisplay = aParent == null ? CSSDisplay.make() : aParent.getBox().getDisplay();

			return CSSDisplay.make(parentDisplay);

		} else {
			return CSSDisplay.make(value);
		}

	}

	public static void removeAttributesFrom(MutableAttributeSet aSet) {
		Validator.notNull("set", aSet);
		aSet.removeAttribute(attributeKey);
	}

	/**
	 * Only the set is checked, because display has no Swing attribute to remove.
	 */
	public static void removeSwingAttributesFrom(MutableAttributeSet aSet) {
		Validator.notNull("set", aSet);
	}

	private CSSDisplay() {
		super(Display.inline);
	}

	private CSSDisplay(CSSDisplay aParent) {
		super(aParent);
	}

	private CSSDisplay(Display aValue) {
		super(aValue);
	}

	@Override
	public void addAttributesTo(MutableAttributeSet aSet) {
		addAttributeTo(attributeKey, aSet);
	}

	/**
	 * Left empty because display adds nothing to Swing attribute sets.
	 */
	@Override
	public void addSwingAttributeTo(MutableAttributeSet aSet) {
	}

	@Override
	public CSSDisplay getResolvedProperty() {
		return (CSSDisplay)super.getResolvedProperty();
	}

	public boolean isUnspecified() {
		return (defaultInstance == this || isInherited);
	}

}
