package com.dorlera.css;

import com.dorlera.css.exam.Media;
import com.dorlera.util.Validator;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Holds the resolved font property for a CSS style.
 *
 * @see CSSFontSize
 * @see CSSFontStyle
 * @see CSSFontWeight
 */
public final class CSSFont extends CSSPropertyBase<Font> {

	/**
	 * The "font" attribute.
	 */
	public static final String attributeKey = "font";

	/**
	 * The "font-family" attribute.
	 */
	public static final String attributeKeyFamily = "font-family";

	/**
	 * The default font, a plain 16 point "Dialog" font.
	 */
	public static final Font defaultFont = Font.decode("Dialog-PLAIN-16");

	/**
	 * The default style instance.
	 */
	private static final CSSFont defaultInstance = new CSSFont();

	/**
	 * The CSS pixel to printer point conversion factor, which assumes 96 pixels per inch.
	 */
	private static final float dpiAdjustment = 96F / 72F;

	/**
	 * The last inherited instance made by public make().
	 */
	private static CSSFont inheritInstance = null;

	/**
	 * The font size, as if printed, as a number in printer points. A printer point is 1/72 of an inch. A value of 12
	 * here would produce 1/6" high letters, or about 16 pixels high on screen at 96 pixels per inch.
	 */
	private Float fontSizeUnscaledPoints;

	/**
	 * The text decoration.
	 */
	private CSSTextDecoration decoration;

	/**
	 * The font family.
	 */
	private String family;

	/**
	 * The vertical align information.
	 */
	private CSSVerticalAlign verticalAlign;

	/**
	 * The line-height.
	 */
	private CSSLineHeight lineHeight;

	/**
	 * The relative media used to determine the size.
	 */
	private CSSMedia relativeMedia;

	/**
	 * The font size.
	 */
	private CSSFontSize size;

	/**
	 * The font style.
	 */
	private CSSFontStyle style;

	/**
	 * The font weight.
	 */
	private CSSFontWeight weight;

	/**
	 * Constructor.
	 */
	private CSSFont() {
		// This builds the singleton returned by make(). isUnspecified tests identity with that
		// singleton, so a separate instance made from defaultFont through make(Font) counts as
		// specified.
		this(defaultFont);
	}

	/**
	 * Constructor.
	 * @param value a font
	 */
	private CSSFont(final Font value) {
		super(value);
		// Screen media makes addSwingAttributeTo multiply by dpiAdjustment again. A font made from
		// a Java Font therefore returns to its own size: 12 points becomes 16.
		relativeMedia = CSSMedia.make(Media.SCREEN);
		weight = value.isBold() ? CSSFontWeight.make(CSSFontWeight.Weight.namedBold)
				: CSSFontWeight.make();
		style = value.isItalic() ? CSSFontStyle.make(CSSFontStyle.Style.italic)
				: CSSFontStyle.make();

		// The getSize2D method call returns a scaled value.
		fontSizeUnscaledPoints = value.getSize2D() / dpiAdjustment;
		// The constructor divides the Font's screen size by dpiAdjustment to get the printed size,
		// so the default 16 point Dialog font is stored as 16 / (96 / 72) = 12 points. The size
		// and line height are both built from that unscaled value.
		size = CSSFontSize.make(CSSLength.make(fontSizeUnscaledPoints,
				CSSUnitOfMeasurement.PT), null, relativeMedia);
		lineHeight = CSSLineHeight.makeDefault(fontSizeUnscaledPoints);
		family = value.getFamily();

		@SuppressWarnings(value = "unchecked")
		Map<TextAttribute, ?> map = value.getAttributes();
		verticalAlign = CSSVerticalAlign.make(map);
		decoration = CSSTextDecoration.make(map);
	}

	/**
	 * Constructor.
	 * @param parent the parent property
	 */
	private CSSFont(final CSSFont parent) {
		// An inherited instance leaves every font field null. Each getter, and equals and
		// hashCode, must delegate to the parent while isInherited is true, and must never read the
		// fields directly.
		super(parent);
	}

	/**
	 * Constructor.
	 * @param parentStyle the parent or null
	 * @param set the set holding the styles
	 */
	private CSSFont(final CSSStyle parentStyle, final AttributeSet set) {
		// The fields are filled by setValue, not by the superclass constructor.
		setValue(parentStyle, set);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addAttributesTo(final MutableAttributeSet set) {
		Validator.notNull("set", set);

		// Existing font keys are cleared first, so keys from a previous call never survive. An
		// inherited or unspecified font leaves the set with at most the "font" key.
		removeAttributesFrom(set);

		if (isInherited) {
			// An inherited font writes only the "font" key through the base class, not the
			// expanded properties.
			super.addAttributeTo(attributeKey, set);
			return;
		}

		if (isUnspecified()) {
			return;
		}

		size.addAttributesTo(set);
		style.addAttributesTo(set);
		weight.addAttributesTo(set);
		lineHeight.addAttributesTo(set);
		set.addAttribute(attributeKeyFamily, family);
		verticalAlign.addAttributesTo(set);
		decoration.addAttributesTo(set);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addSwingAttributeTo(final MutableAttributeSet set) {
		if (isInherited) {
			parent.addSwingAttributeTo(set);
		} else if (isUnspecified()) {

			// If the format has nothing, the default is to
			// remove any attributes of interest.

			removeSwingAttributesFrom(set);
		} else {

			// But, if the attribute was set to anything else, set the
			// swing style accordingly.

			StyleConstants.setFontFamily(set, family);
			// The family is stored under both the StyleConstants key and TextAttribute.FAMILY.
			// makeFont copies only TextAttribute keys into the Font, so the second entry is the
			// one that reaches the Font.
			set.addAttribute(TextAttribute.FAMILY, family);
			style.addSwingAttributeTo(set);
			weight.addSwingAttributeTo(set);
			verticalAlign.addSwingAttributeTo(set);
			decoration.addSwingAttributeTo(set);

			// The font display is scaled relative to the printed
			// font, so scale the font up accordingly.

			if (relativeMedia.getValue().isScreen()) {
				// On screen the printed size is scaled up, for example 12 points to 16. For print
				// media the points are used unchanged.
				CSSFontSize.addSwingAttributeTo(fontSizeUnscaledPoints
						* dpiAdjustment, set);
			} else {
				CSSFontSize.addSwingAttributeTo(fontSizeUnscaledPoints, set);
			}

			lineHeight.addSwingAttributeTo(set, this);
		}
	}

	/**
	 * Gets whether the attribute key is one of the font properties.
	 * @param attributeKey the attribute key
	 * @return true if handled
	 */
	public static boolean canHandle(final String attributeKey) {
		return CSSFont.attributeKey.equalsIgnoreCase(attributeKey)
				|| CSSFontSize.canHandle(attributeKey)
				|| CSSFontStyle.canHandle(attributeKey)
				|| CSSFontWeight.canHandle(attributeKey)
				|| attributeKeyFamily.equalsIgnoreCase(attributeKey)
				|| CSSLineHeight.canHandle(attributeKey)
				|| CSSVerticalAlign.canHandle(attributeKey)
				|| CSSTextDecoration.canHandle(attributeKey);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		final CSSFont font = (CSSFont) obj;
		if (isInherited || font.isInherited) {
			// Inherited fonts compare by their resolved property, and hashCode does the same, so
			// the two stay consistent.
			return getResolvedProperty().equals(font.getResolvedProperty());
		}

		if (decoration != null ? !decoration.equals(font.decoration)
				: font.decoration != null) {
			return false;
		}
		if (verticalAlign != null ? !verticalAlign
				.equals(font.verticalAlign) : font.verticalAlign != null) {
			return false;
		}
		if (fontSizeUnscaledPoints != null ? !fontSizeUnscaledPoints
				.equals(font.fontSizeUnscaledPoints)
				: font.fontSizeUnscaledPoints != null) {
			return false;
		}
		if (family != null ? !family.equals(font.family) : font.family != null) {
			return false;
		}
		if (lineHeight != null ? !lineHeight.equals(font.lineHeight)
				: font.lineHeight != null) {
			return false;
		}
		if (relativeMedia != null ? !relativeMedia
				.equals(font.relativeMedia) : font.relativeMedia != null) {
			return false;
		}
		if (size != null ? !size.equals(font.size) : font.size != null) {
			return false;
		}
		if (style != null ? !style.equals(font.style) : font.style != null) {
			return false;
		}
		if (weight != null ? !weight.equals(font.weight) : font.weight != null) {
			return false;
		}

		return true;
	}

	/**
	 * Gets font size, as if printed, as a number in printer points.
	 * @return the unscaled font size, in points
	 * <p/>
	 * A printer point is 1/72 of an inch. A value of 12 here would produce 1/6" high
	 * letters, or about 16 pixels high on screen at 96 pixels per inch.
	 */
	public Float getFontSizeUnscaledPoints() {
		if (isInherited) {
			return ((CSSFont) parent).getFontSizeUnscaledPoints();
		}
		return fontSizeUnscaledPoints;
	}

	/**
	 * Gets the font family.
	 * @return the family name
	 */
	public String getFamily() {
		if (isInherited) {
			return ((CSSFont) parent).getFamily();
		}
		return family;
	}

	/**
	 * Gets the line height.
	 * @return the value
	 */
	public CSSLineHeight getLineHeight() {
		if (isInherited) {
			return ((CSSFont) parent).getLineHeight();
		}
		return lineHeight;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CSSFont getResolvedProperty() {
		return (CSSFont) super.getResolvedProperty();
	}

	/**
	 * Gets the font size.
	 * @return the value
	 */
	public CSSLength getSize() {
		if (isInherited) {
			return ((CSSFont) parent).getSize();
		}
		return size.getValue();
	}

	/**
	 * Gets the font style.
	 * @return the value
	 */
	public CSSFontStyle getStyle() {
		if (isInherited) {
			return ((CSSFont) parent).getStyle();
		}
		return style;
	}

	/**
	 * Gets the text decoration.
	 * @return the value
	 */
	public CSSTextDecoration getTextDecoration() {
		if (isInherited) {
			return ((CSSFont) parent).getTextDecoration();
		}
		return decoration;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Font getValue() {
		if (isInherited) {
			return super.getValue();
		}
		// The Font is rebuilt on every call and cached in value. This form never scales, so sizes
		// stay in printed points.
		value = makeFont(false);
		return value;
	}

	/**
	 * Gets the value as a Java Font.
	 * @param doScale true to scale Java Font to be displayed on the screen; false to just use the
	 * unscaled total value, i.e., as if the actual points were recorded on paper.
	 * @return the parse value
	 */
	public Font getValue(final boolean doScale) {
		if (isInherited) {
			return ((CSSFont) parent).getValue(doScale);
		}
		value = makeFont(doScale);
		return value;
	}

	/**
	 * Gets the vertical align.
	 * @return the value
	 */
	public CSSVerticalAlign getVerticalAlign() {
		if (isInherited) {
			return ((CSSFont) parent).getVerticalAlign();
		}
		return verticalAlign;
	}

	/**
	 * Gets the font weight.
	 * @return the value
	 */
	public CSSFontWeight getWeight() {
		if (isInherited) {
			return ((CSSFont) parent).getWeight();
		}
		return weight;
	}

	/**
	 * Gets the x-height, the height of the lower case "x" character, for this font.
	 * @return the x-height in pixels
	 */
	public float getXHeightScaledPixels() {
		// The scaled font gives the result in screen pixels. The render context uses the identity
		// transform, no antialiasing and fractional metrics.
		final GlyphVector vector = getValue(true).createGlyphVector(
				new FontRenderContext(null, false, true), "x");
		return (float) vector.getVisualBounds().getHeight();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		if (isInherited) {
			return getResolvedProperty().hashCode();
		}
		int result = fontSizeUnscaledPoints != null ? fontSizeUnscaledPoints
				.hashCode() : 0;
		result = 31 * result + (family != null ? family.hashCode() : 0);
		result = 31 * result + (decoration != null ? decoration.hashCode() : 0);
		result = 31 * result
				+ (verticalAlign != null ? verticalAlign.hashCode() : 0);
		result = 31 * result + (lineHeight != null ? lineHeight.hashCode() : 0);
		result = 31
				* result
				+ (relativeMedia != null ? relativeMedia.hashCode() : 0);
		result = 31 * result + (size != null ? size.hashCode() : 0);
		result = 31 * result + (style != null ? style.hashCode() : 0);
		result = 31 * result + (weight != null ? weight.hashCode() : 0);
		return result;
	}

	/**
	 * Gets whether the font shorthand value can be parsed.
	 * @param attributeValue the rule to parse
	 * @return true if success; false if not
	 */
	public static boolean isValid(final String attributeValue) {
		if (attributeValue == null) {
			return false;
		}
		final AttributeSet set = interpret(attributeValue);
		return getParsingError(set) == null;
	}

	/**
	 * Gets whether the value can be parsed.
	 * @param attributeName the name of the attribute
	 * @param attributeValue the rule to parse; must not be null or empty
	 * @return true if success; false if not
	 */
	public static boolean isValid(final String attributeName,
			final String attributeValue) {
		if (attributeValue == null) {
			return false;
		}
		if (attributeValue.trim().length() == 0) {
			return false;
		}

		// Only "font" and "font-family" are validated here. Other names that canHandle accepts
		// still return false.
		if (attributeKey.equalsIgnoreCase(attributeName)) {
			final AttributeSet set = interpret(attributeValue);
			return getParsingError(set) == null;
		}

		if (attributeKeyFamily.equalsIgnoreCase(attributeName)) {
			return isValidFamily(attributeValue);
		}

		return false;
	}

	/**
	 * Gets whether there is a unspecified font, which is equivalent to a returning null value.
	 * @return true if unspecified
	 */
	public boolean isUnspecified() {
		// This holds for the shared default instance and for every inherited instance.
		return defaultInstance == this || isInherited;
	}

	/**
	 * Gets the default font descriptor.
	 * @return a font descriptor
	 */
	public static CSSFont make() {
		return defaultInstance;
	}

	/**
	 * Gets a font descriptor from a font.
	 * @param value a font; must not be null.
	 * @return a font family descriptor
	 */
	public static CSSFont make(final Font value) {
		Validator.notNull("value", value);
		return new CSSFont(value);
	}

	/**
	 * Gets an inherited font descriptor.
	 * @param parent the parent font; must not be null
	 * @return a font family descriptor
	 */
	public synchronized static CSSFont make(final CSSFont parent) {
		Validator.notNull("parent", parent);
		// Only the most recent inherited instance is cached. It is reused only when the parent is
		// the same object, so alternating parents build a new instance each time. The lock guards
		// the static field.
		if (inheritInstance == null) {
			inheritInstance = new CSSFont(parent);
		}
		if (inheritInstance.parent != parent) {
			inheritInstance = new CSSFont(parent);
		}
		return inheritInstance;
	}

	/**
	 * Gets the font family descriptor for a set of attributes for attribute value. This method only parses the font
	 * property, if it exists, and ignores all other attributes.
	 * @param attributeValue the rule to parse; must not be null or empty
	 * @return a font family descriptor
	 */
	public static CSSFont make(final String attributeValue) {
		throwIfMissing(attributeKey, attributeValue);
		// The shorthand is parsed once here to validate it and again by interpret to build the
		// set.
		throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));
		return make(null, interpret(attributeValue));
	}

	/**
	 * Gets the font family descriptor for a set of attributes with no parent.
	 * @param set the set holding the styles; must not be null
	 * @return a font family descriptor
	 */
	public static CSSFont make(final AttributeSet set) {
		return make(null, set);
	}

	/**
	 * Gets the font family descriptor for a set of attributes and parent.
	 * @param parent the parent style or null
	 * @param set the set holding the styles; must not be null
	 * @return a font family descriptor
	 */
	public static CSSFont make(final CSSStyle parent, final AttributeSet set) {
		Validator.notNull("set", set);

		// There must be at least one element that this class
		// understands in order that this property be in force.

		boolean isVisible = false;

		// Only String keys are checked. At least one key accepted by canHandle must be present, or
		// the result is an inherited font.
		final Enumeration<?> e = set.getAttributeNames();
		while (e.hasMoreElements()) {
			final Object next = e.nextElement();
			if (next instanceof String && canHandle((String) next)) {
				isVisible = true;
				break;
			}
		}

		final String attributeValue = (String) set.getAttribute(
				CSSFont.attributeKey);
		// A "font" value of "inherit" makes the whole font inherit, even if other font keys are
		// present.
		if (isVisible && !"inherit".equalsIgnoreCase(attributeValue)) {
			return new CSSFont(parent, set);
		}

		// With no parent style, inheritance falls back to the default instance.
		final CSSFont parentFont = parent == null ? CSSFont.make() : parent
				.getFont();
		return make(parentFont);
	}

	/**
	 * Gets a set of attributes equivalent to given shorthand expression of the font property.
	 * @param shorthand the shorthand expression of a CSS "font" property, e.g., "bold 11pt/13pt Arial"
	 * @return a set attributes for the rule; never null
	 * <p/>
	 * The expression must contain at least a font size and font family, in that order, with optional leading style information
	 * and following line height.
	 * <p/>
	 * A slash following a font size indicates the line height. When present, it must be preceded with a font size.
	 * <p/>
	 * If a slash is present, a "line-height" property accompanies the "font-size" property.
	 */
	public static MutableAttributeSet interpret(final String shorthand) {
		// Tokens are split on spaces. For example, "bold 11pt/13pt Arial" gives font-weight
		// "bold", font-size "11pt", line-height "13pt" and font-family "Arial". Errors are
		// recorded in the set and parsing continues, so the set is always returned and callers
		// check getParsingError.
		final MutableAttributeSet set = new SimpleAttributeSet();

		final DelimitedList list = DelimitedList.parse(DelimitedList
				.normalize(shorthand), ' ', (char) 0, EscapeStrategy.NONE);
		list.removeNulls();

		// An empty or all-space shorthand yields only this error.
		if (list.size() == 0) {
			addParsingErrorTo(set, "Missing value for font property.");
			return set;
		}

		boolean nextMustBeLineHeight = false;
		boolean nextMustBeFamily = false;
		final StringBuilder bfrFamily = new StringBuilder();

		for (final String next : list) {

			// Once the family starts, every remaining token joins it with single spaces, even
			// tokens that look like sizes. For example, "12pt Times New Roman" gives the family
			// "Times New Roman".
			if (nextMustBeFamily) {
				if (bfrFamily.length() > 0) {
					bfrFamily.append(' ');
				}
				bfrFamily.append(next);
				continue;
			}

			// Slash? Ensure that it is valid here.

			if ("/".equals(next)) {
				// A second slash is reported, but parsing continues as if a line height follows.
				if (nextMustBeLineHeight
						|| set.getAttribute("line-height") != null) {
					addParsingErrorTo(set,
							"Font shorthand may only have one slash.");
				}
				nextMustBeLineHeight = true;
				continue;
			}

			// Try split on the slash first.

			String[] pair;
			if (next.indexOf('/') >= 0) {
				// split drops trailing empty strings. "11pt/" gives one element, while "/13pt" and
				// "11pt/13pt" give two. Three or more pieces, such as "11pt//13pt", match no case
				// and are checked below as an ordinary token.
				pair = next.split("/");

				switch (pair.length) {
				case 1:

					// 1 element means it is a dangling slash which
					// can only mean that font size is the first element

					if (CSSFontSize.isValid(pair[0])) {
						set.addAttribute("font-size", pair[0]);
						nextMustBeLineHeight = true;
					} else {
						addParsingErrorTo(set, "\"" + pair[0]
								+ "\" is not a valid font size.");
					}
					continue;
				case 2:

					// Two elements means font size could be present.

					if (pair[0].length() > 0) {
						if (CSSFontSize.isValid(pair[0])) {
							set.addAttribute("font-size", pair[0]);
						} else {
							addParsingErrorTo(set, "\"" + pair[0]
									+ "\" is not a valid font size.");
						}
					} else {
						// A leading-slash token such as "/13pt" is accepted only after a size
						// token, as in "11pt /13pt".
						if (set.getAttribute("font-size") == null) {
							addParsingErrorTo(set,
									"Font size missing preceding \"" + pair[1]
											+ "\".");
						}
					}

					if (CSSLineHeight.isValid(pair[1])) {
						set.addAttribute("line-height", pair[1]);
					} else {
						addParsingErrorTo(set, "\"" + pair[1]
								+ "\" is not a valid line height.");
					}
					continue;
				}
			}

			// Must follow a font size so it could only be the line-height.

			if (nextMustBeLineHeight) {
				// This token follows a lone "/" or a dangling "11pt/".
				if (CSSLineHeight.isValid(next)) {
					set.addAttribute("line-height", next);
				} else {
					addParsingErrorTo(set, "\"" + next
							+ "\" is not a valid line height.");
				}
				nextMustBeLineHeight = false;
				continue;
			}

			// It is the leading font style.

			if (CSSFontStyle.isValid(next)) {
				if (set.getAttribute("font-style") != null) {
					addParsingErrorTo(set,
							"A font style is already present preceding \""
									+ next + "\".");
				} else {
					set.addAttribute("font-style", next);
				}
				continue;
			}

			// It is the leading font weight.

			if (CSSFontWeight.isValid(next)) {
				if (set.getAttribute("font-weight") != null) {
					addParsingErrorTo(set,
							"A font weight is already present preceding \""
									+ next + "\".");
				} else {
					set.addAttribute("font-weight", next);
				}
				continue;
			}

			// It is the font size.

			if (CSSFontSize.isValid(next)) {
				if (set.getAttribute("font-size") != null) {
					addParsingErrorTo(set,
							"A font size is already present preceding \""
									+ next + "\".");
				} else {
					set.addAttribute("font-size", next);
				}
				continue;
			}

			// It is the first part of the font family.

			bfrFamily.append(next);
			nextMustBeFamily = true;
		}

		// A font size must be present.

		if (set.getAttribute("font-size") == null) {
			addParsingErrorTo(set, "Missing font size.");
		}

		// We need a font family.

		if (bfrFamily.length() > 0) {
			final String family = bfrFamily.toString();
			if (isValidFamily(family)) {
				set.addAttribute(attributeKeyFamily, family);
			} else {
				addParsingErrorTo(set, "\"" + family
						+ "\" is not a valid font family name");
			}
		} else {
			addParsingErrorTo(set, "Missing font family.");
		}

		// A slash without a following line height is an error.

		if (nextMustBeLineHeight) {
			addParsingErrorTo(set, "Missing line height.");
		}

		return set;
	}

	/**
	 * Removes the font properties from given attribute set.
	 * @param set the attribute set; must not be null
	 */
	public static void removeAttributesFrom(final MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(attributeKey);
		set.removeAttribute(attributeKeyFamily);
		CSSFontSize.removeAttributesFrom(set);
		CSSFontStyle.removeAttributesFrom(set);
		CSSFontWeight.removeAttributesFrom(set);
		CSSLineHeight.removeAttributesFrom(set);
		CSSVerticalAlign.removeAttributesFrom(set);
		CSSTextDecoration.removeAttributesFrom(set);
	}

	/**
	 * Removes the font properties from given attribute set as represented by Swing attributes.
	 * @param set the attribute set; must not be null
	 */
	public static void removeSwingAttributesFrom(final MutableAttributeSet set) {
		Validator.notNull("set", set);
		CSSFontSize.removeSwingAttributesFrom(set);
		CSSFontStyle.removeSwingAttributesFrom(set);
		CSSFontWeight.removeSwingAttributesFrom(set);
		CSSLineHeight.removeSwingAttributesFrom(set);
		CSSVerticalAlign.removeSwingAttributesFrom(set);
		CSSTextDecoration.removeSwingAttributesFrom(set);
		set.removeAttribute(StyleConstants.Family);
		set.removeAttribute(TextAttribute.FAMILY);
	}

	/**
	 * Gets whether the value is a CSS font family.
	 * @param attributeValue the attribute value; may be null
	 * @return true if valid; false if not
	 */
	private static boolean isValidFamily(final String attributeValue) {
		if (attributeValue == null) {
			return false;
		}

		if (attributeValue.trim().length() == 0) {
			return false;
		}

		// A single value with a hyphen would get flagged as a
		// family name, but be nonetheless invalid.

		if (attributeValue.indexOf('-') >= 0) {
			return false;
		}

		// This is a substring test, so any value containing "inherit" is rejected.
		if (attributeValue.indexOf("inherit") >= 0) {
			return false;
		}

		final int firstSpaceIndex = attributeValue.indexOf(' ');
		if (firstSpaceIndex == 0) {
			return false;
		}

		// A multi-word value whose first word is a length, weight, style or size is rejected,
		// because it reads as shorthand rather than a family.
		if (firstSpaceIndex > 0) {
			final String firstWord = attributeValue
					.substring(0, firstSpaceIndex);
			if (CSSLength.isValid(firstWord)) {
				return false;
			}
			if (CSSFontWeight.isValid(firstWord)) {
				return false;
			}
			if (CSSFontStyle.isValid(firstWord)) {
				return false;
			}
			if (CSSFontSize.isValid(firstWord)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Makes the Java font.
	 * @param doScale true to scale Java Font to be displayed reasonably on the screen; false to just use the unscaled total
	 * value, i.e., as if the actual points were recorded on paper.
	 * @return a font
	 */
	private Font makeFont(boolean doScale) {

		final MutableAttributeSet set = new SimpleAttributeSet();
		// For screen media this adds the scaled size. Unscaled use then overwrites it with the
		// printed points, and the line height is added again after that overwrite.
		addSwingAttributeTo(set);
		if (!doScale) {
			CSSFontSize.addSwingAttributeTo(fontSizeUnscaledPoints, set);
			lineHeight.addSwingAttributeTo(set);
		}

		// An empty set yields the shared defaultFont rather than a new Font.
		if (set.getAttributeCount() == 0) {
			return defaultFont;
		}

		final Map<TextAttribute, Object> map = new HashMap<TextAttribute, Object>();
		final Enumeration<?> e = set.getAttributeNames();
		Object next;
		Object value;
		while (e.hasMoreElements()) {
			next = e.nextElement();
			value = set.getAttribute(next);

			if (value == null) {
				continue;
			}

			// Null values and non-TextAttribute keys such as StyleConstants entries are dropped,
			// because the Font map accepts only TextAttribute keys.
			if (next instanceof TextAttribute) {
				map.put((TextAttribute) next, value);
			}
		}

		return new Font(map);
	}

	/**
	 * Sets the font properties from a set and any fonts that were inherited.
	 * @param parentStyle the parent style or null
	 * @param set a set of attributes; must not be null
	 */
	private void setValue(final CSSStyle parentStyle, final AttributeSet set) {
		AttributeSet overrideSet = set;
		final String shorthand = (String) set.getAttribute(attributeKey);
		if (shorthand != null) {
			// The shorthand is expanded first, and the explicit attributes are then copied over
			// it. An explicit property therefore overrides the shorthand value for the same key.
			overrideSet = interpret(shorthand);
			((MutableAttributeSet) overrideSet).addAttributes(set);
		}

		// The media is resolved first, because size, line height and vertical align all take it.
		relativeMedia = CSSMedia.make(parentStyle, overrideSet);

		weight = CSSFontWeight.make(parentStyle, overrideSet);
		style = CSSFontStyle.make(parentStyle, overrideSet);

		// The font-size property must be interpreted in terms of
		// a printed output.

		size = CSSFontSize.make(parentStyle, overrideSet, relativeMedia);
		// The unscaled size must exist before the line height, which is computed from it.
		fontSizeUnscaledPoints = size.getUsedValueInUnscaledPoints();

		lineHeight = CSSLineHeight.make(parentStyle, overrideSet,
				fontSizeUnscaledPoints, relativeMedia);

		// The shorthand family arrives under "font-family" through the merged set. A missing value
		// or "inherit" falls back to the parent font's family, or to the default font's family
		// when there is no parent.
		family = (String) overrideSet.getAttribute(attributeKeyFamily);

		final CSSFont parentFont = parentStyle == null ? make()
				: parentStyle.getFont();

		// Handle missing values inherited from parent font.

		if (family == null) {
			family = parentFont.getFamily();
		} else if ("inherit".equalsIgnoreCase(family)) {
			family = parentFont.getFamily();
		}

		// This receives the instance before decoration is assigned, so decoration is still null at
		// that point.
		verticalAlign = CSSVerticalAlign.make(parentStyle, overrideSet, this,
				relativeMedia, lineHeight);

		decoration = CSSTextDecoration.make(parentStyle, overrideSet);
	}
}
