/*
 * Fetches the item's display status. When the bridge is disconnected it answers from
 * outer.fallback; otherwise it holds outer.lock, runs a DisplayStatusRunnable through
 * comWindow.staCall and rethrows any failure the runnable captured, wrapped in a RuntimeException.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.exam.driver.ui.components.legacyexternalitem.display.DisplayStatus;

final class DisplayStatusFetch extends StaTask<DisplayStatus> {
    final ComBridge outer;

    private DisplayStatusFetch(ComBridge outer) {
        super(outer, null);
        this.outer = outer;
    }

    @Override
    public DisplayStatus execute() {
        if (!outer.isConnected()) {
            return outer.fallback.getDisplayStatus();
        }
        synchronized (outer.lock) {
            final DisplayStatus[] result = new DisplayStatus[1];
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new DisplayStatusRunnable(this, result, thrown));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return result[0];
        }
    }

    /**
     * Package-visible way to build the task, since the one-argument constructor is private.
     */
    DisplayStatusFetch(ComBridge outer, AccessMarker marker) {
        this(outer);
    }
}
