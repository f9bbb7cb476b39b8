/*
 * Checks the font-size, zoom and DPI conversions of UserInterfaceUtilities, aspect-keeping scaling
 * of sizes and images, the scroll pane factory, and equality of ZoomFactor.
 */
package com.dorlera.css.exam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class UserInterfaceUtilitiesTest
{
    @Test
    void convertsBetweenZoomFontSizeAndDpi()
    {
        // A 12-point font is 16 at screen DPI and stays 12 at print; a factor of 2.0 turns 12 into
        // 18 and back, and 11 scaled by 1.5, 16.5, is expected as 16.
        assertEquals(16, UserInterfaceUtilities.getDPIAdjustedFontSize(12, Media.SCREEN.getDPI()));
        assertEquals(12, UserInterfaceUtilities.getDPIAdjustedFontSize(12, Media.PRINT.getDPI()));
        assertEquals(18, UserInterfaceUtilities.getFontSizeFromZoomFactor(new ZoomFactor("Large", 2.0), 12));
        assertEquals(2.0, UserInterfaceUtilities.getZoomFactorFromFontSize("Large", 18, 12).getFactor(), 1e-9);
        assertEquals(16, UserInterfaceUtilities.scaleFont(new Font("Serif", Font.PLAIN, 11), 1.5).getSize());
        assertEquals(UserInterfaceUtilities.IMAGE_SCALE_PRINT, Media.PRINT.getImageScalingHint());
        assertThrows(IllegalArgumentException.class, () -> new ZoomFactor("Small", -0.5));
    }

    @Test
    void scalesSizesAndImagesKeepingAspect()
    {
        // 400 by 300 fits into 200 by 200 at half size, 200 by 150, keeping 4:3.
        assertEquals(new Dimension(200, 150),
                UserInterfaceUtilities.scaleToDimensions(new Dimension(400, 300), new Dimension(200, 200)));

        ImageIcon icon = new ImageIcon(new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB));
        // At 72 DPI with the print hint a 100 by 40 image shrinks by 72 / 96 to 75 by 30; at 96
        // with hint 1 the same icon comes back.
        ImageIcon printed = UserInterfaceUtilities.getDPIAdjustedImageIcon(icon, 72,
                Media.PRINT.getImageScalingHint());
        assertEquals(75, printed.getIconWidth());
        assertEquals(30, printed.getIconHeight());
        assertSame(icon, UserInterfaceUtilities.getDPIAdjustedImageIcon(icon, 96, 1));

        JLabel view = new JLabel("x");
        JScrollPane pane = UserInterfaceUtilities.makeScrollPane(view);
        assertTrue(pane instanceof JScrollPaneEx);
        assertSame(view, pane.getViewport().getView());
    }

    @Test
    void equalZoomFactorsHashAlike()
    {
        Set<ZoomFactor> set = new HashSet<>();
        // Names that differ only in case make one key, so equals and hashCode agree.
        set.add(new ZoomFactor("Large \u0130", 1.5));
        set.add(new ZoomFactor("lARGE i", 1.5));

        assertEquals(1, set.size());
    }
}
