package vue.exam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vue.core.util.StringUtil;
import vue.core.xfile.ExchangeFileException;
import vue.exam.driver.control.providers.timing.TimeAdjustmentSource;
import vue.exam.driver.control.providers.timing.TimeAdjustmentType;
import vue.results.ResultsException;

class ExamDataTest {
    @TempDir
    Path dir;

    private void table(String name, String text) throws Exception {
        Files.writeString(dir.resolve(name), StringUtil.encodeText(text));
    }

    /** A table the exchange format refuses, or a required table that is absent, fails the load. */
    @Test
    void malformedOrMissingTableIsRefused() throws Exception {
        table("category", "code\ttitle\nC\tCore\n");
        table("item", "key\tsection\nI1\t1\n");
        table("exam", "key\tvalue\nname\tDemo\n");
        table("section", "key\tparent\nS1\t\nS1\t\n");
        ResultsException e = assertThrows(ResultsException.class, () -> new ExamData(new ExamDirectory(dir.toFile())));
        assertInstanceOf(ExchangeFileException.class, e.getCause());

        Files.delete(dir.resolve("section"));
        e = assertThrows(ResultsException.class, () -> new ExamData(new ExamDirectory(dir.toFile())));
        assertInstanceOf(ExchangeFileException.class, e.getCause());
    }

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
