/*
 * Component listener that keeps a resized component from staying smaller than its own minimum
 * size, and it reacts only to resize events. After a resize it compares the width and height with
 * getMinimumSize and raises either one through setBounds, keeping the position. A null event
 * raises IllegalArgumentException with a message built in the static block, and sources that are
 * not Components are skipped.
 */
package vue.exam.driver.ui.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public final class MinimumSizeListener implements ComponentListener {
    private static final String nullEventMessage;

    static {
        // Decodes the obfuscated message by XOR with a repeating five-value key.
        char[] chars = "".toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
            case 0:
                key = 121;

                break;

            case 1:
                key = 86;

                break;

            case 2:
                key = 111;

                break;

            case 3:
                key = 22;

                break;

            default:
                key = 84;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        nullEventMessage = new String(chars).intern();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
        if (e == null) {
            throw new IllegalArgumentException(nullEventMessage);
        } else {
            if (e.getSource() instanceof Component) {
                Component c = (Component) e.getSource();
                Dimension minimumSize = c.getMinimumSize();

                // Width is corrected first, and the height check then reads the updated width, so
                // both axes can be raised. Example: minimum 200x100 and resized to 150x80 gives
                // 200x80 and then 200x100.
                if (c.getWidth() < (int) minimumSize.getWidth()) {
                    c.setBounds(c.getX(), c.getY(),
                        (int) minimumSize.getWidth(), c.getHeight());
                }

                if (c.getHeight() < (int) minimumSize.getHeight()) {
                    c.setBounds(c.getX(), c.getY(), c.getWidth(),
                        (int) minimumSize.getHeight());
                }
            }
        }
    }

    public void componentShown(ComponentEvent e) {
    }
}
