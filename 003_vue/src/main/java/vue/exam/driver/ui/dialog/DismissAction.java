/*
 * Button action that closes a dialog through a NavigationController and logs a message, at most
 * once per instance. The constructor rejects a null controller, dialog or message with
 * IllegalArgumentException, using texts decoded once when the class loads. After the first call
 * the acted flag turns later calls into no-ops, so closeDialog and the log entry each happen only
 * once.
 */
package vue.exam.driver.ui.dialog;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

import vue.exam.core.ui.ButtonAction;
import vue.exam.driver.ui.controller.NavigationController;

public class DismissAction implements ButtonAction {
    private static final String[] strings;
    private static final Category logger;
    private final NavigationController controller;
    private final JDialog dialog;
    private final String message;
    private boolean acted;

    static {
        // Index 1 is the text for a null controller, index 0 for a null dialog and index 2 for a
        // null message.
        strings = new String[] {decode(""), decode(""), decode("")};
        logger = Logger.getLogger(DismissAction.class);
    }

    public DismissAction(NavigationController controller, JDialog dialog,
        String message) {
        if (controller == null) {
            throw new IllegalArgumentException(strings[1]);
        } else if (dialog == null) {
            throw new IllegalArgumentException(strings[0]);
        } else if (message == null) {
            throw new IllegalArgumentException(strings[2]);
        } else {
            this.controller = controller;
            this.dialog = dialog;
            this.message = message;
        }
    }

    // Decodes an obfuscated message by XOR with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            // The key depends on position modulo 5, so the same character can map to different
            // results at different positions; the result is interned.
            switch (i % 5) {
            case 0:
                key = 114;

                break;

            case 1:
                key = 30;

                break;

            case 2:
                key = 72;

                break;

            case 3:
                key = 94;

                break;

            default:
                key = 74;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public void onAction(JButton button) {
        // Because acted is set before anything else, any later call, from this or another button,
        // returns immediately.
        if (!acted) {
            acted = true;
            controller.closeDialog(dialog, true);
            // Carriage returns and line feeds become spaces, so the message stays on one log line.
            logger.info(message.replace('\r', ' ').replace('\n', ' '));
        }
    }
}
