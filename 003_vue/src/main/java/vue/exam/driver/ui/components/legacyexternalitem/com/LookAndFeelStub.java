/*
 * Supplies a LookAndFeelController whose only working query is getZoomFactor, which returns one
 * ZoomFactor built at construction from ZOOM_NAME and 1.0. ZOOM_NAME is filled by a static
 * initializer that XORs each character with a key cycling over five values. Every other member,
 * including the setters and the listener methods, throws UnsupportedOperationException, so the
 * zoom never changes after construction and no listener is ever registered. Code handed this
 * controller can call getZoomFactor freely but fails on any font, color, scheme or icon request.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.ImageIcon;

import vue.exam.driver.ui.controller.ColorScheme;
import vue.exam.driver.ui.controller.LookAndFeelController;
import vue.exam.driver.ui.controller.LookAndFeelListener;
import com.dorlera.css.exam.ZoomFactor;

/**
 * Minimal {@link LookAndFeelController} that only supplies a zoom factor;
 * every other method is unsupported.
 */
class LookAndFeelStub implements LookAndFeelController {

    /**
     * Reads the static ZOOM_NAME even though it is declared below: static initialization finishes
     * before any instance field initializer runs, so the name is already set here. The field is
     * never reassigned, so each call to getZoomFactor returns this same instance.
     */
    private ZoomFactor zoomFactor = new ZoomFactor(LookAndFeelStub.ZOOM_NAME, 1.0);
    private static final String ZOOM_NAME;

    // Decodes the zoom factor name at class load.
    static {
        // Position decides the key: index 0 uses 60, index 6 gives 6 % 5 = 1 and uses 102, and
        // indices 4, 9 and 14 fall to the default 68.
        char[] encoded = "".toCharArray();
        int length = encoded.length;
        int pos = 0;
        int limit = length;
        char[] buffer = encoded;
        int state;
        if (length == 1) {
            // With a single character the loop starts by transforming it; otherwise it first tests
            // pos against limit, which sends it to the transform state while characters remain.
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int slot = pos;
                while (true) {
                    char ch = target[slot];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 60;
                            break;
                        case 1:
                            key = 102;
                            break;
                        case 2:
                            key = 117;
                            break;
                        case 3:
                            key = 16;
                            break;
                        default:
                            key = 68;
                            break;
                    }
                    target[slot] = (char) (ch ^ key);
                    pos++;
                    // limit is at least 1 whenever this state runs, so the inner loop always
                    // handles exactly one character before control returns to the limit test.
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    slot = limit;
                }
                state = 1;
                continue;
            }
            if ((limit = limit) <= pos) {
                // Interning makes this constant share the canonical instance of any equal string.
                String decoded = new String(buffer).intern();
                int slot = limit;
                ZOOM_NAME = decoded;
                break;
            }
            state = 0;
        }
    }

    /**
     * Listeners cannot be registered, and with setZoomFactor also refused there is no change to
     * report.
     */
    @Override
    public void addListener(LookAndFeelListener listener) {
        throw new UnsupportedOperationException();
    }

    public Font scaleFont(Font font) {
        throw new UnsupportedOperationException();
    }

    public List<ColorScheme> getColorSchemes() {
        throw new UnsupportedOperationException();
    }

    /**
     * Only the current zoom factor is available; asking for the list of factors fails.
     */
    public ZoomFactor[] getZoomFactors() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Color getColor(ColorCategory category) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Font getFont(int flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Font getBaseFont(int flags) {
        throw new UnsupportedOperationException();
    }

    public Font getItalicFont(int flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Color getBackgroundColor() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ColorScheme getColorScheme() {
        throw new UnsupportedOperationException();
    }

    public Color getForegroundColor() {
        throw new UnsupportedOperationException();
    }

    public Color getHighlightColor() {
        throw new UnsupportedOperationException();
    }

    public Font getDefaultFont() {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike getZoomFactor this throws, so the only zoom value obtainable is the current one.
     */
    public ZoomFactor getDefaultZoomFactor() {
        throw new UnsupportedOperationException();
    }

    public Color getSelectionColor() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Color getBorderColor() {
        throw new UnsupportedOperationException();
    }

    public Font getHeadingFont(int flags) {
        throw new UnsupportedOperationException();
    }

    public Font getTitleFont(int flags) {
        throw new UnsupportedOperationException();
    }

    public Color getDisabledColor() {
        throw new UnsupportedOperationException();
    }

    public Color getBackground(ColorCategory category) {
        throw new UnsupportedOperationException();
    }

    public Color getLinkColor() {
        throw new UnsupportedOperationException();
    }

    public Color getErrorColor() {
        throw new UnsupportedOperationException();
    }

    public Color getFocusColor() {
        throw new UnsupportedOperationException();
    }

    public Color getBorder(ColorCategory category) {
        throw new UnsupportedOperationException();
    }

    public Color getShadowColor() {
        throw new UnsupportedOperationException();
    }

    public ColorScheme getDefaultColorScheme() {
        throw new UnsupportedOperationException();
    }

    /**
     * This is always the instance created at construction, since no member reassigns the field.
     */
    @Override
    public ZoomFactor getZoomFactor() {
        return zoomFactor;
    }

    public Font getLabelFont(int flags) {
        throw new UnsupportedOperationException();
    }

    public Font getButtonFont(int flags) {
        throw new UnsupportedOperationException();
    }

    public Font getMonospaceFont(int flags) {
        throw new UnsupportedOperationException();
    }

    public Font getSmallFont(int flags) {
        throw new UnsupportedOperationException();
    }

    public Font getLargeFont(int flags) {
        throw new UnsupportedOperationException();
    }

    public Font getSymbolFont(int flags) {
        throw new UnsupportedOperationException();
    }

    /**
     * Font derivation and scaling all throw, so text sizing cannot go through this controller.
     */
    public Font deriveFont(Font font) {
        throw new UnsupportedOperationException();
    }

    public boolean isCustomized() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeListener(LookAndFeelListener listener) {
        throw new UnsupportedOperationException();
    }

    public void setColorSchemes(List<ColorScheme> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setZoomFactors(ZoomFactor[] arr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void applyColorScheme(ColorScheme scheme, boolean b) {
        throw new UnsupportedOperationException();
    }

    /**
     * Rejected, so the zoom stays at the value set at construction.
     */
    @Override
    public void setZoomFactor(ZoomFactor level) {
        throw new UnsupportedOperationException();
    }

    public Font adjustFont(Font font) {
        throw new UnsupportedOperationException();
    }

    /**
     * Icon scaling is refused as well.
     */
    public ImageIcon scaleIcon(ImageIcon ii) {
        throw new UnsupportedOperationException();
    }
}
