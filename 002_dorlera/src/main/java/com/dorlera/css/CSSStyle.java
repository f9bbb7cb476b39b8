/*
 * Models a CSS style declaration as nine sub-properties (anti-aliasing, background, box, font,
 * foreground, media, text indent, white-space, zoom) and converts it between CSS attributes, Swing
 * attributes and live Swing components. A style string goes through parse into an attribute set.
 * The make factories turn that set, with an optional parent, into sub-properties through setValue,
 * which then rolls them back into the stored attribute set. An inherited style keeps no
 * sub-properties of its own: its getters, Swing output, equals and hashCode all defer to the
 * parent or to the resolved property.
 */
package com.dorlera.css;

import com.dorlera.css.exam.Media;
import com.dorlera.util.Validator;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * A base class for handling a CSS Style declaration.
 *
 * Handles font properties as well as background-color, anti-aliasing and all box model formatting.
 */
public final class CSSStyle extends CSSPropertyBase<MutableAttributeSet> {

    /**
     * The attribute key to access style properties.
     */
    public static final String attributeKey = "style";

    /* The "style" property */

    private CSSAntiAlias antiAlias;
    /**
     * Each sub-property field is filled only by setValue; on a style built by the parent-only
     * constructor they stay null, so reads must go through the getters, which reach the parent
     * when isInherited is set.
     */
    private CSSBackgroundColor background;
    private CSSBox box;
    private CSSFont font;
    private CSSColor foreground;
    private CSSMedia media;
    private CSSTextIndent textIndent;
    private CSSWhiteSpace whiteSpace;
    private CSSZoom zoom;

    // used by make()
    private CSSStyle() {
        // Every sub-property is built from an empty attribute set with no parent, so each takes
        // its own default; both make() and the inherit branch of make(parent, set) rely on this.
        this(SimpleAttributeSet.EMPTY);
    }

    /**
     * Create an inherited style.
     *
     * @param parent
     *            a CSSStyle
     */
    private CSSStyle(CSSStyle parent) {
        // Only the parent goes to the base class and setValue is never called, so all sub-property
        // fields are left null here.
        super(parent);
    }

    private CSSStyle(AttributeSet set) {
        // A null parent means no sub-property has a style to inherit from.
        setValue(null, set);
    }

    /**
     * Creates a new instance.
     *
     * @param parent
     *            (may be null) the parent style
     * @param set
     *            (not null) the attributes
     */
    private CSSStyle(CSSStyle parent, AttributeSet set) {
        // The parent is stored on the instance and is also handed to setValue, where each
        // sub-property factory uses it as its inheritance source.
        this.parent = parent;
        setValue(parent, set);
    }

    public void addAttributesTo(MutableAttributeSet set) {
        Validator.notNull("set", set);

        // Existing style keys and sub-property keys are cleared first, so values from an earlier
        // style cannot survive alongside the new ones.
        removeAttributesFrom(set);

        if (isInherited) {
            // An inherited style writes only its own entry under the "style" key through the base
            // class, not the expanded sub-property keys.
            super.addAttributeTo(attributeKey, set);
            return;
        }

        // Test if the style is a default (0-length) style
        if (isUnspecified()) {
            return ;
        }

        // Each sub-property writes its own CSS keys into the set that was cleared above.
        font.addAttributesTo(set);
        foreground.addAttributesTo(set);
        background.addAttributesTo(set);
        antiAlias.addAttributesTo(set);
        box.addAttributesTo(set);
        media.addAttributesTo(set);
        textIndent.addAttributesTo(set);
        whiteSpace.addAttributesTo(set);
        zoom.addAttributesTo(set);
    }

    public void addSwingAttributeTo(MutableAttributeSet set) {
        Validator.notNull("set", set);

        if (isInherited) {
            // The whole Swing output of an inherited style comes from the parent, recursively up
            // to the first style that is not inherited.
            parent.addSwingAttributeTo(set);
            return;
        }

        if (isUnspecified()) {
            // An unspecified style strips the Swing keys instead of leaving stale values from
            // whatever last wrote to the set.
            removeSwingAttributesFrom(set);
        } else {
            font.addSwingAttributeTo(set);
            foreground.addSwingAttributeTo(set);
            background.addSwingAttributeTo(set);
            box.addSwingAttributeTo(set);
            antiAlias.addSwingAttributeTo(set);
            media.addSwingAttributeTo(set);
            // Only text indent receives the media; getMedia resolves through the parent when this
            // style is inherited.
            textIndent.addSwingAttributeTo(set, getMedia());
            whiteSpace.addSwingAttributeTo(set);
            zoom.addSwingAttributeTo(set);
        }
    }

    public void applyStyle(Container component) {

        // Null containers and containers that are not JComponents are ignored, because opacity can
        // only be set on a JComponent.
        if (component == null) {
            return;
        }

        if (!(component instanceof JComponent)) {
            return;
        }

        JComponent jComponent = (JComponent) component;

        // Values are read through the getters, so an inherited style paints the component with its
        // parent's background and font.
        Color backgroundColor = getBackground().getValue();

        // A transparent background makes the component non-opaque
        if (backgroundColor.equals(CSSBackgroundColor.transparentColor)) {
            jComponent.setOpaque(false);
            // With a null background, AWT falls back to the parent container's background colour,
            // which matches the non-opaque setting.
            component.setBackground(null);
        } else {
            jComponent.setOpaque(true);
            component.setBackground(backgroundColor);
        }

        Font scaledFont = getFont().getValue(true);
        component.setFont(scaledFont);

        // Vertical alignment is taken from the font property and applied using the style's font
        // and media.
        getFont().getVerticalAlign().applyAlignment(jComponent, getFont(), getMedia());
    }

    public static boolean canHandle(String attributeKey) {
        // The match ignores case, so "STYLE" is accepted, and a null key yields false.
        return CSSStyle.attributeKey.equalsIgnoreCase(attributeKey);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && getClass() == obj.getClass()) {
            CSSStyle style = (CSSStyle) obj;
            // An inherited style is compared by its resolved property, so it equals a separate
            // style whose fields match the parent's, consistent with hashCode.
            if (isInherited) {
                return getResolvedProperty().equals(style.getResolvedProperty());
            }

            // Each field is compared null-safely: two null fields count as equal, while one null
            // and one set field fails.
            if (antiAlias != null ? !antiAlias.equals(style.antiAlias) : style.antiAlias != null) {
                return false;
            }
            if (background != null ? !background.equals(style.background) : style.background != null) {
                return false;
            }
            if (box != null ? !box.equals(style.box) : style.box != null) {
                return false;
            }
            if (font != null ? !font.equals(style.font) : style.font != null) {
                return false;
            }
            if (foreground != null ? !foreground.equals(style.foreground) : style.foreground != null) {
                return false;
            }
            if (media != null ? !media.equals(style.media) : style.media != null) {
                return false;
            }
            if (textIndent != null ? !textIndent.equals(style.textIndent) : style.textIndent != null) {
                return false;
            }
            if (whiteSpace != null ? !whiteSpace.equals(style.whiteSpace) : style.whiteSpace != null) {
                return false;
            }
            if (zoom != null ? !zoom.equals(style.zoom) : style.zoom != null) {
                return false;
            }

            return true;
        }
        return false;
    }

    public CSSAntiAlias getAntiAlias() {
        if (isInherited) {
          // Every getter follows this pattern: an inherited style asks its parent, recursing until
          // a style with its own fields is reached.
          return ((CSSStyle)parent).getAntiAlias();
        }
        return antiAlias;
    }

    public CSSBackgroundColor getBackground() {
        if (isInherited) {
            return ((CSSStyle) parent).getBackground();
        }
        return background;
    }

    public CSSBorder getBorder() {
        if (isInherited) {
            return ((CSSStyle) parent).getBorder();
        }
        return box.getBorder();
    }

    public CSSBorderColor getBorderColor() {
        if (isInherited) {
            return ((CSSStyle) parent).getBorderColor();
        }
        return box.getBorder().getBorderColor();
    }

    public CSSBox getBox() {
        if (isInherited) {
            return ((CSSStyle) parent).getBox();
        }
        return box;
    }

    public CSSFont getFont() {
        if (isInherited) {
            return ((CSSStyle) parent).getFont();
        }
        return font;
    }

    public CSSColor getForeground() {
        if (isInherited) {
            return ((CSSStyle) parent).getForeground();
        }
        return foreground;
    }

    public CSSLengthProperty getHeight() {
        if (isInherited) {
            return ((CSSStyle) parent).getHeight();
        }
        return box.getHeight();
    }

    public CSSLengthProperty getLeft() {
        if (isInherited) {
            return ((CSSStyle) parent).getLeft();
        }
        return box.getLeft();
    }

    public CSSLineHeight getLineHeight() {
        if (isInherited) {
            return ((CSSStyle) parent).getLineHeight();
        }
        return font.getLineHeight();
    }

    public CSSMaxHeight getMaxHeight() {
        if (isInherited) {
            // In the inherited case the value is read from the parent's box, which itself resolves
            // through further parents.
            return ((CSSStyle) parent).getBox().getMaxHeight();
        }
        return box.getMaxHeight();
    }

    public CSSMaxWidth getMaxWidth() {
        if (isInherited) {
            return ((CSSStyle) parent).getBox().getMaxWidth();
        }
        return box.getMaxWidth();
    }

    public CSSMedia getMedia() {
        if (isInherited) {
            return ((CSSStyle) parent).getMedia();
        }
        return media;
    }

    public CSSLengthProperty getMinHeight() {
        if (isInherited) {
            return ((CSSStyle) parent).getBox().getMinHeight();
        }
        return box.getMinHeight();
    }

    public CSSLengthProperty getMinWidth() {
        if (isInherited) {
            return ((CSSStyle) parent).getBox().getMinWidth();
        }
        return box.getMinWidth();
    }

    public CSSStyle getResolvedProperty() {
        return (CSSStyle) super.getResolvedProperty();
    }

    public CSSTextIndent getTextIndent() {
        if (isInherited) {
            return ((CSSStyle) parent).getTextIndent();
        }
        return textIndent;
    }

    public CSSLengthProperty getTop() {
        if (isInherited) {
            return ((CSSStyle) parent).getTop();
        }
        return box.getTop();
    }

    public int getUsedLineHeightInScaledPixels() {
        // The line height is resolved against this style's media, which may come from a parent.
        return getLineHeight().getUsedValueInScaledPixels(getMedia());
    }

    public CSSWhiteSpace getWhiteSpace() {
        if (isInherited) {
            return ((CSSStyle) parent).getWhiteSpace();
        }
        return whiteSpace;
    }

    public CSSLengthProperty getWidth() {
        if (isInherited) {
            return ((CSSStyle) parent).getWidth();
        }
        return box.getWidth();
    }

    public CSSZoom getZoom() {
        if (isInherited) {
            return ((CSSStyle) parent).getZoom();
        }
        return zoom;
    }

    public int hashCode() {
        if (isInherited) {
            return getResolvedProperty().hashCode();
        }

        int result = 0;
        // Standard 31-multiplier polynomial over the nine fields in a fixed order, with null
        // contributing 0; for example, if only antiAlias is set with hash h, the result is h times
        // 31 to the eighth power.
        result = 31 * result + (antiAlias != null ? antiAlias.hashCode() : 0);
        result = 31 * result + (background != null ? background.hashCode() : 0);
        result = 31 * result + (box != null ? box.hashCode() : 0);
        result = 31 * result + (font != null ? font.hashCode() : 0);
        result = 31 * result + (foreground != null ? foreground.hashCode() : 0);
        result = 31 * result + (media != null ? media.hashCode() : 0);
        result = 31 * result + (textIndent != null ? textIndent.hashCode() : 0);
        result = 31 * result + (whiteSpace != null ? whiteSpace.hashCode() : 0);
        result = 31 * result + (zoom != null ? zoom.hashCode() : 0);

        return result;
    }

    public boolean isAbsolute() {
        // Going through getBox means an inherited style reports its parent's box settings.
        return getBox().isAbsolute();
    }

    public boolean isLeftToRight() {
        return getBox().isLeftToRight();
    }

    public boolean isUnspecified() {
        return false;
    }

    public static boolean isValid(String attributeValue) {
        try {
            // Any Throwable raised while parsing, not just ParsingException, makes the value
            // invalid.
            parse(attributeValue);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static CSSStyle make() {
        // Returns a new default style on every call rather than a shared one.
        return new CSSStyle();
    }

    /**
     * Create a style from the specified string
     *
     * Equivalent to <code>CSSStyle.make(CSSStyle.parse(style)</code>, both of which may
     * throw a <code>ParsingException</code> for invalid values.
     *
     * @param attributeValue
     * @return a new object
     * @throws ParsingException
     *             if the attribute is not parsable
     */
    public static CSSStyle make(String attributeValue) {
        // The string path has no parent, so sub-properties can take only their own defaults, never
        // a parent's values.
        return make(parse(attributeValue));
    }

    /**
     * @param set
     *            not null
     */
    public static CSSStyle make(AttributeSet set) {
        Validator.notNull("set", set);
        return new CSSStyle(set);
    }

    /**
     * Obtain an inherited CSSStyle.
     */
    public static synchronized CSSStyle make(CSSStyle parent) {
        Validator.notNull("parent", parent);
        // A new inherited style is created on each call; the lock serialises callers, but no state
        // is cached.
        return new CSSStyle(parent);
    }

    /**
     * Create a style from the specified attributes and an optional parent.
     *
     * @param parent
     *            the parent style
     * @param set
     *            not null
     * @return a new object
     * @throws ParsingException
     *             if the attribute is not parsable
     */
    public static CSSStyle make(CSSStyle parent, AttributeSet set) {
        Validator.notNull("set", set);

        // A "style" value of "inherit", in any case, yields an inherited style; with no parent it
        // inherits from a fresh default style.
        if ("inherit".equalsIgnoreCase((String) set.getAttribute(CSSStyle.attributeKey))) {
            CSSStyle parentStyle = (parent == null) ? CSSStyle.make() : parent;
            return CSSStyle.make(parentStyle);
        }

        return new CSSStyle(parent, set);
    }

    /**
     * Validate the attribute value and return corresponding
     * MutableAttributeSet
     *
     * @param attributeValue
     * @return a possibly empty MutableAttributeSet
     * @throws ParsingException
     *             if the attribute is not parsable
     */
    public static MutableAttributeSet parse(String attributeValue) throws ParsingException {

        // The value is checked for presence before any splitting is attempted.
        throwIfMissing(CSSStyle.attributeKey, attributeValue);

        MutableAttributeSet set = new SimpleAttributeSet();

        // The normalised value is split into declarations at each ';'.
        DelimitedList list = DelimitedList.parse(
                DelimitedList.normalize(attributeValue),
                ';',
                '\0',
                EscapeStrategy.NONE);
        list.removeNulls();

        for (String declaration : list) {
            // Only the first colon splits a declaration, so "font-family: a:b" gives the key
            // "font-family" and the value "a:b".
            int colonPosition = declaration.indexOf(":");

            if (colonPosition < 0) {
                // A declaration without a colon rejects the whole value, and the error reports the
                // full input rather than just the bad declaration.
                throw new ParsingException("Cannot interpret (missing colon): " + attributeValue, -1, -1);
            }

            String property = declaration.substring(0, colonPosition).trim();
            String value = declaration.substring(colonPosition + 1).trim();

            // Keys are lowercased but values keep their case, so "Color : Red" becomes "color" →
            // "Red"; a repeated property replaces the earlier entry, so the last one wins.
            set.addAttribute(property.toLowerCase(), value);
        }

        return set;
    }

    /**
     * @param set
     *            not null
     */
    public static void removeAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);

        // The "style" key is removed together with every sub-property's keys, undoing everything
        // addAttributesTo writes.
        set.removeAttribute(attributeKey);
        CSSFont.removeAttributesFrom(set);
        CSSColor.removeAttributesFrom(set);
        CSSBackgroundColor.removeAttributesFrom(set);
        CSSAntiAlias.removeAttributesFrom(set);
        CSSBox.removeAttributesFrom(set);
        CSSMedia.removeAttributesFrom(set);
        CSSTextIndent.removeAttributesFrom(set);
        CSSWhiteSpace.removeAttributesFrom(set);
        CSSZoom.removeAttributesFrom(set);
    }

    /**
     * @param set
     *            not null
     */
    public static void removeSwingAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);

        // The "style" key is left alone here because it is not a Swing attribute.
        CSSFont.removeSwingAttributesFrom(set);
        CSSColor.removeSwingAttributesFrom(set);
        CSSBackgroundColor.removeSwingAttributesFrom(set);
        CSSAntiAlias.removeSwingAttributesFrom(set);
        CSSBox.removeSwingAttributesFrom(set);
        CSSMedia.removeSwingAttributesFrom(set);
        CSSTextIndent.removeSwingAttributesFrom(set);
        CSSWhiteSpace.removeSwingAttributesFrom(set);
        CSSZoom.removeSwingAttributesFrom(set);
    }

    /**
     * Configures the initial containing block for the target size and media. See CSS2, 10.1
     */
    void configureInitialContainingBlock(
            int targetWidth,
            int targetHeight,
            boolean isScreen,
            boolean isOverridingStyle) {

        // The media sub-property is replaced by screen or print according to the flag.
        media = CSSMedia.make(isScreen ? Media.SCREEN : Media.PRINT);

        // Integer target sizes are wrapped as float lengths, for example 800 becomes a length of
        // 800.0.
        CSSLength width = CSSLength.make(Float.valueOf(targetWidth));
        CSSLength height = CSSLength.make(Float.valueOf(targetHeight));

        // Because this goes through getBox, on an inherited style it configures the parent's box.
        getBox().configureInitialContainingBlock(width, height, isOverridingStyle);
    }

    /**
     * Computes the position of this box within the formatting context.
     */
    void positionBox(CSSFormattingContext context, int childIndex) {
        // Positioning is delegated to the box; an inherited style uses its parent's box.
        getBox().computePosition(context, childIndex);
    }

    private void setValue(CSSStyle parent, AttributeSet set) {
        Validator.notNull("set", set);

        // isInherited is cleared first so that the addAttributesTo call at the end takes the full
        // path, not the inherited one.
        this.isInherited = false;

        // Media and font must be built before text indent, because CSSTextIndent.make takes both.
        media = CSSMedia.make(parent, set);
        font = CSSFont.make(parent, set);
        foreground = CSSColor.make(parent, set);
        background = CSSBackgroundColor.make(parent, set);
        antiAlias = CSSAntiAlias.make(parent, set);
        textIndent = CSSTextIndent.make(parent, set, font, media);
        box = CSSBox.make(parent, set);
        whiteSpace = CSSWhiteSpace.make(parent, set);
        zoom = CSSZoom.make(parent, set);

        // This builds the rolled-up style
        value = new SimpleAttributeSet();
        // This must run last, because addAttributesTo reads every sub-property field that was
        // filled above.
        addAttributesTo(value);
    }
}
