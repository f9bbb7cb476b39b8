/*
 * Converts CSS color values between text, java.awt.Color and attribute sets. Text goes through
 * interpret, which first swaps a named color for its hex code and then reads either a #rgb or
 * #rrggbb code or an rgb(r,g,b) function. getColorAttributeValueHex and addColorAttribute turn a
 * Color back into uppercase #RRGGBB text. The make factories share one instance each for the
 * default, white, black and the most recent inherited parent, and build a new instance for any
 * other color. An instance writes its color into CSS attributes or into the Swing foreground keys,
 * or hands the Swing write to its parent when inherited.
 */
package com.dorlera.css;

import com.dorlera.css.exam.Recognizer;
import com.dorlera.util.Validator;

import java.awt.Color;
import java.awt.font.TextAttribute;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

public class CSSColor extends CSSPropertyBase<Color> {

	/**
	 * Named colors with their hex codes; lookups compare the name field ignoring case, so "Red"
	 * and "RED" both find red.
	 */
	public enum ColorValue {

		aqua("aqua", "#00FFFF"),
		black("black", "#000000"),
		blue("blue", "#0000FF"),
		fuchsia("fuchsia", "#FF00FF"),
		gray("gray", "#808080"),
		green("green", "#008000"),
		lime("lime", "#00FF00"),
		maroon("maroon", "#800000"),
		navy("navy", "#000080"),
		olive("olive", "#808000"),
		purple("purple", "#800080"),
		red("red", "#FF0000"),
		silver("silver", "#C0C0C0"),
		teal("teal", "#008080"),
		white("white", "#FFFFFF"),
		yellow("yellow", "#FFFF00"),
		orange("orange", "#FFA500");

		public final String code;
		public final String name;

		ColorValue(String anIdentifierName, String anAttributeCode) {
			name = anIdentifierName;
			code = anAttributeCode;
		}

		public static boolean contains(String aName) {

			for (ColorValue next : ColorValue.values()) {
				if (next.name.equalsIgnoreCase(aName)) {
					return true;
				}
			}
			return false;

		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		/**
		 * Decodes the hex code on every call, so each call returns a new Color.
		 */
		public Color getValue() {
			return Color.decode(code);
		}

		@Override
		public String toString() {
			return name;
		}

		/**
		 * Matches the name field, not the constant name, and throws when nothing matches;
		 * interpret calls contains first, so the exception is not reached from there.
		 */
		public static ColorValue valueOfName(String aName) {

			for (ColorValue next : ColorValue.values()) {
				if (next.name.equalsIgnoreCase(aName)) {
					return next;
				}
			}
			throw new IllegalArgumentException("No enum const class " + ColorValue.class.getName() + "." + aName);

		}

	}

	public static final String attributeKey = "color";
	/**
	 * make(Color) recreates white and black if either is ever null, and make(CSSColor) keeps only
	 * the most recently used inherited instance.
	 */
	private static CSSColor blackInstance = new CSSColor(Color.black);
	/**
	 * The default holds black but counts as unspecified, unlike blackInstance, which holds the
	 * same color.
	 */
	private static final CSSColor defaultInstance = new CSSColor();
	private static CSSColor inheritInstance = null;
	private static CSSColor whiteInstance = new CSSColor(Color.white);

	/**
	 * Alpha is dropped, so a half-transparent red is stored as #FF0000.
	 */
	public static void addColorAttribute(Color aValue, String anAttributeKey, MutableAttributeSet aSet) {

		StringBuilder buffer = new StringBuilder(20);

		buffer.append("#");

		appendColorHex(buffer, aValue.getRed());
		appendColorHex(buffer, aValue.getGreen());
		appendColorHex(buffer, aValue.getBlue());

		aSet.addAttribute(anAttributeKey, buffer.toString());

	}

	public static boolean canHandle(String anAttributeKey) {
		return attributeKey.equalsIgnoreCase(anAttributeKey);
	}

	public static String getColorAttributeValueHex(Color aValue) {

		StringBuilder buffer = new StringBuilder(20);

		buffer.append("#");

		appendColorHex(buffer, aValue.getRed());
		appendColorHex(buffer, aValue.getGreen());
		appendColorHex(buffer, aValue.getBlue());

		return buffer.toString();

	}

	public static Color interpret(String anAttributeValue) {
		return interpret(attributeKey, anAttributeValue);
	}

	public static Color interpret(String anAttributeName, String anAttributeValue) {

		throwIfMissing(attributeKey, anAttributeValue);

		String code = anAttributeValue;

		// A named color is replaced by its hex code first, so "teal" continues below as a # code.
		if (ColorValue.contains(code)) {
			code = ColorValue.valueOfName(code).code;
		}

		// The rgb( prefix is matched case-sensitively and without trimming, so "RGB(" or a leading
		// space falls through to the invalid branch.
		if (code.charAt(0) == '#') {
			return interpretColorCode(code);
		} else if (code.startsWith("rgb(")) {
			return interpretColorFunction(code);
		}

		// Any other form is reported through throwIfInvalid with a false validity flag; the null
		// return is reached only if that call returns normally.
		throwIfInvalid(anAttributeName, anAttributeValue, false);
		return null;

	}

	/**
	 * A value is valid exactly when interpret finishes without any exception.
	 */
	public static boolean isValid(String anAttributeValue) {

		try {
			interpret(anAttributeValue);
		} catch (Exception ex) {
			return false;
		}

		return true;

	}

	public static CSSColor make() {
		return defaultInstance;
	}

	public static CSSColor make(String anAttributeValue) {
		return make(interpret(anAttributeValue));
	}

	public static CSSColor make(AttributeSet anAttributeSet) {
		return make(null, anAttributeSet);
	}

	/**
	 * Reuses the cached inherited instance only when its parent is the same object, so alternating
	 * parents A, B, A builds three instances; synchronized because the cache is shared static
	 * state.
	 */
	public static synchronized CSSColor make(CSSColor aParent) {

		Validator.notNull("parent", aParent);

		if (inheritInstance == null) {
			inheritInstance = new CSSColor(aParent);
		}
		if (inheritInstance.parent != aParent) {
			inheritInstance = new CSSColor(aParent);
		}
		return inheritInstance;

	}

	/**
	 * White and black come back as shared instances; any other color gets a new instance on each
	 * call.
	 */
	public static synchronized CSSColor make(Color aValue) {

		Validator.notNull("value", aValue);

		if (Color.white.equals(aValue)) {

			if (whiteInstance == null) {
				whiteInstance = new CSSColor(aValue);
			}

			return whiteInstance;

		} else if (Color.black.equals(aValue)) {

			if (blackInstance == null) {
				blackInstance = new CSSColor(aValue);
			}

			return blackInstance;

		} else {
			return new CSSColor(aValue);
		}

	}

	/**
	 * A missing value or "inherit" in any case yields an inherited instance whose parent is the
	 * parent style's foreground, or the default when there is no parent style.
	 */
	public static CSSColor make(CSSStyle aParent, AttributeSet anAttributeSet) {

		Validator.notNull("set", anAttributeSet);

		String value = (String)anAttributeSet.getAttribute(CSSColor.attributeKey);

		if (value == null || "inherit".equalsIgnoreCase(value)) {

			CSSColor parentColor = aParent == null ? CSSColor.make() : aParent.getForeground();

			return CSSColor.make(parentColor);

		} else {
			return CSSColor.make(value);
		}

	}

	public static void removeAttributesFrom(MutableAttributeSet aSet) {
		Validator.notNull("set", aSet);
		aSet.removeAttribute(CSSColor.attributeKey);
	}

	public static void removeSwingAttributesFrom(MutableAttributeSet aSet) {
		Validator.notNull("set", aSet);
		aSet.removeAttribute(StyleConstants.Foreground);
		aSet.removeAttribute(TextAttribute.FOREGROUND);
	}

	/**
	 * Pads values below 16 to two digits: 10 becomes 0A and 255 becomes FF; Color components
	 * always lie within 0 to 255, so the result is two characters.
	 */
	private static void appendColorHex(StringBuilder buffer, int val) {

		if (val < 16) {
			buffer.append("0");
		}

		buffer.append(Integer.toHexString(val).toUpperCase());

	}

	private static Color interpretColorCode(String aCode) {

		Validator.notNull("code", aCode);

		if (aCode.length() == 0) {
			throw new IllegalArgumentException("Color missing");
		}

		Color color;
		char[] characters;

		// Only lengths 4 and 7, counting the #, are accepted.
		switch (aCode.length()) {

			case 4:

				// Expands shorthand by doubling each digit, so #abc becomes #aabbcc before
				// decoding.
				characters = new char[7];

				characters[0] = '#';
				characters[1] = characters[2] = aCode.charAt(1);
				characters[3] = characters[4] = aCode.charAt(2);
				characters[5] = characters[6] = aCode.charAt(3);

				// Non-hex digits make Color.decode throw NumberFormatException, which is rethrown
				// as IllegalArgumentException naming the expected format.
				try {
					color = Color.decode(String.valueOf(characters));
				} catch (NumberFormatException ex) {
					throw new IllegalArgumentException("Color code (" + aCode + ") must be in hex format #xxx");
				}

				break;

			case 7:

				try {
					color = Color.decode(aCode);
				} catch (NumberFormatException ex) {
					throw new IllegalArgumentException("Color code (" + aCode + ") must be in hex format #xxxxxx");
				}

				break;

			default:

				throw new IllegalArgumentException("Color starting with # must have either 3 or 6 subsequent hex characters: " + aCode);

		}

		return color;

	}

	private static Color interpretColorFunction(String aFunction) {

		Validator.notEmpty("function", aFunction);

		if (!aFunction.startsWith("rgb(") || !aFunction.endsWith(")")) {
			throw new IllegalArgumentException("Unrecognized color: " + aFunction);
		}

		// index advances once per accepted parameter, filling red, green and blue in order.
		int[] rgb = new int[3];
		int index = 0;

		// Tokenize the code

		DelimitedList parmList = DelimitedList.parse(aFunction.substring(4, aFunction.length() - 1), ',', '\0', EscapeStrategy.NONE);

		// The text between "rgb(" and the final ")" is split on commas, and exactly three parts
		// are required.
		if (parmList.size() != 3) {
			throw new IllegalArgumentException("rgb function must have three parameters: " + aFunction);
		}

		// Handle parms

		for (String nextParm : parmList) {

			Recognizer next = new Recognizer(nextParm);

			// A percentage is scaled to 0 to 255 with rounding: 50% gives round(127.5) = 128;
			// plain integers pass unscaled, and the Color constructor rejects any result outside 0
			// to 255.
			if (next.hasNumericPart() && next.isInteger()) {

				rgb[index] = next.asInt();

				if (next.hasSuffix()) {

					if (!next.getSuffix().equals("%")) {
						throw new IllegalArgumentException("Unrecognized color value or percent \"" + aFunction + "\": " + next);
					}

					rgb[index] = Math.round(rgb[index] * 2.55f);

				}

				index++;

			} else {
				throw new IllegalArgumentException("Unrecognized color value or percent \"" + aFunction + "\": " + next);
			}

		}

		return new Color(rgb[0], rgb[1], rgb[2]);

	}

	/**
	 * The no-argument constructor backs defaultInstance with black.
	 */
	CSSColor() {
		this(Color.black);
	}

	CSSColor(CSSColor aParent) {
		super(aParent);
	}

	CSSColor(Color aValue) {
		super(aValue);
	}

	@Override
	public void addAttributesTo(MutableAttributeSet aSet) {
		addAttributeTo(attributeKey, aSet);
	}

	@Override
	public void addAttributeTo(String anAttributeKey, MutableAttributeSet aSet) {

		super.addAttributeTo(anAttributeKey, aSet);

		// Inherited and unspecified instances stop after the superclass call, so no color
		// attribute is written for them.
		if (isInherited || isUnspecified()) {
			return;
		}

		addColorAttribute(value, anAttributeKey, aSet);

	}

	@Override
	public void addSwingAttributeTo(MutableAttributeSet aSet) {

		// Unspecified instances remove both Swing foreground keys so that no earlier color stays
		// behind; a specified color is stored under both StyleConstants.Foreground and
		// TextAttribute.FOREGROUND.
		if (isInherited) {

			parent.addSwingAttributeTo(aSet);

			return;

		} else if (isUnspecified()) {
			removeSwingAttributesFrom(aSet);
		} else {

			StyleConstants.setForeground(aSet, value);

			aSet.addAttribute(TextAttribute.FOREGROUND, value);

		}

	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		// Accepts obj when it is of this class or a subclass, then compares the packed ARGB values
		// from getRGB, ignoring whether either instance is inherited.
		if (!getClass().isAssignableFrom(obj.getClass())) {
			return false;
		}

		CSSColor color = (CSSColor)obj;

		return getValue().getRGB() == color.getValue().getRGB();

	}

	@Override
	public CSSColor getResolvedProperty() {
		return (CSSColor)super.getResolvedProperty();
	}

	@Override
	public int hashCode() {
		// Equal getRGB values carry equal alpha, so equal instances always get equal hashes.
		return getValue().getRGB() * 28 + getValue().getAlpha();

	}

	/**
	 * An explicit black from make(Color) counts as specified even though its color matches the
	 * default.
	 */
	public boolean isUnspecified() {
		return (defaultInstance == this || isInherited);
	}

}
