/*
 * Fetches the external score, from outer.fallback.getScore() when disconnected, otherwise by
 * running an ExternalScoreRunnable under outer.lock through comWindow.staCall and rethrowing its
 * captured failure as a RuntimeException.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;

final class ExternalScoreFetch extends StaTask<ExternalScore> {
    final ComBridge outer;

    private ExternalScoreFetch(ComBridge outer) {
        super(outer, null);
        this.outer = outer;
    }

    @Override
    public ExternalScore execute() {
        if (!outer.isConnected()) {
            return outer.fallback.getScore();
        }
        synchronized (outer.lock) {
            final ExternalScore[] result = new ExternalScore[1];
            final Throwable[] thrown = new Throwable[1];
            // This runnable takes the error array before the result array, the reverse of
            // DisplayStatusRunnable.
            outer.comWindow.staCall(new ExternalScoreRunnable(this, thrown, result));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return result[0];
        }
    }

    ExternalScoreFetch(ComBridge outer, AccessMarker marker) {
        this(outer);
    }
    
}
