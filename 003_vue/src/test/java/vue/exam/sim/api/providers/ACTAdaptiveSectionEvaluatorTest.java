/*
 * Checks that ACTAdaptiveSectionEvaluator estimates a section's ability from the scored items in
 * the journal, unless a score has been preset for that section's id. Preset scores live in a
 * static table, which the class's clearScores empties after each test so that one test's presets
 * cannot reach another.
 */
package vue.exam.sim.api.providers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vue.exam.driver.control.providers.EvaluationResult;
import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.sequencing.IrtParameters;
import vue.exam.driver.control.sequencing.ItemJournal;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.SequenceKey;
import vue.exam.driver.control.sequencing.Sequencer;

class ACTAdaptiveSectionEvaluatorTest {
    @AfterEach
    void clear() {
        ACTAdaptiveSectionEvaluator.clearScores();
    }

    /** Without a preset score the section is estimated from its scored items; with one, the preset is used. */
    @Test
    void evaluatesFromResponsesUnlessAScoreIsPreset() {
        ItemInfo section = new ItemInfo("S1", "Section 1");
        ItemJournal journal = new ItemJournal();
        SequenceKey key = new SequenceKey("S1");
        // Two of three items right; the ability estimate is expected to fall between 0 and 1.
        boolean[] right = { true, true, false };
        for (int i = 0; i < right.length; i++) {
            ItemJournalEntry entry = new ItemJournalEntry("I" + i, new ItemInfo("I" + i, "Item"), section);
            // All three items share the same parameters, so only the right/wrong pattern varies
            // between them.
            entry.setIrtParameters(new IrtParameters(1.0, 0.0, 0.0));
            entry.setScore(right[i]);
            journal.add(key, entry);
        }
        // This entry has neither a score nor parameters and is not counted: the result holds 3
        // entries, not 4.
        journal.add(key, new ItemJournalEntry("unscored", new ItemInfo("unscored", "Item"), section));
        // The fixed seed makes any random draw the evaluator makes repeatable between runs.
        ACTAdaptiveSectionEvaluator evaluator = new ACTAdaptiveSectionEvaluator(new Random(1),
            new Sequencer(key, journal, section));

        EvaluationResult estimated = evaluator.evaluate();
        assertEquals(3, estimated.getEntries().size());
        assertTrue(estimated.getAbility() > 0 && estimated.getAbility() < 1, String.valueOf(estimated.getAbility()));
        assertTrue(estimated.getStandardError() > 0 && estimated.getStandardError() < 1);

        // A preset for another section id leaves this section's estimate unchanged.
        ACTAdaptiveSectionEvaluator.putScore("S2", 2.5);
        assertEquals(estimated.getAbility(), evaluator.evaluate().getAbility(), 1e-12);
        ACTAdaptiveSectionEvaluator.putScore("S1", -1.25);
        // A preset under the section's own id is returned exactly, with no tolerance.
        assertEquals(-1.25, evaluator.evaluate().getAbility(), 0);
    }
}
