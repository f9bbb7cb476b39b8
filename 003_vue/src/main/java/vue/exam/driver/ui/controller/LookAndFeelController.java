package vue.exam.driver.ui.controller;

import java.awt.Color;
import java.awt.Font;

import com.dorlera.css.exam.ZoomFactor;

/**
 * The source of the delivery's colours, fonts and zoom: colours come from the
 * colour scheme in force, fonts from the base font scaled to a display
 * resolution and the zoom factor. Listeners hear of scheme and zoom changes.
 */
public interface LookAndFeelController {

    /**
     * The roles a colour of the scheme plays.
     */
    enum ColorCategory {
        FOREGROUND, BACKGROUND, BORDER, TWOCOLORBORDER, FOCUS
    }

    /**
     * @param category the role of the colour
     * @return the colour the scheme in force gives that role
     */
    Color getColor(ColorCategory category);

    /**
     * @return the colour of borders in the scheme in force
     */
    Color getBorderColor();

    /**
     * @return the background colour in the scheme in force
     */
    Color getBackgroundColor();

    /**
     * @return the colour scheme in force
     */
    ColorScheme getColorScheme();

    /**
     * Puts a colour scheme in force.
     *
     * @param scheme the scheme
     * @param notify whether the listeners are told, so the views take it up
     */
    void applyColorScheme(ColorScheme scheme, boolean notify);

    /**
     * @return the zoom factor in force
     */
    ZoomFactor getZoomFactor();

    /**
     * Puts a zoom factor in force and tells the listeners.
     *
     * @param zoomFactor the zoom factor
     */
    void setZoomFactor(ZoomFactor zoomFactor);

    /**
     * Sets the zoom factors that are offered.
     *
     * @param zoomFactors the zoom factors
     */
    void setZoomFactors(ZoomFactor[] zoomFactors);

    /**
     * @param dpi the display resolution
     * @return the base font at that resolution, scaled by the zoom factor in force
     */
    Font getFont(int dpi);

    /**
     * @param dpi the display resolution
     * @return the base font at that resolution, not zoomed
     */
    Font getBaseFont(int dpi);

    void addListener(LookAndFeelListener listener);

    void removeListener(LookAndFeelListener listener);
}
