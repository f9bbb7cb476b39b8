package vue.exam.driver.ui.controller;

import java.awt.Color;
import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

import vue.exam.driver.ui.controller.LookAndFeelController.ColorCategory;

/**
 * A colour scheme: a colour for each {@link ColorCategory}. The default
 * scheme is the one content may put its own colours on.
 */
public class ColorScheme implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean isDefault;
    private final EnumMap<ColorCategory, Color> colors;

    /**
     * @param isDefault whether this is the default scheme
     * @param colors the colour of each category
     */
    public ColorScheme(boolean isDefault, Map<ColorCategory, Color> colors) {
        this.isDefault = isDefault;
        this.colors = new EnumMap<ColorCategory, Color>(colors);
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * @param category the role of the colour
     * @return the colour of that role, null if the scheme has none for it
     */
    public Color getColor(ColorCategory category) {
        return colors.get(category);
    }
}
