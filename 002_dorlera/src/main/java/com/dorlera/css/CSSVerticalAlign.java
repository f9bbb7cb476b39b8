package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The CSS <code>vertical-align</code> property and how it is applied to Swing.
 * <li>superscript and subscript set the AWT and StyleConstants attributes
 * <li>middle aligns to the x-height of the relative font
 * <li>text-top aligns to the ascent of the font
 * <li>text-bottom aligns to the descent of the font
 * <li>lengths align using setAlignmentY and/or an empty border
 */
public final class CSSVerticalAlign extends CSSPropertyBase<String> {

    /**
     * Columns are the CSS name, the AWT key, the AWT value when on, the StyleConstants key and
     * alignmentY. An alignmentY of 1f puts the component's bottom edge on the baseline. Null means
     * applyAlignment works the value out from the component and font.
     */
    public static enum Alignment {

        // name, AWT key, AWT value when on, style key, alignmentY
        baseline("baseline", null, null, null, 1f),
        middle("middle", null, null, null, null),
        subscript("sub", TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUB, StyleConstants.Subscript, 1f),
        superscript("super", TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUPER, StyleConstants.Superscript, 1f),
        textTop("text-top", null, null, null, null),
        textBottom("text-bottom", null, null, null, null),
        top("top", null, null, null, 1f),
        bottom("bottom", null, null, null, 1f);

        /**
         * Matches the CSS name, not the Java constant, ignoring case. For example "TEXT-TOP"
         * matches textTop but "textTop" does not. A null name gives false.
         */
        public static boolean contains(String name) {
            for (Alignment next : values()) {
                if (next.name.equalsIgnoreCase(name)) {
                    return true;
                }
            }

            return false;

        }

        /**
         * Uses the same case-insensitive CSS name match as contains. A null or unknown name throws
         * IllegalArgumentException.
         */
        public static Alignment valueOfName(String name) {
            for (Alignment next : values()) {
                if (next.name.equalsIgnoreCase(name)) {
                    return next;
                }
            }

            throw new IllegalArgumentException("No enum const class "
              + Alignment.class.getName()
              + '.'
              + name);

        }

        private final Object styleKey;
        private final Object awtValueWhenOn;
        private final TextAttribute awtAttribute;

        private final Float componentAlignmentY;

        private final String name;

        private Alignment(final String name, final TextAttribute awtAttribute, final Object awtValueWhenOn, final Object styleKey,
                final Float componentAlignmentY) {
            this.name = name;
            this.awtAttribute = awtAttribute;
            this.awtValueWhenOn = awtValueWhenOn;
            this.styleKey = styleKey;
            this.componentAlignmentY = componentAlignmentY;

        }

        public TextAttribute getAWTAttribute() {
            return this.awtAttribute;

        }

        public Object getAWTValueWhenOn() {
            return this.awtValueWhenOn;

        }

        public Float getComponentAlignmentY() {
            return this.componentAlignmentY;

        }

        public String getName() {
            return this.name;

        }

        public Object getStyleKey() {
            return this.styleKey;

        }

        @Override

        public String toString() {
            return this.name;

        }
    }

    public static final String attributeKey = "vertical-align";

    private static final CSSVerticalAlign baselineInstance = new CSSVerticalAlign(Alignment.baseline);

    private static final CSSVerticalAlign defaultInstance = new CSSVerticalAlign();

    /**
     * Cache for make(CSSVerticalAlign); guarded by that synchronized method.
     */
    private static CSSVerticalAlign inheritInstance = null;

    private static final CSSVerticalAlign subscriptInstance = new CSSVerticalAlign(Alignment.subscript);

    private static final CSSVerticalAlign superscriptInstance = new CSSVerticalAlign(Alignment.superscript);

    /**
     * Only set for lengths given in pixels.
     */

    private Float usedAlignmentInPixelsScaled;

    // Used value of a length alignment, in unscaled points.

    private Float usedAlignmentInPointsUnscaled;

    /**
     * Only defaultInstance uses this constructor, and isUnspecified tells it apart from
     * baselineInstance by identity, not by value.
     */
    private CSSVerticalAlign() {
        super(Alignment.baseline.toString());
    }

    private CSSVerticalAlign(final CSSLength length) {
        super(length.toString());

    }

    private CSSVerticalAlign(final Alignment alignment) {
        super(alignment.getName());

    }

    // For inherit

    private CSSVerticalAlign(final CSSVerticalAlign parent) {
        super(parent);
    }

    // Constructor used for length values.

    private CSSVerticalAlign(final String value) {
        super(value);
    }

    /**
     * Adds <code>value</code> to the attribute set <code>set</code> with the default key
     * <code>vertical-align</code>.
     *
     * @param set The attribute set to receive the key/value pair.
     */

    @Override

    public void addAttributesTo(final MutableAttributeSet set) {
        addAttributeTo(CSSVerticalAlign.attributeKey, set);

    }

    @Override

    public void addSwingAttributeTo(final MutableAttributeSet set) {
        // An inherited value delegates to its parent before any keys are removed, so the parent
        // decides what ends up in the set.
        if (isInherited) {
            parent.addSwingAttributeTo(set);
            return;

        }

        // Clears every sub/super key first, so changing from super to sub leaves no stale
        // attribute behind.
        CSSVerticalAlign.removeSwingAttributesFrom(set);

        if (isUnspecified()) {
            return;

        }

        if (Alignment.contains(value)) {
            final Alignment alignment = Alignment.valueOfName(value);

            final TextAttribute key = alignment.getAWTAttribute();
            if (key != null) {
                set.addAttribute(key, alignment.getAWTValueWhenOn());

            }

            final Object key2 = alignment.getStyleKey();
            if (key2 != null) {
                set.addAttribute(key2, Boolean.TRUE);

            }

        }
    }

    /**
     * Aligns <code>component</code> according to this value.
     * <p>
     * If <code>component</code> has no size yet its preferred height is used.
     *
     * @param component      To be updated to match the specified value.
     * @param relativeFont   To determine x-height, ascent and descent.
     * @param relativeMedia  To convert lengths to pixels.
     */

    public void applyAlignment(final JComponent component, final CSSFont relativeFont, final CSSMedia relativeMedia) {
        Validator.notNull("component", component);
        Validator.notNull("relativeFont", relativeFont);
        Validator.notNull("relativeMedia", relativeMedia);

        // A positive length moves the component up through a bottom border. Zero or negative is
        // done with alignmentY alone, e.g. 0px gives 1.0, which is the bottom edge on the
        // baseline.
        if (hasLengthValue()) {
            final float pixels = getUsedValueInPixelsScaled(relativeMedia);

            // Moving up needs a bottom border; otherwise
            // setting AlignmentY is enough.

            if (pixels > 0f) {
                CSSVerticalAlign.alignAboveBaseline(component, Math.round(pixels));

            }
            else {
                component.setAlignmentY(fromPixelsToSwingAlignmentY(component, pixels));

            }

            return;

        }

        final Alignment alignment = getNamedAlignment();
        // Before layout the size is zero, so the preferred height is used instead.
        int componentHeight = component.getSize().height;
        if (componentHeight <= 0) {
            componentHeight = component.getPreferredSize().height;

        }

        final int fontHeightInPixels = relativeFont.getValue(true).getSize();
        // When the font is taller than the component, middle and text-top are done by lifting it
        // with a border. Other alignments go on to the alignmentY path below.
        if (fontHeightInPixels > componentHeight) {
            switch (alignment) {
                case middle:
                    final float xHeight = relativeFont.getXHeightScaledPixels();
                    // Centres the component on half the x-height, e.g. xHeight 8 and height 4 give
                    // a 2 pixel bottom inset.
                    final int newBottom = Math.round((xHeight - componentHeight) / 2f);
                    CSSVerticalAlign.alignAboveBaseline(component, newBottom);
                    return;

                case textTop:
                    final int ascent = component.getFontMetrics(relativeFont.getValue(true)).getAscent();
                    // Puts the component's top at the font ascent, e.g. ascent 12 and height 8
                    // give a 4 pixel inset.
                    final int newBottom2 = ascent - componentHeight;
                    CSSVerticalAlign.alignAboveBaseline(component, newBottom2);
                    return;
            }

        }

        final Float alignmentY = alignment.getComponentAlignmentY();
        if (alignmentY != null) {
            component.setAlignmentY(alignmentY);

        }
        else {
            float pixelsAboveBaseline;

            switch (alignment) {
                case bottom:
                case subscript:
                case superscript:
                case textBottom:
                    final int descent = component.getFontMetrics(relativeFont.getValue(true)).getDescent();
                    pixelsAboveBaseline = -1 * descent;
                    component.setAlignmentY(fromPixelsToSwingAlignmentY(component, pixelsAboveBaseline));
                    break;

                case middle:
                    final float xHeight = relativeFont.getXHeightScaledPixels();

                    pixelsAboveBaseline = -1 * component.getSize().height / 2f + xHeight / 2f;
                    component.setAlignmentY(fromPixelsToSwingAlignmentY(component, pixelsAboveBaseline));
                    break;

                case textTop:
                    final int ascent2 = component.getFontMetrics(relativeFont.getValue(true)).getAscent();

                    pixelsAboveBaseline = ascent2 - componentHeight;
                    component.setAlignmentY(fromPixelsToSwingAlignmentY(component, pixelsAboveBaseline));
                    break;

                case top:
                    break;

                default:
                    throw new RuntimeException("unhandled case: " + alignment);

            }
        }
    }

    /**
     * Returns <code>true</code> if <code>attributeKey</code> is the vertical-align key, with a case-insensitive match.
     *
     * @param attributeKey The candidate attribute key
     * @return Whether or not the candidate can be handled.
     */

    public static boolean canHandle(final String attributeKey) {
        return CSSVerticalAlign.attributeKey.equalsIgnoreCase(attributeKey);

    }

    /**
     * Throws IllegalArgumentException when the value is a length rather than a name.
     */
    public Alignment getNamedAlignment() {
        return Alignment.valueOfName(getValue());

    }

    /**
     * Returns the distance to shift the component down from the top of the line. Lengths return
     * their pixel value, and names not listed below return 0.
     */
    public int getPixelOffset(final JComponent component, final int height, final CSSFont relativeFont, final CSSMedia relativeMedia) {
        if (hasLengthValue()) {
            return Math.round(getUsedValueInPixelsScaled(relativeMedia));

        }

        final Alignment alignment = getNamedAlignment();

        final int fontHeightInPixels = relativeFont.getValue(true).getSize();
        final int ascent = component.getFontMetrics(relativeFont.getValue(true)).getAscent();

        int newTop = 0;
        switch (alignment) {
            case bottom:
                // fall thru to...
            case textBottom:
                newTop = fontHeightInPixels - height;
                break;

            case middle:
                final float xHeight = relativeFont.getXHeightScaledPixels();

                // Centres the component on the x-height midpoint, e.g. ascent 12, xHeight 6 and
                // height 10 give 12 - 8 = 4.
                newTop = ascent - Math.round((xHeight + height) / 2f);
                break;

            case textTop:
                // fall thru to..
            case top:
                break;

            default:
        }

        return newTop;

    }

    @Override

    public CSSVerticalAlign getResolvedProperty() {
        return (CSSVerticalAlign) super.getResolvedProperty();

    }

    /**
     * Any value that is not an Alignment name counts as a length.
     */
    public boolean hasLengthValue() {
        return !hasNamedValue();

    }

    public boolean hasNamedValue() {
        return Alignment.contains(getValue());

    }

    /**
     * An identity check, so only the instance from make() is unspecified, even though
     * baselineInstance holds the same text.
     */
    public boolean isUnspecified() {
        return defaultInstance == this;

    }

    /**
     * Returns <code>true</code> if <code>attributeValue</code> is a length with a unit of measurement
     * or one of the constants in <code>Alignment</code>.
     *
     * @param attributeValue Candidate CSS vertical-align <code>attributeValue</code> value.
     * @return Whether or not the candidate is valid.
     */

    public static boolean isValid(final String attributeValue) {
        if (Alignment.contains(attributeValue)) {
            return true;

        }

        if (!CSSLength.isValid(attributeValue)) {
            return false;

        }

        // auto is a valid CSSLength but not a vertical-align value. Lengths without a unit are
        // rejected below.
        if (CSSLength.isAuto(attributeValue)) {
            return false;

        }

        final CSSLength length = CSSLength.make(attributeValue);

        return length.hasUnitOfMeasurement();

    }

    public static CSSVerticalAlign make() {
        return defaultInstance;

    }

    public static CSSVerticalAlign make(final Map<TextAttribute, ?> map) {
        Validator.notNull("map", map);

        // Sub and super share the TextAttribute.SUPERSCRIPT key, so the map holds at most one of
        // them. A missing key falls through to the unspecified default.
        final Object superscriptValue = map.get(Alignment.superscript.getAWTAttribute());
        if (Alignment.superscript.getAWTValueWhenOn().equals(superscriptValue)) {
            return make(Alignment.superscript);

        }

        final Object subscriptValue = map.get(Alignment.superscript.getAWTAttribute());
        if (Alignment.subscript.getAWTValueWhenOn().equals(subscriptValue)) {
            return make(Alignment.subscript);

        }

        return make();

    }

    /**
     * baseline, sub and super return shared instances. Every other name gets a new instance on
     * each call, so compare by value, not identity.
     */
    public static CSSVerticalAlign make(final Alignment value) {
        Validator.notNull("value", value);

        switch (value) {
            case baseline:
                return CSSVerticalAlign.baselineInstance;

            case subscript:
                return CSSVerticalAlign.subscriptInstance;

            case superscript:
                return CSSVerticalAlign.superscriptInstance;

            default:
                return new CSSVerticalAlign(value);

        }
    }

    /**
     * Returns an instance that inherits from <code>parent</code>.
     * <p>
     * The last such instance is reused while its parent stays the same.
     *
     * @param parent Instance to inherit from.
     */

    public static synchronized CSSVerticalAlign make(final CSSVerticalAlign parent) {
        Validator.notNull("parent", parent);

        if (inheritInstance == null) {
            inheritInstance = new CSSVerticalAlign(parent);

        }

        if (inheritInstance.parent != parent) {
            inheritInstance = new CSSVerticalAlign(parent);

        }

        return inheritInstance;

    }

    public static CSSVerticalAlign make(final AttributeSet set, final CSSFont relativeFont, final CSSMedia relativeMedia,
            final CSSLineHeight lineHeight) {
        return CSSVerticalAlign.make(null, set, relativeFont, relativeMedia, lineHeight);

    }

    /**
     * Creates an instance for a length.
     * <p>
     * This will take the factory path of:
     * <li>Initialize instance
     * <li>Calculate used values
     * <li>return instance
     *
     * @param length        The length to be used.
     * @param relativeFont  The font for relative units.
     * @param relativeMedia Where the DPI is found.
     * @return The new instance.
     */

    public static synchronized CSSVerticalAlign make(final CSSLength length, final CSSFont relativeFont, final CSSMedia relativeMedia,
            final CSSLineHeight lineHeight) {
        Validator.notNull("length", length);

        final CSSVerticalAlign align = new CSSVerticalAlign(length);

        calculateLength(align, relativeFont, relativeMedia, lineHeight);

        return align;

    }

    public static synchronized CSSVerticalAlign make(final String attributeValue, final CSSFont relativeFont, final CSSMedia relativeMedia,
            final CSSLineHeight lineHeight) {
        CSSVerticalAlign.throwIfMissing(CSSVerticalAlign.attributeKey, attributeValue);
        CSSVerticalAlign.throwIfInvalid(CSSVerticalAlign.attributeKey, attributeValue, isValid(attributeValue));

        if (Alignment.contains(attributeValue)) {
            return make(Alignment.valueOfName(attributeValue));

        }

        final CSSVerticalAlign align = new CSSVerticalAlign(attributeValue);

        calculateLength(align, relativeFont, relativeMedia, lineHeight);

        return align;

    }

    public static CSSVerticalAlign make(final CSSStyle parent, final AttributeSet set, final CSSFont relativeFont, final CSSMedia relativeMedia,
            final CSSLineHeight lineHeight) {
        Validator.notNull("set", set);

        // An absent key gives the unspecified default, not baseline.
        final String attributeValue = (String) set.getAttribute(CSSVerticalAlign.attributeKey);
        if (attributeValue == null) {
            return make();

        }

        if ("inherit".equalsIgnoreCase(attributeValue)) {
            // With no parent style, inherit falls back to the value in a default CSSFont.
            final CSSFont parentFont = parent == null ? CSSFont.make() : parent.getFont();
            return make(parentFont.getVerticalAlign());

        }

        final CSSVerticalAlign align = make(attributeValue, relativeFont, relativeMedia, lineHeight);

        calculateLength(align, relativeFont, relativeMedia, lineHeight);

        return align;

    }

    /**
     * Removes the 'vertical-align' CSS key-value pair from the supplied set.
     *
     * @param set The attribute set.
     */

    public static void removeAttributesFrom(final MutableAttributeSet set) {
        Validator.notNull("set", set);

        set.removeAttribute(CSSVerticalAlign.attributeKey);

    }

    public static void removeSwingAttributesFrom(final MutableAttributeSet set) {
        Validator.notNull("set", set);

        for (final Alignment next : Alignment.values()) {
            final TextAttribute key = next.getAWTAttribute();
            if (key != null) {
                set.removeAttribute(key);

            }

            final Object key2 = next.getStyleKey();
            if (key2 != null) {
                set.removeAttribute(key2);

            }

        }
    }

    /**
     * Simple String suitable for debugging.
     *
     * @return Currently not formatted for human consumption; just roughly formatted.
     */

    @Override

    public String toString() {
        final StringBuilder out = new StringBuilder(getClass().getSimpleName()).append('[');
        out.append("value=").append(value);
        out.append(", isInherited=").append(isInherited);
        out.append(']');

        return out.toString();

    }

    /**
     * Writes the vertical alignment of <code>component</code> as a pixel length,
     * using the component's height.
     *
     * @param out       The buffer to be updated with the style property.
     * @param component To get the overall size to determine Y-Align.
     */

    public static void writeStyleProperty(final StringBuilder out, final JComponent component) {
        CSSVerticalAlign.writeStyleProperty(out, component, component.getHeight());

    }

    /**
     * Writes for example "vertical-align: -5.0px"; a zero height writes 0.0px.
     */
    public static void writeStyleProperty(final StringBuilder out, final JComponent component, final int componentHeight) {
        final float pixels = fromSwingAlignmentToPixels(component, componentHeight);

        out.append(CSSVerticalAlign.attributeKey).append(": ").append(pixels).append("px");

    }

    /**
     * An empty bottom inset with alignmentY 1 puts the inset's bottom on the baseline, so the
     * content sits that many pixels higher. The new border goes outside any existing one, and each
     * call adds another layer.
     */
    private static void alignAboveBaseline(final JComponent component, final int pixelsUpFromBaseline) {
        final Insets newInsets = new Insets(0, 0, pixelsUpFromBaseline, 0);
        final Border newBorder = new EmptyBorder(newInsets);

        final Border oldBorder = component.getBorder();
        if (oldBorder == null) {
            component.setBorder(newBorder);

        }
        else {
            component.setBorder(new CompoundBorder(newBorder, oldBorder));

        }

        component.setAlignmentY(1.0f);

    }

    private static void calculateLength(final CSSVerticalAlign align, final CSSFont relativeFont, final CSSMedia relativeMedia,
            final CSSLineHeight lineHeight) {
        if (!align.hasLengthValue()) {
            return;

        }

        // Named values return early above, so only lengths get used values.
        align.usedAlignmentInPointsUnscaled = align.calculateUsedValueInUnscaledPoints(relativeFont, relativeMedia, lineHeight);

        // Pixel lengths also keep their exact pixel value, which getUsedValueInPixelsScaled
        // prefers over converting from points.
        if (CSSLength.getUnitOfMeasurement(align.getValue()) == CSSUnitOfMeasurement.PX) {
            align.usedAlignmentInPixelsScaled = CSSLength.make(align.getValue()).getValue();

        }
    }

    private Float calculateUsedValueInUnscaledPoints(final CSSFont relativeFont, final CSSMedia relativeMedia, final CSSLineHeight lineHeight) {
        if (!hasLengthValue()) {
            return null;

        }

        final CSSLength resolvedLength = CSSLength.make(getValue());
        // Zero is returned before the inherited check, so it needs no font, media or line height.
        if (resolvedLength.isZero()) {
            return 0f;

        }

        if (isInheritingAbsoluteValue()) {
            throw new UnsupportedOperationException("Unable to calculate used value since it is the inherited absolute value");

        }

        // A null font or line height is passed on as null rather than rejected here.
        return calculateUsedValueInUnscaledPoints(resolvedLength, relativeFont == null ? null : relativeFont.getFontSizeUnscaledPoints(), relativeMedia,
                lineHeight == null ? null : lineHeight.getUsedValueInUnscaledPoints());

    }

    /**
     * Converts a pixel offset from the baseline to a Swing alignmentY value.
     *
     * @param component To be aligned
     * @param pixels    Offset in pixels -- can be positive or negative, zero or non-zero.
     * @return The alignmentY, or zero if the component has no height.
     */

    private float fromPixelsToSwingAlignmentY(final JComponent component, final float pixels) {
        final int componentHeight = component.getSize().height;

        // Inverse of fromSwingAlignmentToPixels: height 20 with -5 pixels gives 0.75, and 0 pixels
        // gives 1.0. A zero height returns 0 to avoid dividing by zero.
        return componentHeight == 0 ? 0 : (pixels + componentHeight) / componentHeight;

    }

    /**
     * Converts the alignmentY of <code>component</code> to a pixel offset.
     *
     * @return The offset in pixels, or zero if <code>componentHeight</code> is zero.
     */

    private static float fromSwingAlignmentToPixels(final JComponent component, final int componentHeight) {
        if (componentHeight == 0) {
            return 0;

        }

        final float alignmentY = component.getAlignmentY();
        // E.g. alignmentY 0.75 and height 20 give 15 - 20 = -5 pixels.
        return alignmentY * componentHeight - componentHeight;

    }

    /**
     * @return The pixels to shift -- which might not exactly align but will show.
     */

    private float getUsedValueInPixelsScaled(final CSSMedia relativeMedia) {
        // Order matters: inheritance is resolved before the unspecified and named checks, so those
        // checks apply to the parent.
        if (isInherited) {
            return ((CSSVerticalAlign) parent).getUsedValueInPixelsScaled(relativeMedia);

        }

        if (isUnspecified()) {
            return 1f;

        }

        if (hasNamedValue()) {
            // Named values have no length to convert; callers check hasLengthValue first.
            throw new UnsupportedOperationException("can not convert to pixels: " + getValue());

        }

        if (this.usedAlignmentInPixelsScaled != null) {
            return this.usedAlignmentInPixelsScaled;

        }

        return CSSUnitOfMeasurement.fromPointsToPixels(this.usedAlignmentInPointsUnscaled, relativeMedia);

    }

    /**
     * @return Whether this instance is inherited and has a named value rather than a length.
     */

    private boolean isInheritingAbsoluteValue() {
        if (!isInherited) {
            return false;

        }
        if (hasLengthValue()) {
            return false;

        }
        return true;

    }
}
