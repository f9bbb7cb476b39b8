/*
 * Runs a LabelledStaRunnable through comWindow.staCall under outer.lock. It does nothing and
 * returns null when the bridge is disconnected or the label is null.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

final class LabelledStaCall extends StaTask<Void> {
    private final String label;
    final ComBridge outer;

    LabelledStaCall(ComBridge outer, String label) {
        super(outer, null);
        this.outer = outer;
        this.label = label;
    }

    @Override
    public Void execute() {
        if (!outer.isConnected()) {
            return null;
        }
        // A null label skips the call without error.
        if (label == null) {
            return null;
        }
        synchronized (outer.lock) {
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new LabelledStaRunnable(this, thrown));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return null;
        }
    }

    /**
     * Gives package code read access to the private label.
     */
    static String labelOf(LabelledStaCall call) {
        return call.label;
    }
}
