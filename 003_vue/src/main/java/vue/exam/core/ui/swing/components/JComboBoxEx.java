/*
 * A combo box that can paint with anti-aliasing and gates selection changes on its own enabled
 * flag. setEnabled stores the flag and fires a property change under a name built in the static
 * block, and setSelectedIndex reads that flag.
 */
package vue.exam.core.ui.swing.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComboBox;

public class JComboBoxEx extends JComboBox {

    private boolean antiAliasingEnabled;

    // Nur wenn gesetzt, kann die Auswahl geaendert werden.
    private boolean enabled;

    static final long serialVersionUID = -4375670277003505692L;

    private static final String enabledPropertyName;
 
    // Der Name der Property wird entschluesselt.
    static {
        // Each char is XORed with a key chosen by its position modulo 5, so the keys repeat every
        // five chars. The result is interned.
        char[] value = "".toCharArray();
        for (int i = 0; i < value.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 123;
                    break;
            }
            value[i] = (char) (value[i] ^ key);
        }
        enabledPropertyName = new String(value).intern();
    }

    // Konstruktoren.
    public JComboBoxEx() {
        super();
        
        // With autoscrolls off, Swing does not generate synthetic drag events when the mouse is
        // dragged outside the box.
        this.setAutoscrolls(false);
    }

    public JComboBoxEx(Object[] items) {
        super(items);

        this.setAutoscrolls(false);
    }

    public boolean isAntiAliasingEnabled() {
        return antiAliasingEnabled;
    }

    /**
     * The anti-aliasing hint is set on the passed Graphics before super paints, so it applies to
     * this paint only if the flag is already set.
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

    /**
     * Only this class's flag is stored here. Selection by index is then allowed or blocked by
     * setSelectedIndex.
     */
    @Override
    public void setEnabled(boolean b) {                
        // Save the "enabled" value.
        this.enabled = b;
        
        // The old value is always the negation of the new one, so the two never match and
        // listeners are notified even when the flag does not change, e.g. setEnabled(true) twice
        // fires twice.
        this.firePropertyChange(enabledPropertyName, !this.enabled, this.enabled);
    }

    @Override
    public void setSelectedIndex(int index) {
        // When the flag is false the call returns silently, keeping the current selection.
        if (this.enabled) {
            super.setSelectedIndex(index);
        }
    }
}
