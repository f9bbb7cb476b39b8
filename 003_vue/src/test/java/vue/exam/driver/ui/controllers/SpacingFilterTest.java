/*
 * Tests a filter that flags a video response whose click times contain a run of samples spaced too
 * closely. The filter is configured from a content node that holds a run length and a minimum gap.
 * It is checked both on hand-built responses and on the response that an item set records from its
 * controller.
 */
package vue.exam.driver.ui.controllers;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.exam.driver.control.items.ItemController;
import vue.exam.driver.control.items.ItemSet;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.ui.inputs.VideoResponseInput;

class SpacingFilterTest {

    /** A video response clicked at the given times. */
    private static VideoResponseInput clicks(long... times) {
        VideoResponseInput input = new VideoResponseInput();
        for (int i = 0; i < times.length; i++) {
            // The loop index becomes the response number, so the clicks are numbered 0, 1, 2 and
            // so on, in order.
            input.addResponse(i, times[i]);
        }
        return input;
    }

    private static SpacingFilter filter(int runLength, int minGap) {
        ContentNode config = new ContentNode(null, "spacing");
        config.set(ContentKey2.RUN_LENGTH, runLength);
        config.set(ContentKey2.MIN_GAP, minGap);
        SpacingFilter filter = new SpacingFilter();
        // The run length and minimum gap come only from the node passed to readConfig.
        filter.readConfig(config);
        return filter;
    }

    @Test
    void flagsRunOfTooCloselySpacedSamples() {
        SpacingFilter filter = filter(3, 100);

        // gaps 50 and 40: two short gaps in a row, three samples too close
        assertTrue(filter.isSpaced(clicks(0, 50, 90, 500)));
        // gaps 50, 250, 50: the short gaps are not consecutive
        assertFalse(filter.isSpaced(clicks(0, 50, 300, 350)));
        // a gap equal to the minimum is not too short
        assertFalse(filter.isSpaced(clicks(0, 100, 200)));
        // A single click has no gap at all, so it cannot be flagged.
        assertFalse(filter.isSpaced(clicks(0)));
    }

    @Test
    void takesTheResponseRecordedFromAVideoInputThroughFilter() {
        ItemJournalEntry entry = new ItemJournalEntry("I1", null, null);
        ItemSet set = new ItemSet(entry);
        ItemController controller = new ItemController("RESPONSE");
        set.addController(controller);
        controller.setInput(0, clicks(0, 50, 90, 500));
        // After update(), the journal entry's first response carries the clicks set on the
        // controller.
        set.update();

        // Declared as Filter, so the check goes through that type and flags the recorded response
        // just as the direct call flags the same times.
        Filter filter = filter(3, 100);
        assertTrue(filter.isSpaced(entry.getResponses()[0]));
    }
}
