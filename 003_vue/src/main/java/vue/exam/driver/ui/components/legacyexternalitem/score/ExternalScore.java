package vue.exam.driver.ui.components.legacyexternalitem.score;

/**
 * Score of an external item: its parts counted by outcome, and the raw score.
 */
public final class ExternalScore {
    private final int correct;
    private final int incorrect;
    private final int notAttempted;
    private final int notScored;
    private final float rawScore;

    public ExternalScore(int correct, int incorrect, int notAttempted, int notScored, float rawScore) {
        this.correct = correct;
        this.incorrect = incorrect;
        this.notAttempted = notAttempted;
        this.notScored = notScored;
        this.rawScore = rawScore;
    }

    public int getCorrect() {
        return correct;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public int getNotAttempted() {
        return notAttempted;
    }

    public int getNotScored() {
        return notScored;
    }

    public float getRawScore() {
        return rawScore;
    }
}
