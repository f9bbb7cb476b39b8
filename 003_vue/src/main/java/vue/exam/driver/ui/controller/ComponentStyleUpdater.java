package vue.exam.driver.ui.controller;

import com.dorlera.css.exam.UserInterfaceUtilities;
import com.dorlera.css.exam.ZoomFactor;

import vue.exam.driver.ui.components.ColorSchemeVisitor;
import vue.exam.driver.ui.components.ComponentVisitor;
import vue.exam.driver.ui.components.FontSettings;

/**
 * Passes look-and-feel changes down a view tree: a new colour scheme as a
 * {@link ColorSchemeVisitor}, a new zoom factor as {@link FontSettings} with
 * the zoomed screen font size.
 */
public class ComponentStyleUpdater implements LookAndFeelListener {

    private final LookAndFeelController controller;
    private final ComponentVisitor view;

    /**
     * @param controller the controller whose fonts the views follow
     * @param view the root of the view tree
     */
    public ComponentStyleUpdater(LookAndFeelController controller, ComponentVisitor view) {
        this.controller = controller;
        this.view = view;
    }

    public void colorSchemeChanged(ColorScheme scheme) {
        view.apply(new ColorSchemeVisitor(scheme));
    }

    public void zoomFactorChanged(ZoomFactor zoomFactor) {
        view.apply(new FontSettings(zoomFactor.getFactor(),
                controller.getFont(UserInterfaceUtilities.SCREEN_DPI).getSize2D()));
    }
}
