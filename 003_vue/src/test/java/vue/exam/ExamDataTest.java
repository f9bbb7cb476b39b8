package vue.exam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import vue.exam.driver.control.providers.timing.TimeAdjustmentSource;
import vue.exam.driver.control.providers.timing.TimeAdjustmentType;

/**
 * ExamData itself cannot initialise (its static block calls StringUtil, which stops at its hidden system property
 * name, see StringUtilTest), so loading an exam, even the refusal of a malformed table, stops there; the visitors
 * over a section tree still run.
 */
class ExamDataTest {
    private static Question item(String key, Section section, int index) {
        return new Question(key, section.getCategory(), section, index, "", "", 0, 0, 0, 0, 0, 0, "", "", null);
    }

    /** The visitors walk child sections, own items and added items, and keep what each section holds. */
    @Test
    void visitorsCollectLowestItemIndexAndTimeAdjustments() {
        Category2 category = new Category2("C", "Core", "", null);
        Section root = new Section(null, "root", category, 0, 0, 0, 0, 0, "", null);
        Section child = new Section(root, "child", category, 0, 0, 0, 0, 0, "", null);
        Section empty = new Section(root, "empty", category, 0, 0, 0, 0, 0, "", null);
        item("q1", child, 5);
        item("q2", root, 7);
        child.addItem(item("q3", empty, 2));

        ScoreCollector scores = new ScoreCollector();
        root.accept(scores);
        Map<String, Integer> lowest = scores.getMinScores();
        assertEquals(2, lowest.get("root"));
        assertEquals(2, lowest.get("child"));
        assertEquals(2, lowest.get("empty"));

        Section.timeAdjustments(child).add(new Segment2(child, 600, 30, TimeAdjustmentType.TIME_LIMIT,
            TimeAdjustmentSource.CHILD_SECTION));
        Section.timeAdjustments(root).add(new Segment2(root, 600, 0, TimeAdjustmentType.TIME_LIMIT,
            TimeAdjustmentSource.SECTION));
        Section.timeAdjustments(root).add(new Segment2(root, 600, 45, TimeAdjustmentType.ELAPSED_TIME,
            TimeAdjustmentSource.SECTION));

        SegmentCollector all = new SegmentCollector(false, false);
        root.accept(all);
        assertEquals(3, all.getCollected().size());
        assertEquals(2, all.getSectionNames().size());

        SegmentCollector own = new SegmentCollector(true, true);
        root.accept(own);
        List<Segment2> kept = own.getCollected();
        assertEquals(1, kept.size());
        assertEquals(45, kept.get(0).getAdjustment());
        assertEquals(List.of("root"), own.getSectionNames());
    }
}
