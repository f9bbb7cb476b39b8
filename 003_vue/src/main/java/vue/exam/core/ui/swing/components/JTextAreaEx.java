/*
 * A text area whose copy, cut and paste go through a private Clipboard held by each instance
 * instead of the system clipboard. Text copied in one instance can therefore be pasted only into
 * that same instance. The clipboard's name is built once in a static block, which runs before any
 * instance field is set. Painting can optionally use anti-aliasing, and every constructor turns
 * off autoscrolls.
 */
package vue.exam.core.ui.swing.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;

import javax.swing.JTextArea;
import javax.swing.TransferHandler;
import javax.swing.text.Document;

public class JTextAreaEx extends JTextArea {

    // Eigene Zwischenablage, die anstelle der System-Zwischenablage verwendet wird.
    private final Clipboard clipboard = new Clipboard(clipboardName);

    private boolean antiAliasingEnabled;
    
    static final long serialVersionUID = -7099304459804734997L;

    private static final String clipboardName;

    // Der Name der Zwischenablage wird entschluesselt.
    static {
        // Each char is XORed with a key picked by its index modulo 5, and the result is interned
        // as the clipboard name.
        char[] value = "".toCharArray();
        for (int i = 0; i < value.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 36;
                    break;
            }
            value[i] = (char) (value[i] ^ key);
        }
        clipboardName = new String(value).intern();
    }

    public JTextAreaEx() {
        super();

        // Autoscrolls off stops Swing from generating synthetic drag events when the mouse leaves
        // the area during a drag.
        this.setAutoscrolls(false);
    }

    public JTextAreaEx(Document doc) {
        super(doc);

        this.setAutoscrolls(false);
    }

    public JTextAreaEx(Document doc, String text, int rows, int columns) {
        super(doc, text, rows, columns);

        this.setAutoscrolls(false);
    }

    public JTextAreaEx(int rows, int columns) {
        super(rows, columns);

        this.setAutoscrolls(false);
    }
    
    public JTextAreaEx(String text) {
        super(text);

        this.setAutoscrolls(false);
    }

    public JTextAreaEx(String text, int rows, int columns) {
        super(text, rows, columns);

        this.setAutoscrolls(false);
    }

    /**
     * Copy is not gated on editable or enabled, so read-only text can still be copied into the
     * private clipboard. With no TransferHandler nothing happens.
     */
    @Override
    public void copy() {
        TransferHandler th = getTransferHandler();
        if (th != null) {
            th.exportToClipboard(this, clipboard, TransferHandler.COPY);
        }
    }

    /**
     * A MOVE export removes the selected text after placing it on the private clipboard. That is
     * why it needs the area to be editable and enabled.
     */
    @Override
    public void cut() {
        // Falls Text in der JTextArea editierbar ist.
        if (isEditable() && isEnabled()) {
            TransferHandler th = getTransferHandler();
            if (th != null) {
                th.exportToClipboard(this, clipboard, TransferHandler.MOVE);
            }
        }
    }

    public boolean isAntiAliasingEnabled() {
        return antiAliasingEnabled;
    }

    /**
     * The hint is set on the passed Graphics before super paints, so the text is smoothed only
     * while the flag is on.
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

    /**
     * No repaint is requested, so the change appears at the next paint.
     */
    public void setAntiAliasingEnabled(boolean b) {
        this.antiAliasingEnabled = b;
    }

    /**
     * Nothing is inserted if the private clipboard is empty (getContents returns null), if there
     * is no TransferHandler, or if the area is read-only or disabled.
     */
    @Override
    public void paste() {
        // Falls etwas in die JTextArea geschrieben werden kann und die JTextArea aktiviert ist.
        if (isEditable() && isEnabled()) {
            TransferHandler th = getTransferHandler();
            Transferable content = clipboard.getContents(null);

            if (th != null && content != null) {
                th.importData(this, content);
            }
        }
    }
}
