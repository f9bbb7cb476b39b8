/*
 * Makes a Metal toggle button paint focus in the focus colour from its control panel's
 * look-and-feel controller.
 */
package vue.exam.driver.ui.components.mediaplayer;

import java.awt.Color;

import javax.swing.plaf.metal.MetalToggleButtonUI;

import vue.exam.driver.ui.controller.LookAndFeelController;

/**
 *
 * Toggle button that uses the defined focus colour.
 *
 */
class FocusColorToggleButtonUI extends MetalToggleButtonUI
{

    final MediaPlayerControlPanel panel;
    
    FocusColorToggleButtonUI(MediaPlayerControlPanel p)
    {
    	panel = p;
    }
    
    @Override
    protected Color getFocusColor()
    {
        // Looked up on each call, so later colour changes show.
        return panel.lookAndFeelController.getColor(LookAndFeelController.ColorCategory.FOCUS);
    }
}
