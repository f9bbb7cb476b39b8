/*
 * Fetches score info, answering from outer.fallback.getScoreInfo() while disconnected. Otherwise
 * it calls an ExternalScoreInfoRunnable through comWindow.staCall while holding outer.lock, so it
 * cannot run alongside the other tasks here that hold the same lock.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScoreInfo;

final class ExternalScoreInfoFetch extends StaTask<ExternalScoreInfo> {
    final ComBridge outer;

    private ExternalScoreInfoFetch(ComBridge outer) {
        super(outer, null);
        this.outer = outer;
    }

    @Override
    public ExternalScoreInfo execute() {
        if (!outer.isConnected()) {
            return outer.fallback.getScoreInfo();
        }
        synchronized (outer.lock) {
            final ExternalScoreInfo[] result = new ExternalScoreInfo[1];
            // A failure recorded here is rethrown wrapped; a null result with no failure is
            // returned as null.
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new ExternalScoreInfoRunnable(this, thrown, result));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return result[0];
        }
    }

    ExternalScoreInfoFetch(ComBridge outer, AccessMarker marker) {
        this(outer);
    }
    
}
