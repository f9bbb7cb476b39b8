/*
 * Runs the connected item's check on the apartment thread under the bridge lock, and does nothing
 * while no item is connected.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

/**
 * Has the connected item check itself; a failed check is thrown.
 */
final class CheckHost extends StaTask<Void> {
    final ComBridge outer;

    CheckHost(ComBridge outer) {
        super(outer, null);
        this.outer = outer;
    }

    @Override
    protected Void execute() {
        if (!outer.isConnected()) {
            return null;
        }
        synchronized (outer.lock) {
            // The check's failure comes back through this one-slot array and is rethrown here
            // wrapped in a RuntimeException.
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new CheckRunnable(this, thrown));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return null;
        }
    }
}
