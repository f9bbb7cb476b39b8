/*
 * Models the box of a styled element as one composite property made of offsets, margin, border,
 * padding, width and height with their minimum and maximum limits, positioning scheme, direction,
 * display and text alignment. A box either owns its parts or inherits. An owning box is usually
 * built by setValue, which creates each part from an attribute set and an optional parent style.
 * An inheriting box leaves its parts unset, and its getters forward to the parent box. Once the
 * parts exist, addAttributesTo writes them back into the cached attribute set held in value, and
 * addSwingAttributeTo does the same for Swing attributes. configureInitialContainingBlock is later
 * applied to an owning box to size it to the viewport.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Encapsulates the element box.
 */
public final class CSSBox extends CSSPropertyBase<MutableAttributeSet> {

    /**
     * Key under which an inheriting box is written and under which make(CSSStyle, AttributeSet)
     * looks for the value "inherit"; canHandle matches it ignoring case.
     */
    public static final String attributeKey = "box";

    public static final String attributeKeyBottom = "bottom";

    /**
     * Key for the height length; setValue reads it, addAttributesTo writes it, and make(String)
     * fills it with the same value as width.
     */
    public static final String attributeKeyHeight = "height";

    public static final String attributeKeyLeft = "left";

    /**
     * Key for the minimum height; unlike height it defaults to CSSLength.make() rather than auto.
     */
    public static final String attributeKeyMinHeight = "min-height";

    public static final String attributeKeyMinWidth = "min-width";

    public static final String attributeKeyRight = "right";

    public static final String attributeKeyTop = "top";

    public static final String attributeKeyWidth = "width";

    private CSSTextAlign align;

    private CSSBorder border;

    private CSSDirection direction;

    private CSSDisplay display;

    /**
     * height is the current height and may be replaced by configureInitialContainingBlock;
     * initialHeight keeps the height as first built so that method can still tell whether the
     * style asked for auto.
     */
    private CSSLengthProperty height, initialHeight;

    private CSSMargin margin;

    private CSSMaxHeight maxHeight;

    private CSSMaxWidth maxWidth;

    private CSSLengthProperty minHeight;

    private CSSLengthProperty minWidth;

    private CSSOffsets offsets;

    private CSSPadding padding;

    /**
     * setValue stores this already resolved, while the other parts are kept as their make methods
     * return them.
     */
    private CSSPositioningScheme positioningScheme;

    /**
     * Same pairing as height: width may be overwritten by the viewport size, and initialWidth
     * keeps the styled value.
     */
    private CSSLengthProperty width, initialWidth;

    /**
     * Don't allow instantiation.
     */
    private CSSBox() {
        // Built from the empty set, so every part takes its unspecified default: width and height
        // auto, min sizes CSSLength.make().
        this(SimpleAttributeSet.EMPTY);
    }

    /**
     * Creates a box that inherits from the given {@code parent}.
     */
    private CSSBox(CSSBox parent) {
        // No part field is set here, so this box is only usable through the parent forwarding that
        // the getters perform when isInherited holds, which this constructor leaves to the base
        // class.
        super(parent);
    }

    /**
     * Don't allow instantiation.
     */
    private CSSBox(AttributeSet value) {
        super();

        // Without a parent style, each part is built from the set alone, and any "inherit" value
        // falls back to the initial value.
        setValue(null, value);
    }

    /**
     * Don't allow instantiation.
     */
    private CSSBox(CSSStyle parent, AttributeSet value) {
        super();

        // Stored before setValue so the parent field refers to the style; setValue also receives
        // it to resolve "inherit" values for each part.
        this.parent = parent;

        setValue(parent, value);
    }

    /**
     * Don't allow instantiation.
     */
    private CSSBox(CSSOffsets offsets, CSSMargin margin, CSSBorder border, CSSPadding padding, CSSLengthProperty width, CSSLengthProperty height) {
        super();

        // Builds an owning box straight from parts; a null part gets its own make() default and a
        // null width or height becomes unspecified auto.
        isInherited = false;
        this.offsets = offsets == null ? CSSOffsets.make() : offsets;
        this.margin = margin == null ? CSSMargin.make() : margin;
        this.border = border == null ? CSSBorder.make() : border;
        this.padding = padding == null ? CSSPadding.make() : padding;

        // Limits, positioning, direction, display and alignment always start at their defaults
        // here, whatever parts are passed.
        maxHeight = CSSMaxHeight.make();
        maxWidth = CSSMaxWidth.make();

        positioningScheme = CSSPositioningScheme.make();
        direction = CSSDirection.make();
        display = CSSDisplay.make();
        align = CSSTextAlign.make();

        this.height = height == null ? CSSLengthProperty.makeUnspecified(CSSLength.makeAuto(), attributeKeyHeight, CSSLengthProperty.Orientation.vertical) : height;
        this.width = width == null ? CSSLengthProperty.makeUnspecified(CSSLength.makeAuto(), attributeKeyWidth, CSSLengthProperty.Orientation.horizontal) : width;
        // The sizes as built, auto when none was given. configureInitialContainingBlock reads
        // these fields.
        this.initialHeight = this.height;
        this.initialWidth = this.width;

        // Min sizes use CSSLength.make() as their default, matching the unspecified case in
        // makeMinProperty.
        minHeight = CSSLengthProperty.makeUnspecified(CSSLength.make(), attributeKeyMinHeight, CSSLengthProperty.Orientation.vertical);
        minWidth = CSSLengthProperty.makeUnspecified(CSSLength.make(), attributeKeyMinWidth, CSSLengthProperty.Orientation.horizontal);

        // Caches the attribute form of this box; it must come after every field above is set
        // because addAttributesTo reads all of them.
        value = new SimpleAttributeSet();
        addAttributesTo(value);
    }

    /**
     * Sets the style information in the given {@code value} using the information in this {@code CSSBox}.
     * <p>
     * All attributes associated with this {@code CSSBox} are removed from the {@code value} before adding the ones from
     * this {@code CSSBox}.
     * <p>
     * Calls {@code addAttributesTo} on all children and defaults to {@code addAttributeTo(String, value)} if this is
     * {@code isInherited()}.
     */
    @Override
    public void addAttributesTo(final MutableAttributeSet value) {
        Validator.notNull("set", value);

        // Clearing first means that box keys already in the set, for example an earlier
        // "min-width", do not survive when this box writes a different set of keys.
        removeAttributesFrom(value);

        // An inheriting box writes only through the base class under the box key, never its parts,
        // since those belong to the parent; this calls the base addAttributeTo, not the override
        // below.
        if (isInherited) {
            super.addAttributeTo(attributeKey, value);

            return;
        }

        if (isUnspecified()) {
            return;
        }

        // Composite parts write their own keys; the four CSSLengthProperty fields are handed their
        // key explicitly.
        border.addAttributesTo(value);
        direction.addAttributesTo(value);
        display.addAttributesTo(value);
        height.addAttributeTo(attributeKeyHeight, value);

        margin.addAttributesTo(value);
        maxHeight.addAttributesTo(value);
        maxWidth.addAttributesTo(value);
        minHeight.addAttributeTo(attributeKeyMinHeight, value);
        minWidth.addAttributeTo(attributeKeyMinWidth, value);
        offsets.addAttributesTo(value);
        padding.addAttributesTo(value);
        positioningScheme.addAttributesTo(value);
        width.addAttributeTo(attributeKeyWidth, value);
        align.addAttributesTo(value);
    }

    @Override
    public void addAttributeTo(final String attributeKey, final MutableAttributeSet value) {
        // Writes the literal "inherit" under the given key when inheriting and nothing otherwise;
        // both arguments are checked before that.
        Validator.notNull("set", value);
        Validator.notEmpty("attributeKey", attributeKey);

        if (isInherited) {
            value.addAttribute(attributeKey, "inherit");
        }
    }

    @Override
    public void addSwingAttributeTo(final MutableAttributeSet set) {
        Validator.notNull("set", set);

        // Inheriting boxes defer wholly to the base class for Swing attributes.
        if (isInherited) {
            super.addSwingAttributeTo(set);

            return;
        }

        if (isUnspecified()) {
            removeSwingAttributesFrom(set);
        } else {
            // Width, height and the min sizes are not written as Swing attributes here; only the
            // composite parts contribute.
            border.addSwingAttributeTo(set);
            direction.addSwingAttributeTo(set);
            display.addSwingAttributeTo(set);

            margin.addSwingAttributeTo(set);
            maxHeight.addSwingAttributeTo(set);
            maxWidth.addSwingAttributeTo(set);
            offsets.addSwingAttributeTo(set);
            padding.addSwingAttributeTo(set);
            positioningScheme.addSwingAttributeTo(set);

            align.addSwingAttributeTo(set);
        }
    }

    /**
     * <p>
     * Can also be done by attempting {@code make(CSSStyle, AttributeSet)} for each attribute.
     *
     * @see #make(CSSStyle, AttributeSet)
     */
    public static boolean canHandle(final String attributeKey) {
        // Asks each part in turn, then compares the box's own keys ignoring case, so "Width" is
        // accepted; the first match returns true and unknown keys fall through to false.
        if (CSSOffsets.canHandle(attributeKey)) {
            return true;
        }

        if (CSSMargin.canHandle(attributeKey)) {
            return true;
        }

        if (CSSMaxHeight.canHandle(attributeKey)) {
            return true;
        }

        if (CSSMaxWidth.canHandle(attributeKey)) {
            return true;
        }

        if (CSSBorder.canHandle(attributeKey)) {
            return true;
        }

        if (CSSPadding.canHandle(attributeKey)) {
            return true;
        }

        if (CSSPositioningScheme.canHandle(attributeKey)) {
            return true;
        }

        if (CSSDirection.canHandle(attributeKey)) {
            return true;
        }

        if (CSSDisplay.canHandle(attributeKey)) {
            return true;
        }

        if (CSSTextAlign.canHandle(attributeKey)) {
            return true;
        }

        if (CSSBox.attributeKey.equalsIgnoreCase(attributeKey)) {
            return true;
        }

        if (CSSBox.attributeKeyHeight.equalsIgnoreCase(attributeKey)) {
            return true;
        }

        if (CSSBox.attributeKeyWidth.equalsIgnoreCase(attributeKey)) {
            return true;
        }

        if (CSSBox.attributeKeyMinHeight.equalsIgnoreCase(attributeKey)) {
            return true;
        }

        if (CSSBox.attributeKeyMinWidth.equalsIgnoreCase(attributeKey)) {
            return true;
        }

        return false;
    }

    /**
     * <p>
     * In all cases when {@code isInherited} then the check is done on the resolved properties of the left and right
     * {@code CSSBox}es.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        final CSSBox box = (CSSBox) object;

        // An inheriting box compares as its parent's resolved property; the other box is likewise
        // replaced by its parent's resolved property when it also inherits, and used as is
        // otherwise.
        if (isInherited) {
            final Object resolvedObject = box.isInherited ? box.parent.getResolvedProperty() : box;

            return parent.getResolvedProperty().equals(resolvedObject);
        }
        
        // Null-tolerant pairwise comparison of fourteen parts; initialWidth and initialHeight are
        // not compared, so a box sized to the viewport differs from its styled twin only through
        // width and height.
        if (offsets != null ? !offsets.equals(box.offsets) : box.offsets != null) {
            return false;
        }

        if (margin != null ? !margin.equals(box.margin) : box.margin != null) {
            return false;
        }

        if (border != null ? !border.equals(box.border) : box.border != null) {
            return false;
        }

        if (padding != null ? !padding.equals(box.padding) : box.padding != null) {
            return false;
        }

        if (positioningScheme != null ? !positioningScheme.equals(box.positioningScheme) : box.positioningScheme != null) {
            return false;
        }

        if (direction != null ? !direction.equals(box.direction) : box.direction != null) {
            return false;
        }

        if (display != null ? !display.equals(box.display) : box.display != null) {
            return false;
        }

        if (align != null ? !align.equals(box.align) : box.align != null) {
            return false;
        }

        if (width != null ? !width.equals(box.width) : box.width != null) {
            return false;
        }

        if (height != null ? !height.equals(box.height) : box.height != null) {
            return false;
        }

        if (maxHeight != null ? !maxHeight.equals(box.maxHeight) : box.maxHeight != null) {
            return false;
        }

        if (maxWidth != null ? !maxWidth.equals(box.maxWidth) : box.maxWidth != null) {
            return false;
        }

        if (minHeight != null ? !minHeight.equals(box.minHeight) : box.minHeight != null) {
            return false;
        }

        if (minWidth != null ? !minWidth.equals(box.minWidth) : box.minWidth != null) {
            return false;
        }

        return true;
    }

    /**
     * Each getter keeps forwarding while isInherited holds, so a chain of inheriting boxes ends at
     * the first box that owns its parts; the cast requires an inheriting box's parent to be a
     * CSSBox.
     */
    public CSSTextAlign getAlignment() {
        if (isInherited) {
            return ((CSSBox) parent).getAlignment();
        }

        return align;
    }

    public CSSBorder getBorder() {
        if (isInherited) {
            return ((CSSBox) parent).getBorder();
        }

        return border;
    }

    /**
     * The four side offsets are read from the CSSOffsets part rather than from fields of their
     * own.
     */
    public CSSLengthProperty getBottom() {
        if (isInherited) {
            return ((CSSBox) parent).getBottom();
        }

        return offsets.getBottom();
    }

    public CSSDirection getDirection() {
        if (isInherited) {
            return ((CSSBox) parent).getDirection();
        }

        return direction;
    }

    public CSSDisplay getDisplay() {
        if (isInherited) {
            return ((CSSBox) parent).getDisplay();
        }

        return display;
    }

    public CSSLengthProperty getHeight() {
        if (isInherited) {
            return ((CSSBox) parent).getHeight();
        }

        return height;
    }

    public CSSLengthProperty getLeft() {
        if (isInherited) {
            return ((CSSBox) parent).getLeft();
        }

        return offsets.getLeft();
    }

    public CSSMargin getMargin() {
        if (isInherited) {
            return ((CSSBox) parent).getMargin();
        }

        return margin;
    }

    public CSSMaxHeight getMaxHeight() {
        if (isInherited) {
            return ((CSSBox) parent).getMaxHeight();
        }

        return maxHeight;
    }

    public CSSMaxWidth getMaxWidth() {
        if (isInherited) {
            return ((CSSBox) parent).getMaxWidth();
        }

        return maxWidth;
    }

    public CSSLengthProperty getMinHeight() {
        if (isInherited) {
            return ((CSSBox) parent).getMinHeight();
        }

        return minHeight;
    }

    public CSSLengthProperty getMinWidth() {
        if (isInherited) {
            return ((CSSBox) parent).getMinWidth();
        }

        return minWidth;
    }

    public CSSOffsets getOffsets() {
        if (isInherited) {
            return ((CSSBox) parent).getOffsets();
        }

        return offsets;
    }

    public CSSPadding getPadding() {
        if (isInherited) {
            return ((CSSBox) parent).getPadding();
        }

        return padding;
    }

    public CSSPositioningScheme getPositioningScheme() {
        if (isInherited) {
            return ((CSSBox) parent).getPositioningScheme();
        }

        return positioningScheme;
    }

    @Override
    public CSSBox getResolvedProperty() {
        // Narrows the return type; the cast relies on the base class returning a CSSBox for a box.
        return (CSSBox) super.getResolvedProperty();
    }

    public CSSLengthProperty getRight() {
        if (isInherited) {
            return ((CSSBox) parent).getRight();
        }

        return offsets.getRight();
    }

    public CSSLengthProperty getTop() {
        if (isInherited) {
            return ((CSSBox) parent).getTop();
        }

        return offsets.getTop();
    }

    public CSSLengthProperty getWidth() {
        if (isInherited) {
            return ((CSSBox) parent).getWidth();
        }

        return width;
    }

    /**
     * <p>
     * In all cases when {@code isInherited} then the check is done on the resolved properties of the {@code CSSBox}.
     */
    @Override
    public int hashCode() {
        // Matches equals for an inheriting box: it hashes as its parent's resolved property.
        if (isInherited) {
            return parent.getResolvedProperty().hashCode();
        }

        // Mixes ten parts with the usual multiplier of 31, starting from 0; the limit and min-size
        // fields are left out, which still keeps equal boxes hashing equally because equals checks
        // them too. With every part null the result stays 0.
        int result = 0;

        result = 31 * result + (offsets != null ? offsets.hashCode() : 0);
        result = 31 * result + (margin != null ? margin.hashCode() : 0);
        result = 31 * result + (border != null ? border.hashCode() : 0);
        result = 31 * result + (padding != null ? padding.hashCode() : 0);
        result = 31 * result + (positioningScheme != null ? positioningScheme.hashCode() : 0);
        result = 31 * result + (display != null ? display.hashCode() : 0);
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        result = 31 * result + (align != null ? align.hashCode() : 0);
        result = 31 * result + (width != null ? width.hashCode() : 0);
        result = 31 * result + (height != null ? height.hashCode() : 0);

        return result;
    }

    public boolean isAbsolute() {
        // Goes through the getter, so an inheriting box reports its parent's scheme.
        return getPositioningScheme().getValue() == CSSPositioningScheme.PositioningScheme.ABSOLUTE;
    }

    public boolean isAuto() {
        // True only when height, width and all offsets are auto; a single fixed size makes it
        // false.
        return getHeight().isAuto() && getWidth().isAuto() && getOffsets().isAuto();
    }

    public boolean isLeftToRight() {
        if (isInherited) {
            return ((CSSBox) parent).isLeftToRight();
        }

        // Compares the direction's resolved value, so a direction that itself inherits is looked
        // up before the check.
        return direction.getResolvedProperty().getValue() == CSSDirection.Direction.ltr;
    }

    /**
     * <p>
     * A {@code CSSBox} is never unspecified.
     */
    public boolean isUnspecified() {
        return false;
    }

    /**
     * @param attributeValue A non-blank length value; {@code null} and blank values are not valid.
     */
    public static boolean isValid(final String attributeValue) {
        // Null and blank input fail before CSSLength.isValid runs, so "  " returns false without
        // being parsed.
        return (attributeValue != null) && (attributeValue.trim().length() != 0) && CSSLength.isValid(attributeValue);
    }

    /**
     * Sets all the information for width and height with the given value.
     */
    public static CSSBox make(final String attributeValue) {
        // Both checks use the box key in their messages, since the value is meant for width and
        // height together.
        throwIfMissing(attributeKey, attributeValue);
        throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));

        final MutableAttributeSet value = new SimpleAttributeSet();

        // The same length goes under width and height, so a value such as 10px, if CSSLength
        // accepts it, yields a 10px by 10px box with every other part at its default.
        value.addAttribute(attributeKeyWidth, attributeValue);
        value.addAttribute(attributeKeyHeight, attributeValue);

        return new CSSBox(value);
    }

    public static CSSBox make() {
        return new CSSBox();
    }

    /**
     * <p>
     * Use the given value to set the information of the returned {@code CSSBox}.
     */
    public static CSSBox make(final AttributeSet value) {
        Validator.notNull("set", value);

        return new CSSBox(value);
    }

    /**
     * <p>
     * Returns a new {@code CSSBox} that inherits from the given {@code parent}.
     *
     * @param parent The parent {@code CSSBox} to inherit from.
     */
    public static synchronized CSSBox make(final CSSBox parent) {
        // Static and synchronized, so it locks on the CSSBox class; the other factories take no
        // lock.
        Validator.notNull("parent", parent);

        return new CSSBox(parent);
    }

    /**
     * <p>
     * Use the given {@code parent} and {@code value} to set the information of the returned {@code CSSBox}.
     * <p>
     * If the value is inherited then an inherited {@code CSSBox} is returned whose parent is the box of the given
     * {@code parent}, or a default {@code CSSBox} if the given {@code parent} is {@code null}.
     */
    public static CSSBox make(final CSSStyle parent, final AttributeSet value) {
        Validator.notNull("set", value);

        // The cast expects a String under the box key; a missing key yields null, which
        // equalsIgnoreCase treats as no match, so an owning box is built.
        if ("inherit".equalsIgnoreCase((String) value.getAttribute(attributeKey))) {
            // With no parent style, the result inherits from a fresh default box, so its getters
            // return default parts.
            final CSSBox parentBox = parent == null ? CSSBox.make() : parent.getBox();

            return make(parentBox);
        }

        return new CSSBox(parent, value);
    }

    /**
     * <p>
     * Remove all attributes associated with {@code CSSBox}.
     * <p>
     * Calls {@code removeAttributesFrom(value)} on all child attributes.
     */
    public static void removeAttributesFrom(final MutableAttributeSet set) {
        Validator.notNull("set", set);

        // Removes the box key and the four size keys, then asks each part to remove its own;
        // addAttributesTo depends on this to start from a clean set.
        set.removeAttribute(attributeKey);
        set.removeAttribute(attributeKeyHeight);
        set.removeAttribute(attributeKeyWidth);
        set.removeAttribute(CSSBox.attributeKeyMinHeight);
        set.removeAttribute(CSSBox.attributeKeyMinWidth);

        CSSBorder.removeAttributesFrom(set);
        CSSDisplay.removeAttributesFrom(set);
        CSSDirection.removeAttributesFrom(set);
        CSSMargin.removeAttributesFrom(set);
        CSSMaxHeight.removeAttributesFrom(set);
        CSSMaxWidth.removeAttributesFrom(set);
        CSSOffsets.removeAttributesFrom(set);
        CSSPadding.removeAttributesFrom(set);
        CSSPositioningScheme.removeAttributesFrom(set);
        CSSTextAlign.removeAttributesFrom(set);
    }

    /**
     * <p>
     * Remove all Swing attributes associated with {@code CSSBox}.
     * <p>
     * Calls {@code removeSwingAttributesFrom(value)} on all child attributes.
     */
    public static void removeSwingAttributesFrom(final MutableAttributeSet set) {
        Validator.notNull("set", set);

        // Only the parts are asked here, matching addSwingAttributeTo, which writes no Swing
        // attributes for the sizes.
        CSSBorder.removeSwingAttributesFrom(set);
        CSSDisplay.removeSwingAttributesFrom(set);
        CSSDirection.removeSwingAttributesFrom(set);
        CSSMargin.removeSwingAttributesFrom(set);
        CSSMaxHeight.removeSwingAttributesFrom(set);
        CSSMaxWidth.removeSwingAttributesFrom(set);
        CSSOffsets.removeSwingAttributesFrom(set);
        CSSPadding.removeSwingAttributesFrom(set);
        CSSPositioningScheme.removeSwingAttributesFrom(set);
        CSSTextAlign.removeSwingAttributesFrom(set);
    }

    void computePosition(final CSSFormattingContext context, final int index) {
        // Uses the getter, so an inheriting box positions itself with its parent's scheme.
        getPositioningScheme().computePosition(context, index);
    }

    /**
     * Sets the size for the viewport dimensions.
     *
     * @param width             The width of the viewport.
     * @param height            The height of the viewport.
     * @param isOverridingStyle Whether or not the size should override the style defined for this {@code CSSBox}.
     */
    void configureInitialContainingBlock(final CSSLength width, final CSSLength height, final boolean isOverridingStyle) {
        Validator.notNull("width", width);
        Validator.notNull("height", height);

        // Tests the sizes as first built rather than the current ones, so a repeated call still
        // sees whether the style had asked for auto.
        if (initialWidth.isInherited()) {
            throw new IllegalArgumentException("Width of initial containing block cannot be inherited");
        }
        if (initialHeight.isInherited()) {
            throw new IllegalArgumentException("Height of initial containing block cannot be inherited");
        }

        // The viewport size replaces the styled one when the style said auto or the caller
        // overrides; for instance a styled 300px width with an 800px viewport and no override
        // keeps 300px.
        if (initialWidth.isAuto() || isOverridingStyle) {
            this.width = CSSLengthProperty.make(width, attributeKeyWidth, CSSLengthProperty.Orientation.horizontal);
        }
        if (initialHeight.isAuto() || isOverridingStyle) {
            this.height = CSSLengthProperty.make(height, attributeKeyHeight, CSSLengthProperty.Orientation.vertical);
        }

        // The viewport lengths must be concrete: neither inherited, a percentage, auto nor
        // negative.
        if (width.isInherited()) {
            throw new IllegalArgumentException("Width of initial containing block cannot be inherited");
        }
        if (height.isInherited()) {
            throw new IllegalArgumentException("Height of initial containing block cannot be inherited");
        }
        if (width.getUnitOfMeasurement() == CSSUnitOfMeasurement.PCT) {
            throw new IllegalArgumentException("Width of initial containing block cannot be a percent: " + width);
        }
        if (height.getUnitOfMeasurement() == CSSUnitOfMeasurement.PCT) {
            throw new IllegalArgumentException("Height of initial containing block cannot be a percent: " + height);
        }

        if (width.isAuto()) {
            throw new IllegalArgumentException("Width of viewport cannot be \"auto\"");
        }
        if (height.isAuto()) {
            throw new IllegalArgumentException("Height of viewport cannot be \"auto\"");
        }

        // Negativity is tested on the string form of each length through CSSLength.isNegative.
        final String widthAsString = width.toString();
        final String heightAsString = height.toString();

        if (CSSLength.isNegative(widthAsString)) {
            throw new IllegalArgumentException("Width of initial containing block cannot be negative: " + widthAsString);
        }
        if (CSSLength.isNegative(heightAsString)) {
            throw new IllegalArgumentException("Height of initial containing block cannot be negative: " + heightAsString);
        }

        // The initial containing block is anchored at the top-left corner.
        if (!offsets.getTop().isZero() || !offsets.getLeft().isZero()) {
            // Top and left are reset to zero while bottom and right keep their values; when both
            // are already zero the existing offsets object is kept.
            final CSSLength zero = CSSLength.make();

            offsets = CSSOffsets.make(zero, zero, offsets.getBottom().getValue(), offsets.getRight().getValue());
        }
    }

    /**
     * Package-level entry to the parts constructor, for callers that assemble a box from ready
     * parts.
     */
    static CSSBox make(final CSSOffsets offsets, final CSSMargin margin, final CSSBorder border, final CSSPadding padding, final CSSLengthProperty width, final CSSLengthProperty height) {
        return new CSSBox(offsets, margin, border, padding, width, height);
    }

    /**
     * Covers three cases: an absent key gives unspecified auto, "inherit" in any case gives a
     * property taken from the parent style's property, and any other text is parsed by
     * CSSLengthProperty.make.
     */
    private CSSLengthProperty makeDimensionProperty(final AttributeSet value, final String attributeKey, final CSSLengthProperty.Orientation orientation, final CSSLengthProperty parentProperty) {
        CSSLengthProperty resultProperty;
        // The cast requires attribute values under this key to be Strings.
        final String attributeValue = (String)value.getAttribute(attributeKey);

        if (attributeValue == null) {
            /*
             * Unspecified, using default value.
             */
            resultProperty = CSSLengthProperty.makeUnspecified(CSSLength.makeAuto(), attributeKey, orientation);
        } else {
            if ("inherit".equalsIgnoreCase(attributeValue)) {
                if (parentProperty == null) {
                    /*
                     * Inherited, using initial value.
                     */
                    final CSSLengthProperty initial = CSSLengthProperty.makeUnspecified(CSSLength.makeAuto(), attributeKey, orientation);

                    // With no parent style, the same single-argument factory used for a parent
                    // property is given an unspecified auto instead, so the result still comes
                    // from a source property.
                    resultProperty = CSSLengthProperty.make(initial);
                } else {
                    /*
                     * Inherits from parent style.
                     */
                    resultProperty = CSSLengthProperty.make(parentProperty);
                }
            } else {
                /*
                 * Specified value.
                 */
                resultProperty = CSSLengthProperty.make(attributeValue, attributeKey, orientation);
            }
        }

        return resultProperty;
    }

    /**
     * Same three cases as makeDimensionProperty, except that the default and the initial value are
     * CSSLength.make() rather than auto.
     */
    private CSSLengthProperty makeMinProperty(final AttributeSet value, final String attributeKey, final CSSLengthProperty.Orientation orientation, final CSSLengthProperty parentProperty) {
        CSSLengthProperty resultProperty;
        final String attributeValue = (String)value.getAttribute(attributeKey);

        if (attributeValue == null) {
            /*
             * Unspecified, using default value.
             */
            resultProperty = CSSLengthProperty.makeUnspecified(CSSLength.make(), attributeKey, orientation);
        } else {
            if ("inherit".equalsIgnoreCase(attributeValue)) {
                if (parentProperty == null) {
                    /*
                     * Inherited, using initial value.
                     */
                    final CSSLengthProperty initial = CSSLengthProperty.makeUnspecified(CSSLength.make(), attributeKey, orientation);

                    resultProperty = CSSLengthProperty.make(initial);
                } else {
                    /*
                     * Inherits from parent style.
                     */
                    resultProperty = CSSLengthProperty.make(parentProperty);
                }
            } else {
                /*
                 * Specified value.
                 */
                resultProperty = CSSLengthProperty.make(attributeValue, attributeKey, orientation);
            }
        }

        return resultProperty;
    }

    private void setValue(final CSSStyle parent, final AttributeSet value) {
        // Reset first, so any box built here owns its parts and the getters read its own fields.
        isInherited = false;

        Validator.notNull("set", value);

        // Each part reads its own keys from the set and may consult the parent style to resolve
        // "inherit".
        offsets = CSSOffsets.make(parent, value);
        margin = CSSMargin.make(parent, value);
        border = CSSBorder.make(parent, value);
        padding = CSSPadding.make(parent, value);

        width = makeDimensionProperty(value, attributeKeyWidth, CSSLengthProperty.Orientation.horizontal, parent == null ? null : parent.getWidth());
        // Kept so configureInitialContainingBlock can still see the styled width after it replaces
        // width; the same holds for initialHeight below.
        initialWidth = width;
        height = makeDimensionProperty(value, attributeKeyHeight, CSSLengthProperty.Orientation.vertical, parent == null ? null : parent.getHeight());
        initialHeight = height;

        minHeight = makeMinProperty(value, attributeKeyMinHeight, CSSLengthProperty.Orientation.vertical, parent == null ? null : parent.getMinHeight());
        minWidth = makeMinProperty(value, attributeKeyMinWidth, CSSLengthProperty.Orientation.horizontal, parent == null ? null : parent.getMinWidth());

        maxHeight = CSSMaxHeight.make(parent, value);
        maxWidth = CSSMaxWidth.make(parent, value);
        // The positioning scheme is the only part that setValue stores in resolved form.
        positioningScheme = CSSPositioningScheme.make(parent, value).getResolvedProperty();
        display = CSSDisplay.make(parent, value);
        direction = CSSDirection.make(parent, value);
        align = CSSTextAlign.make(parent, value);

        // Rebuilt last, after every part is assigned, because addAttributesTo reads all of them.
        this.value = new SimpleAttributeSet();
        addAttributesTo(this.value);
    }
}
