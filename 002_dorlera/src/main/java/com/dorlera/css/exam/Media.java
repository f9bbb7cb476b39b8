package com.dorlera.css.exam;

/**
 * Defines the media for tracking output specific code, such as screen verses printer specific code.
 */
public class Media
{

    /**
     *  The print media.
     */
    public static final Media PRINT = new Media(false);

    /**
     * The screen media.
     */
    public static final Media SCREEN = new Media(true);

    private enum MediaType {
        print,
        screen
    }

    private final MediaType type;

    /**
     * This forces the system to think of all Media objects at least as screen
     * related sensitive.
     */
    private Media() {
        type = MediaType.screen;
    }

    /**
     * Both constructors are private, so PRINT and SCREEN are the only instances created in this
     * class.
     */
    private Media(boolean isScreen) {
        if(isScreen) {
            type = MediaType.screen;
        } else {
            type = MediaType.print;
        }
    }

    /**
     * Retrieves the approximate DPI for the media.
     *
     * @return the DPI for the media
     */
    public int getDPI() {
        // Print uses 72, the same value as STANDARD_DPI. Screen uses SCREEN_DPI (96).
        if(isPrint()) {
            return 72;
        } else {
            return UserInterfaceUtilities.SCREEN_DPI;
        }
    }

    /**
     * Retrieves the hint used to select the interpolation when scaling images.
     *
     * @return the image scaling hint for the media
     */
    public int getImageScalingHint() {
        // These values feed scaleImageIcon. There, only IMAGE_SCALE_SCREEN selects bilinear
        // interpolation; any other value selects bicubic.
        if(isPrint()) {
            return UserInterfaceUtilities.IMAGE_SCALE_PRINT;
        } else {
            return UserInterfaceUtilities.IMAGE_SCALE_SCREEN;
        }
    }

    /**
     * Checks whether this is a print media.
     *
     * @return true if this is a print media, false otherwise
     */
    public boolean isPrint() {
        return type == MediaType.print;
    }

    /**
     * Checks whether this is a screen media.
     *
     * @return true if this is a screen media, false otherwise
     */
    public boolean isScreen() {
        return type == MediaType.screen;
    }
}
