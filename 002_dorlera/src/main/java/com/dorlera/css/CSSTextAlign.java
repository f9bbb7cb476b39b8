/*
 * Represents CSS text-align as one of six Alignment values and writes it to Swing as a paragraph
 * alignment plus a TextAttribute justification flag. The factories return shared instances for
 * leading, left, center, right and the default, while justify and trailing get a fresh instance on
 * each call. A missing or "inherit" value yields an inherited instance tied to the parent's box
 * alignment, cached in a static field that is replaced whenever a different parent is requested.
 * When Swing attributes are written, leading and trailing are resolved to left or right from the
 * RUN_DIRECTION already present in the target set; if it is absent, left-to-right is assumed.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.font.TextAttribute;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

public final class CSSTextAlign extends CSSPropertyBase<CSSTextAlign.Alignment> {

    /**
     * The attribute key to access this property.
     */
    public static final String attributeKey = "text-align";

    // Alignment values with their Swing constants
    public enum Alignment {

        /**
         * Each constant pairs its CSS name with the matching StyleConstants alignment value.
         */
        left("left", StyleConstants.ALIGN_LEFT),
        center("center", StyleConstants.ALIGN_CENTER),
        right("right", StyleConstants.ALIGN_RIGHT),
        justify("justify", StyleConstants.ALIGN_JUSTIFIED),

        // THE FOLLOWING ARE NOT DIRECTLY SUPPORTED BY SWING
        leading("leading", -1),
        /**
         * A Swing value of -1 marks a name with no StyleConstants equivalent; getAWTValue rejects
         * such values.
         */
        trailing("trailing", -1);


        /**
         * Validate the specified name
         */
        public static boolean contains(String name) {

            // The lookup ignores case and matches against the CSS name field; a null name matches
            // nothing and returns false.
            for (Alignment next : Alignment.values()) {
                if (next.name.equalsIgnoreCase(name)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * @returns a constant used by Swing. See StyleConstants
         * @throws UnsupportedOperationException
         *             if called for leading or trailing
         */
        public int getAWTValue() {
            // Only leading and trailing carry a negative value, so they are the only constants
            // that throw.
            if (awtValue < 0) {
                throw new UnsupportedOperationException("Leading and trailing alignment not directly supported by Swing");
            }
            return awtValue;
        }

        /**
         * The name for serialization. One of: left, center, right, justify, leading, trailing.
         */
        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }

        /**
         * @throws IllegalArgumentException
         *             if name not recognized
         */
        public static Alignment valueOfName(String name) {

            // Uses the same case-insensitive match as contains, so "CENTER" returns center.
            for (Alignment next : Alignment.values()) {
                if (next.name.equalsIgnoreCase(name)) {
                    return next;
                }
            }

            throw new IllegalArgumentException("No enum const class "
                    + Alignment.class.getName() + "." + name);
        }

        private final int awtValue;
        private final String name;

        private Alignment(String name, int awtValue) {
            this.name = name;
            this.awtValue = awtValue;
        }
    }

    /* The "text-align" property */

    private static final CSSTextAlign centerInstance = new CSSTextAlign(Alignment.center);
    /**
     * The default holds leading but is a separate object from leadingInstance, so isUnspecified
     * can tell the default apart from an explicit "leading" by identity.
     */
    private static final CSSTextAlign defaultInstance = new CSSTextAlign();
    /**
     * Created lazily and replaced only inside the synchronized make(CSSTextAlign).
     */
    private static CSSTextAlign inheritInstance = null;
    private static final CSSTextAlign leadingInstance = new CSSTextAlign(Alignment.leading);
    private static final CSSTextAlign leftInstance = new CSSTextAlign(Alignment.left);
    private static final CSSTextAlign rightInstance = new CSSTextAlign(Alignment.right);

    private CSSTextAlign() {
        super(Alignment.leading);
    }

    private CSSTextAlign(Alignment alignment) {
        super(alignment);
    }

    private CSSTextAlign(CSSTextAlign parent) {
        super(parent);
    }

    public void addAttributesTo(MutableAttributeSet set) {
        addAttributeTo(attributeKey, set);
    }

    public void addSwingAttributeTo(MutableAttributeSet set) {

        if (isInherited) {
            parent.addSwingAttributeTo(set);
            return;
        }

        if (isUnspecified()) {
            removeSwingAttributesFrom(set);
        } else {
            Alignment whichWay = value;

            // For leading, a set whose RUN_DIRECTION is RTL resolves to right; LTR or no direction
            // at all resolves to left.
            if (value == Alignment.leading) {

                Boolean direction = (Boolean) set.getAttribute(TextAttribute.RUN_DIRECTION);

                whichWay = (direction == TextAttribute.RUN_DIRECTION_RTL)
                        ? Alignment.right
                        : Alignment.left;
            }

            // Trailing is the mirror image: RTL resolves to left, anything else to right.
            if (value == Alignment.trailing) {

                Boolean direction = (Boolean) set.getAttribute(TextAttribute.RUN_DIRECTION);

                whichWay = (direction == TextAttribute.RUN_DIRECTION_RTL)
                        ? Alignment.left
                        : Alignment.right;
            }

            // By this point whichWay is never leading or trailing, so getAWTValue cannot throw.
            StyleConstants.setAlignment(set, whichWay.getAWTValue());

            // Set text justification to match the alignment
            if (whichWay == Alignment.justify) {
                set.addAttribute(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
            } else {
                // Non-justified alignments write JUSTIFICATION_NONE explicitly, so a justification
                // left in the set by an earlier style is overwritten.
                set.addAttribute(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_NONE);
            }
        }
    }

    public static boolean canHandle(String attributeKey) {
        return CSSTextAlign.attributeKey.equalsIgnoreCase(attributeKey);
    }

    public CSSTextAlign getResolvedProperty() {
        return (CSSTextAlign) super.getResolvedProperty();
    }

    public boolean isUnspecified() {
        // Both the shared default and any inherited instance count as unspecified.
        return defaultInstance == this || isInherited;
    }

    public static boolean isValid(String attributeValue) {
        return Alignment.contains(attributeValue);
    }

    public static CSSTextAlign make() {
        return defaultInstance;
    }

    public static CSSTextAlign make(Alignment value) {
        Validator.notNull("value", value);

        // Justify and trailing fall through to default and get a new instance on each call; the
        // other four names return shared singletons.
        switch (value) {

            case leading:
                return leadingInstance;

            case left:
                return leftInstance;

            case center:
                return centerInstance;

            case right:
                return rightInstance;

            default:
                return new CSSTextAlign(value);
        }
    }

    /**
     * Obtain an inherited CSSTextAlign.
     */
    public static synchronized CSSTextAlign make(CSSTextAlign parent) {
        Validator.notNull("parent", parent);

        if (null == inheritInstance) {
            // The first call creates the cache for the requested parent.
            inheritInstance = new CSSTextAlign(parent);
        }

        // The parent is compared by identity; a different parent replaces the cache, while
        // instances already handed out keep their own parent.
        if (inheritInstance.parent != parent) {
            inheritInstance = new CSSTextAlign(parent);
        }

        return inheritInstance;
    }

    /**
     * @param set
     *             not null
     * @throws ParsingException
     *             if the attribute is not parsable
     */
    public static CSSTextAlign make(AttributeSet set) {
        return make(null, set);
    }

    /**
     * @param attributeValue
     *            not null and valid
     * @throws ParsingException
     *             if the attribute is not parsable
     */
    public static CSSTextAlign make(String attributeValue) {
        throwIfMissing("text-align", attributeValue);
        // isValid is checked before valueOfName, so valueOfName only ever sees names it
        // recognises.
        throwIfInvalid("text-align", attributeValue, isValid(attributeValue));

        return make(Alignment.valueOfName(attributeValue));
    }

    /**
     * @param parent
     *            optional parent
     * @param set
     *            the attributes; not null
     * @throws ParsingException
     *             if the attribute is not parsable
     */
    public static CSSTextAlign make(CSSStyle parent, AttributeSet set) {
        Validator.notNull("set", set);

        String attributeValue = (String) set.getAttribute(CSSTextAlign.attributeKey);

        // An absent value is treated the same as "inherit", so text alignment inherits by default.
        if (attributeValue == null || "inherit".equalsIgnoreCase(attributeValue)) {
            CSSTextAlign parentTextAlign = (parent == null)
                    ? CSSTextAlign.make()
                    : parent.getBox().getAlignment();
            return CSSTextAlign.make(parentTextAlign);
        }

        return make(attributeValue);
    }

    /**
     * @param set
     *            not null
     */
    public static void removeAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);
        set.removeAttribute(CSSTextAlign.attributeKey);
    }

    /**
     * @param set
     *            not null
     */
    public static void removeSwingAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);
        // Both keys written by addSwingAttributeTo are removed, the alignment and the
        // justification flag.
        set.removeAttribute(StyleConstants.Alignment);
        set.removeAttribute(TextAttribute.JUSTIFICATION);
    }
}
