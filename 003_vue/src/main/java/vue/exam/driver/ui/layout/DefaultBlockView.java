/*
 * A Swing panel that acts as a layout block and carries look-and-feel updates down to its content.
 * A color-scheme pass picks the background, recomputes the inset color and rebuilds the matte
 * border through makeBorder. It then visits the tracked transformable components and every
 * ComponentVisitor child not in that list. Font-settings passes go to the tracked list alone when
 * one exists, and the remaining settings go only to children. Custom background and inset colors
 * take effect only while there is no LookAndFeelController or while its scheme is the default one.
 */
package vue.exam.driver.ui.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import vue.exam.driver.ui.components.ColorSchemeVisitor;
import vue.exam.driver.ui.components.ColorSettings;
import vue.exam.driver.ui.components.ComponentVisitor;
import vue.exam.driver.ui.components.FlagValue;
import vue.exam.driver.ui.components.FontSettings;
import vue.exam.driver.ui.components.FontSpec;
import vue.exam.driver.ui.components.IconSettings;
import vue.exam.driver.ui.controller.LookAndFeelController;
import vue.exam.driver.ui.controller.LookAndFeelController.ColorCategory;

final class DefaultBlockView extends JPanel implements BlockView {

    static final long serialVersionUID = 8639783618210959647L;

    /**
     * Color of the inner matte border; apply resets it from defaultInsetColor before it may be
     * replaced by the controller's background.
     */
    private Color insetColor;
    /**
     * Holds the value last given to setInsetColor, so each color-scheme pass starts from it rather
     * than from a color that an earlier pass left in insetColor.
     */
    private Color defaultInsetColor;
    private Insets inset;
    private Color customBackgroundColor;
    private Color borderColor;
    private Insets customBorder;
    private final List<ComponentVisitor> transformableComponents;
    private final LookAndFeelController lookAndFeelController;
    private boolean isControlBlock;
    private boolean customInsetColor;

    /**
     * The list is kept as given and may be null; the visitor passes then fall back to the panel's
     * children.
     */
    DefaultBlockView(List<ComponentVisitor> transformableComponents, LookAndFeelController lookAndFeelController) {
        this.transformableComponents = transformableComponents;
        this.lookAndFeelController = lookAndFeelController;
    }

    /**
     * Leaves the tracked list and the controller null, so configureColor does nothing and apply
     * uses only the custom background and never rebuilds the border.
     */
    DefaultBlockView(LayoutManager layoutManager, boolean bool) {
        super(layoutManager, bool);
        transformableComponents = null;
        lookAndFeelController = null;
    }

    @Override
    public void apply(ColorSchemeVisitor colorSchemeVisitor) {
        Color backgroundColor = customBackgroundColor;
        // Example: with a custom red set and the default scheme active, red is used; after a
        // switch to any other scheme the controller's background wins, even though the field still
        // holds red.
        if (!isCustomBackground() && lookAndFeelController != null) {
            backgroundColor = lookAndFeelController.getBackgroundColor();
        }
        setBackground(backgroundColor);

        this.insetColor = defaultInsetColor;
        // makeBorder dereferences both inset and the controller, so it is reached here only when
        // both exist; without an inset the panel's current border is left alone.
        if (inset != null && lookAndFeelController != null) {
            if (!isCustomInsetColor()) {
                this.insetColor = lookAndFeelController.getBackgroundColor();
            }
            makeBorder();
        }

        if (transformableComponents != null) {
            for (ComponentVisitor transformableComponent : transformableComponents) {
                transformableComponent.apply(colorSchemeVisitor);
            }
        }
        // apply 2 childs
        for (Component component : getComponents()) {
            // Skipping members of the tracked list keeps a child that is also tracked from
            // receiving the scheme twice.
            if (component instanceof ComponentVisitor) {
                if (transformableComponents != null && transformableComponents.contains(component)) {
                    // nothing to do
                } else {
                    ((ComponentVisitor) component).apply(colorSchemeVisitor);
                }
            }
        }
    }

    @Override
    public void apply(FontSpec fontSpec) {
        for (Component component : getComponents()) {
            if (component instanceof ComponentVisitor) {
                ((ComponentVisitor) component).apply(fontSpec);
            }
        }
    }

    @Override
    public void apply(ColorSettings colorSettings) {
        for (Component component : getComponents()) {
            if (component instanceof ComponentVisitor) {
                ((ComponentVisitor) component).apply(colorSettings);
            }
        }
    }

    @Override
    public void apply(IconSettings iconSettings) {
        for (Component component : getComponents()) {
            if (component instanceof ComponentVisitor) {
                ((ComponentVisitor) component).apply(iconSettings);
            }
        }
    }

    @Override
    public void apply(FlagValue flagValue) {
        for (Component component : getComponents()) {
            if (component instanceof ComponentVisitor) {
                ((ComponentVisitor) component).apply(flagValue);
            }
        }
    }

    @Override
    public void apply(FontSettings fontSettings) {
        // apply on components
        
        if (transformableComponents != null) {
            // When a tracked list exists it replaces the children entirely for font settings, even
            // if the list is empty; the color-scheme pass, by contrast, visits both.
            for (ComponentVisitor transformableComponent : transformableComponents) {
                transformableComponent.apply(fontSettings);
            }
            return;
        }
        // apply on childs
        for (Component component : getComponents()) {
            if (component instanceof ComponentVisitor) {
                ((ComponentVisitor) component).apply(fontSettings);
            }
        }
    }

    @Override
    public void configureColor() {
        if (lookAndFeelController != null) {
            // A new visitor is built from the controller's current scheme on each call, so calling
            // this after a scheme change restyles the whole subtree.
            apply(new ColorSchemeVisitor(lookAndFeelController.getColorScheme()));
        }
    }

    public Color getBorderColor() {
        return borderColor;
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public Color getCustomBackgroundColor() {
        return customBackgroundColor;
    }

    @Override
    public Insets getCustomBorder() {
        return customBorder;
    }

    @Override
    public Insets getInset() {
        return inset;
    }

    @Override
    public Color getInsetColor() {
        return insetColor;
    }

    @Override
    public boolean isControlBlock() {
        return isControlBlock;
    }

    @Override
    public boolean isCustomBackground() {
        // True only when a custom color is stored and either there is no controller or its scheme
        // is the default.
        return ((lookAndFeelController == null) || lookAndFeelController.getColorScheme().isDefault())
                && (customBackgroundColor != null);
    }
    
    @Override
    public boolean isCustomInsetColor() {
        return ((lookAndFeelController == null) || lookAndFeelController.getColorScheme().isDefault())
        && customInsetColor;
    }

    public void makeBorder() {
        // Control blocks never get a border from this method. Otherwise it needs both inset and
        // the controller to be set, because both are dereferenced below.
        if (!isControlBlock) {
            if (customBorder != null) {
                // With a custom border the result is two nested matte borders. The outer one takes
                // its thickness from customBorder and uses borderColor when that is set and the
                // scheme is default, or else the controller's BORDER color. The inner one takes
                // its thickness from inset and uses insetColor when the inset color is custom, or
                // else the controller's BACKGROUND color. Example: customBorder 2 and inset 5 on
                // each side give 7 pixels per side.
                setBorder(BorderFactory.createCompoundBorder(
                                                BorderFactory.createMatteBorder(customBorder.top,
                                                                        customBorder.left,
                                                                        customBorder.bottom,
                                                                        customBorder.right,
                                                                        borderColor != null
                                                                                && lookAndFeelController.getColorScheme()
                                                                                        .isDefault() ? borderColor
                                                                                : lookAndFeelController
                                                                                        .getColor(ColorCategory.BORDER)),
                                                BorderFactory.createMatteBorder(inset.top,
                                                                        inset.left,
                                                                        inset.bottom,
                                                                        inset.right,
                                                                        (isCustomInsetColor()) ? insetColor :
                                                                                lookAndFeelController
                                                                                .getColor(ColorCategory.BACKGROUND))));
            } else {
                // Without a custom border only the inset matte is drawn, colored by the same rule
                // as the inner border above.
                setBorder(BorderFactory.createMatteBorder(inset.top,
                                                        inset.left,
                                                        inset.bottom,
                                                        inset.right,
                                                        (isCustomInsetColor()) ? insetColor :
                                                            lookAndFeelController
                                                                .getColor(ColorCategory.BACKGROUND)));
            }
        }
    }

    public void setBorderColor(Color color) {
        borderColor = color;
    }

    public void setControlBlock(boolean isControlBlock) {
        this.isControlBlock = isControlBlock;
    }

    public void setCustomBackgroundColor(Color customBackgroundColor) {
        this.customBackgroundColor = customBackgroundColor;
    }

    public void setCustomBorder(Insets customBorder) {
        this.customBorder = customBorder;
    }

    public void setCustomInsetColor(boolean bool) {
        this.customInsetColor = bool;
    }

    public void setInset(Insets inset) {
        this.inset = inset;
    }

    public void setInsetColor(Color insetColor) {
        // Setting both fields means the next color-scheme pass restores this color, unless an
        // inset and a controller exist and the inset color is not custom.
        this.insetColor = insetColor;
        this.defaultInsetColor = insetColor;
    }
}
