/*
 * Tests FlashRequestConverter's reading of an item's VTSREPLY documents into ExternalScore,
 * ExternalScoreInfo and DisplayStatus. reply wraps one element in a successful reply and parses it
 * with XMLUtilities.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import vue.core.util.XMLUtilities;
import vue.exam.driver.ui.components.legacyexternalitem.display.DisplayStatus;
import vue.exam.driver.ui.components.legacyexternalitem.display.ExternalInputState;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScoreInfo;

/**
 * The Flash requests stop in the static initialisers of vue FileUtil (their DTDs are read with it) and
 * StringUtil (building a request): their property names are hidden. So only the reading of the item's
 * replies, and writing one back as the text of a failure's message, is tested here.
 */
class FlashRequestsTest {

    private static Document reply(String element) throws Exception {
        return XMLUtilities.stringToDocument("<VTSREPLY success=\"true\">" + element + "</VTSREPLY>", false);
    }

    @Test
    void readsScoresWithMissingEmptyAndUndefinedCountsAsZero() throws Exception {
        // correct is 3. incorrect is "undefined" and notAttempted is empty, so both read as 0;
        // notScored is missing and also reads as 0; rawScore is 2.5.
        ExternalScore s = FlashRequestConverter.documentToScore(
                reply("<SCORE correct=\"3\" incorrect=\"undefined\" notAttempted=\"\" rawScore=\"2.5\"/>"));
        assertEquals("3 0 0 0 2.5", s.getCorrect() + " " + s.getIncorrect() + " " + s.getNotAttempted() + " "
                + s.getNotScored() + " " + s.getRawScore());

        ExternalScoreInfo info = FlashRequestConverter.documentToScoreInfo(
                reply("<SCOREINFO items=\"undefined\" maxScore=\"4\"/>"));
        // items is "undefined", so it reads as 0. minScore is missing and reads as 0.0, while
        // maxScore 4 reads as 4.0.
        assertEquals("0 0.0 4.0", info.getItems() + " " + info.getMinScore() + " " + info.getMaxScore());

        // Only missing, empty or "undefined" values default to zero. Other non-numeric text such
        // as "three" throws NumberFormatException.
        assertThrows(NumberFormatException.class,
                () -> FlashRequestConverter.documentToScore(reply("<SCORE correct=\"three\"/>")));
        // endsWith allows any prolog that documentToString writes before the root element.
        assertTrue(XMLUtilities.documentToString(reply("<SCORE/>")).endsWith("<VTSREPLY success=\"true\"><SCORE/></VTSREPLY>"));
    }

    @Test
    void readsTheDisplayStatusByStateName() throws Exception {
        // dispState is matched by name, so "attempted" becomes ATTEMPTED. viewedAll is read as a
        // boolean and stateMsg becomes the message.
        DisplayStatus status = FlashRequestConverter.documentToDisplayStatus(
                reply("<EXTERNALDISPLAYSTATUS dispState=\"attempted\" viewedAll=\"true\" stateMsg=\"saved\"/>"));
        assertEquals(ExternalInputState.ATTEMPTED, status.getDisplayState());
        assertTrue(status.isViewedAll());
        assertEquals("saved", status.getMessage());

        DisplayStatus fatal = FlashRequestConverter.documentToDisplayStatus(
                reply("<EXTERNALDISPLAYSTATUS dispState=\"fatalError\"/>"));
        assertEquals(ExternalInputState.FATAL_ERROR, fatal.getDisplayState());
        assertFalse(fatal.isViewedAll());
        // With only dispState given, viewedAll is false and the message is null.
        assertNull(fatal.getMessage());

        // An unknown state name such as "done" throws IllegalArgumentException instead of mapping
        // to a default.
        assertThrows(IllegalArgumentException.class, () -> FlashRequestConverter.documentToDisplayStatus(
                reply("<EXTERNALDISPLAYSTATUS dispState=\"done\"/>")));
    }
}
