package vue.exam.driver.ui.controller;

import com.dorlera.css.exam.ZoomFactor;

/**
 * Hears of changes of the colour scheme and of the zoom factor.
 */
public interface LookAndFeelListener {

    /**
     * @param scheme the colour scheme now in force
     */
    void colorSchemeChanged(ColorScheme scheme);

    /**
     * @param zoomFactor the zoom factor now in force
     */
    void zoomFactorChanged(ZoomFactor zoomFactor);
}
