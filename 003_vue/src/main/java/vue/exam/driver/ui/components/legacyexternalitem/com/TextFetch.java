/*
 * Reads text through a TextRunnable run by comWindow.staCall under outer.lock, rethrowing a
 * captured failure wrapped in a RuntimeException. Unlike the score and status fetches it has no
 * fallback: while disconnected it returns null, so null can also mean the bridge was not
 * connected.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

final class TextFetch extends StaTask<String> {
    final ComBridge outer;

    private TextFetch(ComBridge outer) {
        super(outer, null);
        this.outer = outer;
    }

    @Override
    public String execute() {
        if (!outer.isConnected()) {
            return null;
        }
        synchronized (outer.lock) {
            final String[] result = new String[1];
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new TextRunnable(this, result, thrown));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return result[0];
        }
    }

    TextFetch(ComBridge outer, AccessMarker marker) {
        this(outer);
    }
}
