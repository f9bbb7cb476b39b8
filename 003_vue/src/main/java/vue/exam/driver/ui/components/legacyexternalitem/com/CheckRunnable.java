/*
 * Runs an item check for a CheckHost and reports failure through a shared one-element Throwable
 * array instead of a return value. A false result from comItem.checkItem(null) becomes a
 * RuntimeException carrying FAILURE_MESSAGE, and any Throwable thrown by the check is stored as it
 * is. On success errors[0] is left untouched, so the caller can read null there as a pass only if
 * the slot started out null.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

class CheckRunnable implements Runnable {
    /**
     * Shared with the caller; this class writes only index 0.
     */
    final Throwable[] errors;

    final CheckHost checkHost;

    private static final String FAILURE_MESSAGE;

    // Decodes the failure message at class load.
    static {
        // Each character is XORed in place with one of five keys picked by its index mod 5, so
        // index 7 uses the case 2 key; the interned result is assigned once and never changes
        // afterwards.
        char[] encoded = "".toCharArray();
        int length = encoded.length;
        int pos = 0;
        int limit = length;
        char[] buffer = encoded;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int slot = pos;
                while (true) {
                    char ch = target[slot];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 66;
                            break;
                        case 1:
                            key = 20;
                            break;
                        case 2:
                            key = 67;
                            break;
                        case 3:
                            key = 34;
                            break;
                        default:
                            key = 49;
                            break;
                    }
                    target[slot] = (char) (ch ^ key);
                    pos++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    slot = limit;
                }
                state = 1;
                continue;
            }
            if ((limit = limit) <= pos) {
                String decoded = new String(buffer).intern();
                int slot = limit;
                FAILURE_MESSAGE = decoded;
                break;
            }
            state = 0;
        }
    }

    CheckRunnable(CheckHost host, Throwable[] error) {
        checkHost = host;
        errors = error;
    }

    @Override
    public void run() {
        try {
            if (!checkHost.outer.comItem.checkItem(null))
                errors[0] = new RuntimeException(FAILURE_MESSAGE);
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
