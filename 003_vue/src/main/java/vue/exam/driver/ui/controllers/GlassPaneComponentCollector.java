package vue.exam.driver.ui.controllers;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import vue.exam.driver.ui.components.GlassPaneComponent;

/**
 * Collects the components of an option that lie under a glass pane, so that
 * they take the option's border and background. Buttons are taken only when
 * the option buttons are visible.
 */
final class GlassPaneComponentCollector {

    private final boolean buttonsVisible;

    GlassPaneComponentCollector(boolean buttonsVisible) {
        this.buttonsVisible = buttonsVisible;
    }

    List<JComponent> collect(GlassPaneComponent pane) {
        List<JComponent> result = new ArrayList<JComponent>();
        for (Component component : pane.getComponents()) {
            if (component != pane.getGlassPane() && component instanceof JComponent
                    && (buttonsVisible || !(component instanceof AbstractButton))) {
                result.add((JComponent) component);
            }
        }
        return result;
    }
}
