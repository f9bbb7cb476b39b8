/*
 * Passes a new size together with the window's current position to a WindowBoundsAsyncRunnable run
 * by comWindow.staCall. The stored Dimension is converted to pixels with ComBridge.toPixels, and
 * left and top come from comWindow.getLocation(). The work happens under outer.lock and is
 * skipped, returning null, while the bridge is disconnected; any captured failure is rethrown
 * wrapped in a RuntimeException.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import java.awt.Dimension;

import vue.core.util.Validator;

final class WindowBoundsAsync extends StaTask<Void> {
    private final Dimension size;
    final ComBridge outer;
    private static final String NULL_SIZE_MESSAGE;

    // Decodes the validation message at class load.
    static {
        // Uses the package's per-position XOR scheme with this class's own five keys; index 1, for
        // example, uses 55.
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
                            key = 74;
                            break;
                        case 1:
                            key = 55;
                            break;
                        case 2:
                            key = 71;
                            break;
                        case 3:
                            key = 4;
                            break;
                        default:
                            key = 39;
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

    WindowBoundsAsync(ComBridge outer, Dimension size) {
        super(outer, null);
        this.outer = outer;
        // The size is checked before it is stored, and size is final, so execute relies on it
        // having passed this check.
        Validator.notNull(NULL_SIZE_MESSAGE, size);
        this.size = size;
    }

    @Override
    public Void execute() {
        if (!outer.isConnected()) {
            return null;
        }
        synchronized (outer.lock) {
            // Dimension.getWidth and getHeight return double, so toPixels receives the unrounded
            // values and yields the int sizes.
            final int width = ComBridge.toPixels(outer, size.getWidth());
            final int height = ComBridge.toPixels(outer, size.getHeight());
            // getLocation is called twice, once per coordinate, so both reads happen inside the
            // lock just before the call.
            final int left = outer.comWindow.getLocation().x;
            final int top = outer.comWindow.getLocation().y;
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new WindowBoundsAsyncRunnable(this, left, top, width, height, thrown));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return null;
        }
    }
}
