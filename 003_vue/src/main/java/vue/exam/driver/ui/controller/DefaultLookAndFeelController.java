package vue.exam.driver.ui.controller;

import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dorlera.css.exam.UserInterfaceUtilities;
import com.dorlera.css.exam.ZoomFactor;

import vue.core.util.Validator;

/**
 * The delivery's {@link LookAndFeelController}: it holds the colour scheme and
 * the zoom factor in force and a base font given in points, and tells its
 * listeners when the scheme or the zoom changes.
 */
public class DefaultLookAndFeelController implements LookAndFeelController {

    private final List<LookAndFeelListener> listeners = new CopyOnWriteArrayList<LookAndFeelListener>();
    private final Font baseFont;
    private ColorScheme colorScheme;
    private ZoomFactor zoomFactor;
    private ZoomFactor[] zoomFactors = new ZoomFactor[0];

    /**
     * @param colorScheme the colour scheme in force at the start
     * @param baseFont the base font, its size in points
     * @param zoomFactor the zoom factor in force at the start
     */
    public DefaultLookAndFeelController(ColorScheme colorScheme, Font baseFont, ZoomFactor zoomFactor) {
        Validator.notNull("colorScheme", colorScheme);
        Validator.notNull("baseFont", baseFont);
        Validator.notNull("zoomFactor", zoomFactor);
        this.colorScheme = colorScheme;
        this.baseFont = baseFont;
        this.zoomFactor = zoomFactor;
    }

    public Color getColor(ColorCategory category) {
        return colorScheme.getColor(category);
    }

    public Color getBorderColor() {
        return getColor(ColorCategory.BORDER);
    }

    public Color getBackgroundColor() {
        return getColor(ColorCategory.BACKGROUND);
    }

    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    public void applyColorScheme(ColorScheme scheme, boolean notify) {
        Validator.notNull("scheme", scheme);
        colorScheme = scheme;
        if (notify) {
            for (LookAndFeelListener listener : listeners) {
                listener.colorSchemeChanged(scheme);
            }
        }
    }

    public ZoomFactor getZoomFactor() {
        return zoomFactor;
    }

    public void setZoomFactor(ZoomFactor factor) {
        Validator.notNull("factor", factor);
        zoomFactor = factor;
        for (LookAndFeelListener listener : listeners) {
            listener.zoomFactorChanged(factor);
        }
    }

    /**
     * Sets the zoom factors offered to the candidate; the one in force stays.
     */
    public void setZoomFactors(ZoomFactor[] factors) {
        Validator.notNull("factors", factors);
        zoomFactors = factors.clone();
    }

    public Font getFont(int dpi) {
        return UserInterfaceUtilities.scaleFont(getBaseFont(dpi), zoomFactor.getFactor());
    }

    public Font getBaseFont(int dpi) {
        return UserInterfaceUtilities.getDPIAdjustedFont(baseFont, dpi);
    }

    public void addListener(LookAndFeelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LookAndFeelListener listener) {
        listeners.remove(listener);
    }
}
