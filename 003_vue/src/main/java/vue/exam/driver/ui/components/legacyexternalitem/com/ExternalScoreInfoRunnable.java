/*
 * Reads the item's score range on the apartment thread, putting an ExternalScoreInfo in result or
 * the failure in errors for the caller.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScoreInfo;

class ExternalScoreInfoRunnable implements Runnable {
    ExternalScoreInfoRunnable(ExternalScoreInfoFetch fetch, Throwable[] t, ExternalScoreInfo[] info) {
        infoFetch = fetch;
        errors = t;
        result = info;
    }

    final ExternalScoreInfoFetch infoFetch;

    final Throwable[] errors;

    final ExternalScoreInfo[] result;

    @Override
    public void run() {
        try {
            short[] items = {0};
            float[] minScore = {0f}, maxScore = {0f};
            // The three one-slot arrays are out-parameters the item fills; a false answer leaves
            // result unset and records an IllegalStateException instead.
            if (!infoFetch.outer.comItem.getPosition(items, minScore, maxScore)) {
                throw new IllegalStateException("The external item gave no score range");
            }
            result[0] = new ExternalScoreInfo(items[0], minScore[0], maxScore[0]);
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
