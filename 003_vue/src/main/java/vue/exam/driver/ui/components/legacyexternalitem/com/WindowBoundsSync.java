/*
 * Passes a new window size together with the window's present position to a
 * WindowBoundsSyncRunnable run through comWindow.staCall. Width and height come from the stored
 * Dimension via ComBridge.toPixels, and left and top from comWindow.getLocation(), all read while
 * outer.lock is held. Nothing runs and null is returned while disconnected, and a failure the
 * runnable captured is rethrown wrapped in a RuntimeException. It matches WindowBoundsAsync except
 * for the runnable class it hands to staCall.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import java.awt.Dimension;

import vue.core.util.Validator;

final class WindowBoundsSync extends StaTask<Void> {

    private final Dimension size;
    final ComBridge outer;
    private static final String NULL_SIZE_MESSAGE;

    // Decodes the validation message at class load.
    static {
        // Same per-position XOR as the other message decoders, with its own keys; index 2 here
        // uses 86.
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
                            key = 5;
                            break;
                        case 1:
                            key = 59;
                            break;
                        case 2:
                            key = 86;
                            break;
                        case 3:
                            key = 21;
                            break;
                        default:
                            key = 23;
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
                NULL_SIZE_MESSAGE = decoded;
                break;
            }
            state = 0;
        }
    }

    WindowBoundsSync(ComBridge outer, Dimension dim) {
        super(outer, null);
        this.outer = outer;
        // dim is checked before it reaches the final size field, which execute then reads without
        // a further null test.
        Validator.notNull(NULL_SIZE_MESSAGE, dim);
        size = dim;
    }

    @Override
    public Void execute() {
        if (!outer.isConnected()) {
            return null;
        }
        synchronized (outer.lock) {
            // The double width and height of the Dimension are turned into int pixels here, inside
            // the lock, each time execute runs.
            final int width = ComBridge.toPixels(outer, size.getWidth());
            final int height = ComBridge.toPixels(outer, size.getHeight());
            final int left = outer.comWindow.getLocation().x;
            final int top = outer.comWindow.getLocation().y;
            final Throwable[] thrown = new Throwable[1];
            // Argument order is task, left, top, width, height, error array.
            outer.comWindow.staCall(new WindowBoundsSyncRunnable(this, left, top, width, height, thrown));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return null;
        }
    }

}
