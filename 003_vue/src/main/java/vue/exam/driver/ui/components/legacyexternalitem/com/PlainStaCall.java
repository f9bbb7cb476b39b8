/*
 * Runs a PlainStaRunnable through comWindow.staCall under outer.lock and returns null in every
 * case. The call is skipped entirely while the bridge is disconnected, and a failure captured by
 * the runnable is rethrown wrapped in a RuntimeException.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

final class PlainStaCall extends StaTask<Void> {
    final ComBridge outer;

    private PlainStaCall(ComBridge outer) {
        super(outer, null);
        this.outer = outer;
    }

    @Override
    protected Void execute() {
        if (!outer.isConnected()) {
            return null;
        }
        synchronized (outer.lock) {
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new PlainStaRunnable(this, thrown));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return null;
        }
    }

    PlainStaCall(ComBridge outer, AccessMarker marker) {
        this(outer);
    }
    
}
