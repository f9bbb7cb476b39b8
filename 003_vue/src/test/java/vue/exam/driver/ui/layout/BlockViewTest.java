/*
 * Tests the block view that wraps content slots, gives them a background and a two-part border,
 * and restyles itself when the colour scheme changes. scheme sets every colour category to black
 * except the background and the border, and lookAndFeel uses it as the default scheme with white
 * and gray. Custom colours set on a block hold while the default scheme is active. A non-default
 * scheme applied through a ComponentStyleUpdater replaces them.
 */
package vue.exam.driver.ui.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.Test;

import com.dorlera.css.exam.ZoomFactor;

import vue.exam.driver.ui.components.ComponentSlot;
import vue.exam.driver.ui.controller.ColorScheme;
import vue.exam.driver.ui.controller.ComponentStyleUpdater;
import vue.exam.driver.ui.controller.DefaultLookAndFeelController;
import vue.exam.driver.ui.controller.LookAndFeelController.ColorCategory;

class BlockViewTest {

    static ColorScheme scheme(boolean isDefault, Color background, Color border) {
        Map<ColorCategory, Color> colors = new EnumMap<ColorCategory, Color>(ColorCategory.class);
        for (ColorCategory category : ColorCategory.values()) {
            colors.put(category, Color.BLACK);
        }
        colors.put(ColorCategory.BACKGROUND, background);
        colors.put(ColorCategory.BORDER, border);
        return new ColorScheme(isDefault, colors);
    }

    static DefaultLookAndFeelController lookAndFeel() {
        return new DefaultLookAndFeelController(scheme(true, Color.WHITE, Color.GRAY),
                new Font(Font.SANS_SERIF, Font.PLAIN, 12), new ZoomFactor("normal", 1.0));
    }

    @Test
    void blockIsBorderedAndColouredAndFollowsTheColourScheme() {
        DefaultLookAndFeelController lookAndFeel = lookAndFeel();
        JLabel text = new JLabel("Item text");
        ComponentSlot slot = () -> text;
        // The last argument is false here and true in the control block test, whose block gets no
        // border.
        DefaultBlockView block = (DefaultBlockView) new BlockLayoutFactory(lookAndFeel).createView(new ComponentSlot[] {slot}, false);
        assertSame(text, block.getComponent(0));
        assertEquals(Color.WHITE, block.getBackground());

        block.setCustomBackgroundColor(Color.YELLOW);
        block.setInset(new Insets(2, 3, 4, 5));
        block.setCustomBorder(new Insets(1, 1, 1, 1));
        block.setBorderColor(Color.MAGENTA);
        block.configureColor();
        // the default scheme keeps the block's own colours
        assertEquals(Color.YELLOW, block.getBackground());
        // The outer matte draws the custom border colour, while the inner matte fills the inset
        // with the scheme's background, white here, rather than the custom yellow.
        CompoundBorder border = (CompoundBorder) block.getBorder();
        assertEquals(Color.MAGENTA, ((MatteBorder) border.getOutsideBorder()).getMatteColor());
        assertEquals(new Insets(2, 3, 4, 5), ((MatteBorder) border.getInsideBorder()).getBorderInsets());
        assertEquals(Color.WHITE, ((MatteBorder) border.getInsideBorder()).getMatteColor());

        lookAndFeel.addListener(new ComponentStyleUpdater(lookAndFeel, block));
        // The listener restyles the block when the scheme is applied: the inner matte takes the
        // new background, black, and the outer matte takes the scheme's border colour, orange.
        lookAndFeel.applyColorScheme(scheme(false, Color.BLACK, Color.ORANGE), true);
        // another scheme overrides them
        assertEquals(Color.BLACK, block.getBackground());
        border = (CompoundBorder) block.getBorder();
        assertEquals(Color.ORANGE, ((MatteBorder) border.getOutsideBorder()).getMatteColor());
        assertEquals(Color.BLACK, ((MatteBorder) border.getInsideBorder()).getMatteColor());
    }

    @Test
    void controlBlockGetsNoBorder() {
        DefaultBlockView block = (DefaultBlockView) new BlockLayoutFactory(lookAndFeel()).createView(new ComponentSlot[0], true);
        block.setInset(new Insets(2, 2, 2, 2));
        // A control block stays without a border even after an inset is set and its colours are
        // configured.
        block.configureColor();

        assertTrue(block.isControlBlock());
        assertNull(block.getBorder());
    }
}
