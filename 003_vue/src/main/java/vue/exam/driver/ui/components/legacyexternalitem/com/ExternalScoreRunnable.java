/*
 * Reads the item's overall score on the apartment thread; the ExternalScore goes to result and any
 * failure to errors.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;

class ExternalScoreRunnable implements Runnable {
    ExternalScoreRunnable(ExternalScoreFetch fetch, Throwable[] t, ExternalScore[] score) {
        scoreFetch = fetch;
        errors = t;
        result = score;
    }

    final ExternalScoreFetch scoreFetch;

    final Throwable[] errors;

    final ExternalScore[] result;

    @Override
    public void run() {
        try {
            short[] correct = {0}, incorrect = {0}, notAttempted = {0}, notScored = {0};
            float[] rawScore = {0f};
            // getMetrics fills the five one-slot arrays in the order the ExternalScore constructor
            // takes them; on false nothing is stored in result.
            if (!scoreFetch.outer.comItem.getMetrics(correct, incorrect, notAttempted, notScored, rawScore)) {
                throw new IllegalStateException("The external item gave no score");
            }
            result[0] = new ExternalScore(correct[0], incorrect[0], notAttempted[0], notScored[0], rawScore[0]);
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
