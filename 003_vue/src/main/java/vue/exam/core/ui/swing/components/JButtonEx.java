/*
 * A button that can turn on anti-aliased painting. The flag is off by default and is read each
 * time Swing paints the button.
 */
package vue.exam.core.ui.swing.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

public class JButtonEx extends JButton {
    private boolean antiAliasingEnabled; 

    static final long serialVersionUID = 3911456483950187533L;

    public JButtonEx() {
        super();
    }

    public JButtonEx(String text) {
        super(text);
    }

    public boolean isAntiAliasingEnabled() {
        return antiAliasingEnabled;
    }

    /**
     * The hint goes on the Graphics that Swing passes in, before super paints, so the text is
     * drawn smoothed. The cast relies on Swing supplying a Graphics2D.
     */
    @Override
    public void paintComponent(Graphics g) {
        // Anti-aliasing aktivieren (falls gewuenscht).
        if (antiAliasingEnabled) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        }

        super.paintComponent(g);
    }

    /**
     * No repaint is requested here, so a change shows only at the next paint.
     */
    public void setAntiAliasingEnabled(boolean b) {
        this.antiAliasingEnabled = b;
    }
}
