package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.exam.driver.ui.components.legacyexternalitem.display.DisplayStatus;
import vue.exam.driver.ui.components.legacyexternalitem.display.ExternalInputState;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScoreInfo;

/**
 * What a {@link ComBridge} answers while no item is connected: the answers it
 * last read from the item, and before any, an item not attempted with no
 * parts and no responses.
 */
final class FallbackAnswers {
    DisplayStatus displayStatus = new DisplayStatus(ExternalInputState.NOT_ATTEMPTED.getID(), false, null);
    ExternalScore score = new ExternalScore(0, 0, 0, 0, 0f);
    ExternalScoreInfo scoreInfo = new ExternalScoreInfo(0, 0f, 0f);
    String candidateResponse;
    String correctResponse;

    DisplayStatus getDisplayStatus() {
        return displayStatus;
    }

    ExternalScore getScore() {
        return score;
    }

    ExternalScoreInfo getScoreInfo() {
        return scoreInfo;
    }

    String getCandidateResponse() {
        return candidateResponse;
    }

    String getCorrectResponse() {
        return correctResponse;
    }
}
