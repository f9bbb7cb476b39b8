package vue.exam.driver.ui.controllers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.exam.driver.control.items.Item;
import vue.exam.driver.control.items.ItemSource;
import vue.exam.driver.control.items.Sample;

class SpacingFilterTest {

    /** A response with the times its samples were taken. */
    private static final class TimedItem extends Item implements ItemSource {
        private static final long serialVersionUID = 1L;
        private final List<Sample> samples = new ArrayList<Sample>();

        TimedItem(long... times) {
            super("item", "A");
            for (final long time : times) {
                samples.add(() -> time);
            }
        }

        @Override
        public List<Sample> getSamples() {
            return samples;
        }
    }

    private static SpacingFilter filter(int runLength, int minGap) {
        ContentNode config = new ContentNode(null, "spacing");
        config.set(ContentKey2.RUN_LENGTH, runLength);
        config.set(ContentKey2.MIN_GAP, minGap);
        SpacingFilter filter = new SpacingFilter();
        filter.readConfig(config);
        return filter;
    }

    @Test
    void flagsRunOfTooCloselySpacedSamples() {
        Filter filter = filter(3, 100);

        // gaps 50 and 40: two short gaps in a row, three samples too close
        assertTrue(filter.isSpaced(new TimedItem(0, 50, 90, 500)));
        // gaps 50, 250, 50: the short gaps are not consecutive
        assertFalse(filter.isSpaced(new TimedItem(0, 50, 300, 350)));
        // a gap equal to the minimum is not too short
        assertFalse(filter.isSpaced(new TimedItem(0, 100, 200)));
        assertFalse(filter.isSpaced(new TimedItem(0)));
        assertEquals("", filter.getLabel());
    }
}
