/*
 * Checks the handlers that start, reset and advance the fixture's sequencer, realign it after a
 * move, and report section breaks. Each test reads the current journal entry and position that the
 * sequencer reports after a transaction. The start variants differ in which of the three entries
 * they may show first.
 */
package vue.exam.driver.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import vue.exam.driver.control.sequencing.SequencerAction;

/** Job 6: start, reset, advance and re-index the sequence; section breaks. */
class SequencingHandlersTest {

	@Test
	void startShowsTheFirstItemOfAllEnabledOrEligibleEntries() {
		DeliveryFixture d = new DeliveryFixture().started();
		assertSame(d.entries[0], d.sequencer.getCurrentTiming());
		assertTrue(d.entries[0].isPresented());

		// With entries[0] disabled, the enabled-items start skips it and shows entries[1].
		d.entries[0].setDisabled(true);
		d.with(new EnabledItemsStartHandler(d.sequencer)).run(new StartEnabledItems());
		assertSame(d.entries[1], d.sequencer.getCurrentTiming());

		// For the eligible start, entry 1 is made ineligible and entry 2 static. entries[0] is
		// shown, and a single advance ends the sequence, so neither of the other two is part of
		// it.
		d.entries[1].setEligible(false);
		d.entries[2].setStatic(true);
		d.entries[0].setDisabled(false);
		d.with(new EligibleItemsStartHandler(d.sequencer)).run(new StartEligibleItems());
		assertSame(d.entries[0], d.sequencer.getCurrentTiming());
		d.sequencer.advance();
		assertEquals(SequencerAction.END_SEQUENCE, d.sequencer.getPosition().getId());
	}

	@Test
	void startWithNoItemToShowFails() {
		DeliveryFixture d = new DeliveryFixture();
		for (int i = 0; i < d.entries.length; i++) {
			// With all three entries ineligible and the fixture not started, the eligible start
			// has nothing to show and must throw.
			d.entries[i].setEligible(false);
		}
		d.with(new EligibleItemsStartHandler(d.sequencer));
		assertThrows(IllegalStateException.class, () -> d.run(new StartEligibleItems()));
	}

	@Test
	void advanceOnceOrUpToANamedActionThenResetAndReindex() {
		DeliveryFixture d = new DeliveryFixture().started();
		d.with(new AdvanceSequencerHandler(d.sequencer), new SequencerResetHandler(d.sequencer),
			new ItemIndexUpdateHandler(d.sequencer));

		// A null action advances one step, to entries[1]; a named action moves on until that
		// action is reached.
		d.run(new AdvanceSequencer(null));
		assertSame(d.entries[1], d.sequencer.getCurrentTiming());
		d.run(new AdvanceSequencer(SequencerAction.END_SEQUENCE.toString()));
		assertEquals(SequencerAction.END_SEQUENCE, d.sequencer.getPosition().getId());
		// Asking for SHOW_ITEM after the sequence has ended must return within five seconds and
		// leave the position at END_SEQUENCE. Re-indexing there throws.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> d.run(new AdvanceSequencer(SequencerAction.SHOW_ITEM.toString())));
		assertEquals(SequencerAction.END_SEQUENCE, d.sequencer.getPosition().getId());
		assertThrows(IllegalStateException.class, () -> d.run(new UpdateItemIndex()));

		d.run(new ResetSequencer());
		d.run(new AdvanceSequencer(SequencerAction.SHOW_ITEM.toString()));
		assertSame(d.entries[0], d.sequencer.getCurrentTiming());
		// After moveTo(2), UpdateItemIndex is expected to leave index 2 with entries[2] as the
		// current entry.
		d.sequencer.moveTo(2);
		d.run(new UpdateItemIndex());
		assertEquals(2, d.sequencer.getPosition().getIndex());
		assertSame(d.entries[2], d.sequencer.getCurrentTiming());

		d.entries[0].setDisabled(true);
		d.with(new EnabledItemsStartHandler(d.sequencer)).run(new StartEnabledItems());
		// After a restart with entries[0] disabled, re-indexing gives entries[1], the first entry
		// of the enabled start.
		d.run(new UpdateItemIndex());
		assertSame(d.entries[1], d.sequencer.getCurrentTiming());
	}

	@Test
	void sectionBreakIsDueOnceAtTheEndOfTheSectionUntilBreaksAreReset() {
		DeliveryFixture d = new DeliveryFixture().started();
		d.with(new CheckSectionBreakHandler(d.sequencer), new ResetHandler());
		d.run(new ResetBreaks());

		CheckForSectionBreakTransaction check = new CheckForSectionBreakTransaction();
		// Mid-section the check gives null. After moving to the last item and advancing past it,
		// the same transaction returns S1 and keeps it as its break id. A fresh check then gives
		// null until ResetBreaks makes S1 due again.
		assertNull(d.run(check));
		d.sequencer.moveTo(2);
		d.sequencer.advance();
		assertEquals("S1", d.run(check));
		assertEquals("S1", check.getBreakId());
		assertNull(d.run(new CheckForSectionBreakTransaction()));
		d.run(new ResetBreaks());
		assertEquals("S1", d.run(new CheckForSectionBreakTransaction()));
	}
}
