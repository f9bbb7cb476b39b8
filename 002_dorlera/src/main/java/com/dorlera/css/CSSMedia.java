/*
 * Models a media property that selects screen or print output, stored as a Media value. Shared
 * instances cover the unspecified default, screen and print, plus one cached inherit instance, and
 * the static make methods pick among them. An attribute set with no value or "inherit" inherits
 * from the parent style's media. Otherwise the string must be "screen" or "print" in any case.
 * addAttributesTo writes the chosen name back under the attribute key.
 */
package com.dorlera.css;

import com.dorlera.css.exam.Media;
import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public final class CSSMedia extends CSSPropertyBase<Media> {

    public static final String attributeKey = "-pearsonvue-media";

    /**
     * The default holds SCREEN but is a different object from screenInstance, so isUnspecified can
     * tell the two apart by reference.
     */
    private static final CSSMedia defaultInstance = new CSSMedia();
    /**
     * Cached inherit result, kept while make(CSSMedia) receives the same parent object and
     * replaced otherwise.
     */
    private static CSSMedia inheritInstance = null;
    private static final String mediaPrintName = "print";
    private static final String mediaScreenName = "screen";
    private static final CSSMedia printInstance = new CSSMedia(Media.PRINT);
    private static final CSSMedia screenInstance = new CSSMedia(Media.SCREEN);

    private CSSMedia() {
        super(Media.SCREEN);
    }

    private CSSMedia(Media media) {
        super(media);
    }

    private CSSMedia(CSSMedia parent) {
        super(parent);
    }

    @Override
    public void addAttributesTo(MutableAttributeSet set) {
        Validator.notNull("set", set);
        removeAttributesFrom(set);
        // This test must come before isUnspecified, which is also true for inherited instances;
        // otherwise inherited media would write nothing.
        if (isInherited) {
            super.addAttributeTo(attributeKey, set);
            return;
        } else if (isUnspecified()) {
            return;
        }
        // Any value that is not screen is written as "print".
        set.addAttribute(attributeKey, value.isScreen() ? mediaScreenName : mediaPrintName);
    }

    public static boolean canHandle(String attributeKey) {
        return CSSMedia.attributeKey.equalsIgnoreCase(attributeKey);
    }

    @Override
    public CSSMedia getResolvedProperty() {
        return (CSSMedia) super.getResolvedProperty();
    }

    public boolean isUnspecified() {
        // Inherited instances also count as unspecified, in addition to the default.
        return defaultInstance == this || isInherited;
    }

    public static boolean isValid(String attributeValue) {
        return mediaScreenName.equalsIgnoreCase(attributeValue) ||
                mediaPrintName.equalsIgnoreCase(attributeValue);
    }

    public static CSSMedia make() {
        return defaultInstance;
    }

    public static CSSMedia make(Media value) {
        Validator.notNull("value", value);
        // Returns the shared screen instance for SCREEN and the shared print instance for anything
        // else, so no new object is created.
        return value == Media.SCREEN ? screenInstance : printInstance;
    }

    public static synchronized CSSMedia make(CSSMedia parent) {
        if (null == inheritInstance) {
            inheritInstance = new CSSMedia(parent);
        }
        if (inheritInstance.parent != parent) {
            inheritInstance = new CSSMedia(parent);
        }
        return inheritInstance;
    }

    public static CSSMedia make(AttributeSet set) {
        return make(null, set);
    }

    public static CSSMedia make(String attributeValue) {
        return make(interpret(attributeValue));
    }

    public static CSSMedia make(CSSStyle parent, AttributeSet set) {
        Validator.notNull("set", set);
        final String attributeValue = (String) set.getAttribute(attributeKey);
        // Unlike the max-width and max-height classes, an absent key is treated like "inherit".
        // The parent's media is followed, or the default when there is no parent style.
        if (null == attributeValue || "inherit".equalsIgnoreCase(attributeValue)) {
            final CSSMedia parentMedia = null == parent ? CSSMedia.make() : parent.getMedia();
            return make(parentMedia);
        }
        return make(attributeValue);
    }

    public static void removeAttributesFrom(MutableAttributeSet set) {
        Validator.notNull("set", set);
        set.removeAttribute(attributeKey);
    }

    public static void removeSwingAttributesFrom(MutableAttributeSet set) {
        // Only validates that the set is non-null.
        Validator.notNull("set", set);
    }

    private static Media interpret(String attributeValue) {
        // Missing and invalid values throw first, so only "screen" or "print", in any case, reach
        // the mapping below.
        throwIfMissing(attributeKey, attributeValue);
        throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));
        if (mediaScreenName.equalsIgnoreCase(attributeValue)) {
            return Media.SCREEN;
        } else if (mediaPrintName.equalsIgnoreCase(attributeValue)) {
            return Media.PRINT;
        }
        return null;
    }
}
