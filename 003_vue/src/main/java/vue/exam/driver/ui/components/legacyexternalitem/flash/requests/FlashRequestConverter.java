/*
 * Static helpers that read the first SCORE, EXTERNALDISPLAYSTATUS or SCOREINFO element of a Flash
 * reply and build score, display-status and score-info objects from its attributes. Numeric
 * attributes that are null, empty or the text "undefined" default to 0. Any other non-numeric text
 * makes Integer.valueOf or Float.valueOf throw NumberFormatException.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import vue.core.util.XMLUtilities;
import vue.exam.driver.ui.components.legacyexternalitem.display.DisplayStatus;
import vue.exam.driver.ui.components.legacyexternalitem.display.ExternalInputState;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScoreInfo;

public final class FlashRequestConverter {

    private FlashRequestConverter() {
    }

    /**
     * A reply without a SCORE element makes item(0) return null, and the following getAttributes
     * call throws NullPointerException. For example, correct="3" incorrect="undefined" rawScore=""
     * gives 3 correct, 0 incorrect and a raw score of 0.0.
     */
    public static ExternalScore documentToScore(Document doc) {
        Node scoreInfo = doc.getElementsByTagName("SCORE").item(0);
        String rawScoreText = XMLUtilities.extractAttribute(scoreInfo.getAttributes(), "rawScore");
        String notScoredCountText = XMLUtilities.extractAttribute(scoreInfo.getAttributes(), "notScored");
        String notAttemptedCountText = XMLUtilities.extractAttribute(scoreInfo.getAttributes(), "notAttempted");
        String incorrectCountText = XMLUtilities.extractAttribute(scoreInfo.getAttributes(), "incorrect");
        String correctCountText = XMLUtilities.extractAttribute(scoreInfo.getAttributes(), "correct");
        // The null test comes last but still works: both equals calls accept null and pass, and
        // the final test then falls back to "0".
        int correctCount = Integer.valueOf((!"".equals(correctCountText) && !"undefined".equals(correctCountText) && correctCountText != null) ? correctCountText : "0");
        int incorrectCount = Integer.valueOf((!"".equals(incorrectCountText) && !"undefined".equals(incorrectCountText) && incorrectCountText != null) ? incorrectCountText : "0");
        int notAttemptedCount = Integer.valueOf((!"".equals(notAttemptedCountText) && !"undefined".equals(notAttemptedCountText) && notAttemptedCountText != null) ? notAttemptedCountText : "0");
        int notScoredCount = Integer.valueOf((!"".equals(notScoredCountText) && !"undefined".equals(notScoredCountText) && notScoredCountText != null) ? notScoredCountText : "0");
        float rawScore = Float.valueOf((!"".equals(rawScoreText) && !"undefined".equals(rawScoreText) && rawScoreText != null) ? rawScoreText : "0");
        return new ExternalScore(correctCount, incorrectCount, notAttemptedCount, notScoredCount, rawScore);
    }

    /**
     * viewedAll is true only for the text "true" in any case, as Boolean.valueOf decides; anything
     * else gives false. The state name is mapped to its ID through ExternalInputState.fromName,
     * and stateMsg is passed through unchanged.
     */
    public static DisplayStatus documentToDisplayStatus(Document doc) {
        Node displayStatus = doc.getElementsByTagName("EXTERNALDISPLAYSTATUS").item(0);
        String displayStateText = XMLUtilities.extractAttribute(displayStatus.getAttributes(), "dispState");
        String viewedAllQuestionsText = XMLUtilities.extractAttribute(displayStatus.getAttributes(), "viewedAll");
        String stateMessageText = XMLUtilities.extractAttribute(displayStatus.getAttributes(), "stateMsg");
        return new DisplayStatus(ExternalInputState.fromName(displayStateText).getID(),
                Boolean.valueOf(viewedAllQuestionsText), stateMessageText);
    }

    /**
     * For example, items="10" minScore="0" maxScore="undefined" gives 10 items, a minimum of 0.0
     * and a maximum of 0.0.
     */
    public static ExternalScoreInfo documentToScoreInfo(Document doc) {
        Node scoreInfo = doc.getElementsByTagName("SCOREINFO").item(0);
        String minScoreText = XMLUtilities.extractAttribute(scoreInfo.getAttributes(), "minScore");
        String maxScoreText = XMLUtilities.extractAttribute(scoreInfo.getAttributes(), "maxScore");
        String noofItemsText = XMLUtilities.extractAttribute(scoreInfo.getAttributes(), "items");
        int noofItems = Integer.valueOf((!"".equals(noofItemsText) && !"undefined".equals(noofItemsText) && noofItemsText != null) ? noofItemsText : "0");
        float minScore = Float.valueOf((!"".equals(minScoreText) && !"undefined".equals(minScoreText) && minScoreText != null) ? minScoreText : "0");
        float maxScore = Float.valueOf((!"".equals(maxScoreText) && !"undefined".equals(maxScoreText) && maxScoreText != null) ? maxScoreText : "0");
        return new ExternalScoreInfo(noofItems, minScore, maxScore);
    }

}
