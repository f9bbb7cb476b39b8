/*
 * A formatted text field that can paint with anti-aliasing and has autoscrolls turned off. The
 * flag starts false and is read on every paint.
 */
package vue.exam.core.ui.swing.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JFormattedTextField;

public class JFormattedTextFieldEx extends JFormattedTextField {

    private boolean antiAliasingEnabled = false;

    static final long serialVersionUID = -8049205642231887696L;
 
    // Konstruktoren.
    public JFormattedTextFieldEx() {
        super();
        
        // Autoscrolls off means no synthetic drag events are made when the mouse is dragged
        // outside the field.
        this.setAutoscrolls(false);
    }

    public boolean isAntiAliasingEnabled() {
        return antiAliasingEnabled;
    }

    /**
     * The hint is set on Swing's Graphics before super paints, so text is smoothed only when the
     * flag is on.
     */
    @Override
    public void paintComponent(Graphics g) {
        if (antiAliasingEnabled) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        }

        super.paintComponent(g);
    }

    public void setAntiAliasingEnabled(boolean b) {
        this.antiAliasingEnabled = b;
    }
}
