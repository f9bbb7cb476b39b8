/*
 * Fetches the score for a given key through a ScoreByKeyRunnable, run under outer.lock via
 * comWindow.staCall, and rethrows the runnable's failure wrapped in a RuntimeException.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;

final class ScoreByKeyFetch extends StaTask<ExternalScore> {

    private final String scoreKey;
    final ComBridge outer;
    
    ScoreByKeyFetch(ComBridge outer, String key) {
        super(outer, null);
        this.outer = outer;
        scoreKey = key;
    }
    
    @Override
    public ExternalScore execute() {
        // The disconnected fallback ignores scoreKey and returns the same getScore() value as
        // ExternalScoreFetch.
        if (!outer.isConnected()) {
            return outer.fallback.getScore();
        }
        synchronized (outer.lock) {
            final ExternalScore[] result = new ExternalScore[1];
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new ScoreByKeyRunnable(this, thrown, result));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return result[0];
        }
    }

    /**
     * Package access to the private key.
     */
    static String scoreKeyOf(ScoreByKeyFetch task) {
        return task.scoreKey;
    }

}
