/*
 * Builds a small delivery by hand and checks what ImmutableSystemImpl reports to scripts. An
 * assessment with two sections gets four journal entries, three under Reading and one under
 * Writing. A Sequencer over the Reading entries is stepped to fix the current item, and the
 * provider, delivery, user and centre objects are wrapped together with the journal and sequencer
 * stack. The last part attaches a TimingProvider to one item, applies an elapsed-time adjustment
 * through TimingAdjustmentHandler and reads the adjusted duration back.
 */
package vue.exam.core.script.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import vue.exam.core.persistence.ExamStore;
import vue.exam.core.util.Duration;
import vue.exam.driver.OperatingMode;
import vue.exam.driver.control.items.Item;
import vue.exam.driver.control.providers.AssessmentProvider;
import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.providers.timing.TimeAdjustmentSource;
import vue.exam.driver.control.providers.timing.TimingProvider;
import vue.exam.driver.control.sequencing.ItemJournal;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.SequenceKey;
import vue.exam.driver.control.sequencing.Sequencer;
import vue.exam.driver.control.sequencing.SequencerStack;
import vue.exam.driver.info.Address;
import vue.exam.driver.info.CenterInfo;
import vue.exam.driver.info.DefaultExamInfo;
import vue.exam.driver.info.DeliveryInfo;
import vue.exam.driver.info.DeliveryType;
import vue.exam.driver.info.UserInfo;
import vue.exam.driver.persistence.ElapsedTimeAdjustment;
import vue.exam.driver.persistence.TimingAdjustmentHandler;

/**
 * The Immutable* API handed to scripts reads the exam, candidate, centre, delivery, sections and items of a running
 * delivery.
 */
class ImmutableSystemImplTest {

    /**
     * Adds the item both to the section's tree and to the journal under the given key, with its
     * responses and score, and returns the entry so a caller can change it further, as with
     * setPresented.
     */
    private static ItemJournalEntry entry(ItemJournal journal, SequenceKey key, ItemInfo section, String id, Item[] responses,
            boolean correct) {
        ItemInfo definition = new ItemInfo(id, "Question " + id);
        section.addChild(definition);
        ItemJournalEntry entry = new ItemJournalEntry(id, definition, section);
        entry.setResponses(responses);
        entry.setScore(correct);
        journal.add(key, entry);
        return entry;
    }

    @Test
    void exposesTheDeliveryThroughTheImmutableApi() throws Exception {
        ItemInfo assessment = new ItemInfo("A", "Assessment");
        ItemInfo reading = new ItemInfo("S1", "Reading");
        ItemInfo writing = new ItemInfo("S2", "Writing");
        assessment.addChild(reading);
        assessment.addChild(writing);
        ItemJournal journal = new ItemJournal();
        SequenceKey key = new SequenceKey("S1");
        entry(journal, key, reading, "I1", new Item[] { new Item("R1", "B") }, true);
        entry(journal, key, reading, "I2", new Item[] { new Item("R2", "C") }, false);
        // I3 has no responses and is marked presented, which makes it the skipped item counted
        // below; I4 gets its own key for the Writing section.
        entry(journal, key, reading, "I3", new Item[0], false).setPresented(true);
        entry(journal, new SequenceKey("S2"), writing, "I4", new Item[0], false);

        Sequencer sequencer = new Sequencer(key, journal, reading);
        // The sequencer is loaded from the journal's Reading entries. After the three steps the
        // current item is I2 and the page number is 2, as asserted below.
        sequencer.load(key, journal.getEntries(key));
        sequencer.step();
        sequencer.step();
        sequencer.step();
        SequencerStack sequencers = new SequencerStack();
        sequencers.push(sequencer);
        ExamStore store = new ExamStore(t -> null);
        // The seeded Random keeps any random choice repeatable from run to run.
        AssessmentProvider context = new AssessmentProvider(new DefaultExamInfo("Biology", "Board", "77", "R-9", "BIO"), 0,
            3600000, store, null, sequencers, null, new Random(3));
        // The 600 passed here is what getPooledBreakTimeRemaining returns below, as a long.
        DeliveryInfo delivery = new DeliveryInfo("R-9", DeliveryType.EXAM, OperatingMode.OFFLINE, 1, null, context,
            sequencers, 600, true);
        UserInfo user = new UserInfo("P1", "Ada", "", "Lovelace", "", "S1",
            new Address(new String[] { "1 Road" }, "London", "", "N1", "UK"), null);
        ImmutableSystemImpl system = new ImmutableSystemImpl(context, store, sequencers, assessment, journal, delivery,
            user, new CenterInfo("C-42"));

        assertEquals("Biology", system.getExamInformation().getName());
        assertEquals("BIO", system.getExamInformation().getSeriesCode());
        assertEquals(user.getFullName(), system.getUser().getFullName());
        assertEquals("London", system.getUser().getPrimaryAddress().getCity());
        assertEquals("C-42", system.getCenterInformation().getID());
        assertEquals("R-9", system.getDeliveryInformation().getRegistrationID());
        assertEquals(600L, system.getDeliveryInformation().getPooledBreakTimeRemaining());

        ImmutableSection section = system.getCurrentSection();
        ImmutableItem item = system.getCurrentItem();
        // The current item I2 carries the single response value C, and its parent is the Reading
        // section.
        assertEquals(List.of("Reading", "I2", "C", "Reading", 2), List.of(section.getTitle(), item.getName(),
            item.getFirstResponseValue(), item.getParent().getTitle(), system.getCurrentPageNumber()));
        // In Reading, I1 is correct while I2 and I3 are incorrect. I1 and I2 have responses and
        // count as answered, and I3, presented without a response, counts as skipped.
        assertEquals(List.of(1, 2, 2, 1), List.of(section.getCorrectCount(), section.getIncorrectCount(),
            section.getAnsweredCount(), section.getSkippedCount()));
        // getItems on the assessment spans both sections, four items in all, and getAllSections
        // lists the assessment itself before its sections in the order they were added.
        assertEquals(4, system.getAssessment().getItems().size());
        assertEquals(List.of("Assessment", "Reading", "Writing"),
            system.getAllSections().stream().map(ImmutableSection::getTitle).collect(Collectors.toList()));
        // Responses are looked up by response id, here R2 of item I2.
        assertEquals("C", system.getResponse("R2").getValue());
        assertTrue(system.hasItem("I4"));

        assertEquals("I4", system.getSection("S2").getItems().get(0).getName());
        assertFalse(system.hasSection("S9"));
        // No score was set on the section, so its score is null rather than zero.
        assertNull(system.getCurrentSection().getScore());

        TimingProvider timing = new TimingProvider();
        // Timing is kept per item by attaching a provider to the item's node, and the adjustment
        // for I1 is applied as a transaction through TimingAdjustmentHandler.
        reading.getNode("I1").addProvider(TimingProvider.class, timing);
        long start = store.getClock().getTickCount();
        timing.start(start);
        new TimingAdjustmentHandler(context, store).execute(new ElapsedTimeAdjustment("I1", 60000L, TimeAdjustmentSource.SECTION));
        Duration adjusted = system.findAdjustedDuration("I1", "S1", null, null);
        // The adjustment of 60000 shows up as the delta, while the measured duration stays between
        // zero and the ticks elapsed since start. I2 has no timing provider, so no duration is
        // found for it.
        assertEquals(60000L, adjusted.getDeltaDuration());
        assertTrue(adjusted.getDuration() >= 0 && adjusted.getDuration() <= store.getClock().getTickCount() - start);
        assertNull(system.findAdjustedDuration("I2", "S1", null, null));
    }
}
