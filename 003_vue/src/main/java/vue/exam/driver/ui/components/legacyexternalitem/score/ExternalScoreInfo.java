package vue.exam.driver.ui.components.legacyexternalitem.score;

/**
 * Score range of an external item: its number of scored parts and the lowest
 * and highest raw score.
 */
public final class ExternalScoreInfo {
    private final int items;
    private final float minScore;
    private final float maxScore;

    public ExternalScoreInfo(int items, float minScore, float maxScore) {
        this.items = items;
        this.minScore = minScore;
        this.maxScore = maxScore;
    }

    public int getItems() {
        return items;
    }

    public float getMinScore() {
        return minScore;
    }

    public float getMaxScore() {
        return maxScore;
    }
}
