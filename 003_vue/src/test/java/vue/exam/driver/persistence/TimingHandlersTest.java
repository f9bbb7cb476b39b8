/*
 * Tests the timing handlers against a started DeliveryFixture. Each test registers its handlers
 * with d.with and then drives them by passing command objects to d.run. The results are read back
 * from the sequencer, the store, the fixture's entries and its journal. The first test checks that
 * SetClock starts the item clock and that FlushJournal adds the clock's time to the elapsed total
 * once. The second checks that duration events appear only for the active item after its clock is
 * set, and that they pause and resume with the store's closed flag. The third checks the journal's
 * start time and stopping the timer.
 */
package vue.exam.driver.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

import com.dorlera.util.Date;

import vue.exam.driver.control.providers.DurationEvent;

/** Job 7: item clock, elapsed time, journal start time, duration events and timer. */
class TimingHandlersTest {

	@Test
	void clockIsSetFlushedIntoElapsedTimeAndUpdated() throws Exception {
		DeliveryFixture d = new DeliveryFixture().started();
		d.with(new ClockSetHandler(d.sequencer, d.store), new JournalFlushHandler(d.sequencer, d.store),
			new ClockUpdateHandler(d.sequencer, d.store));

		d.run(new SetClock());
		assertTrue(d.entries[0].isRunning());
		// The 20 ms sleep gives the running clock time to measure, so the flushed total can be
		// checked against a lower bound of 20.
		Thread.sleep(20);
		d.run(new FlushJournal());
		assertFalse(d.entries[0].isRunning());
		long flushed = d.sequencer.getElapsedTime().getTotal();
		assertTrue(flushed >= 20, "elapsed " + flushed);
		// A second flush with the clock already stopped must leave the total unchanged, so the
		// same run of the clock is not counted twice.
		d.run(new FlushJournal());
		assertEquals(flushed, d.sequencer.getElapsedTime().getTotal());

		// The store clock's tick count is taken before the update, and after UpdateClock the
		// elapsed total must be at least that value.
		long before = d.store.getClock().getTickCount();
		d.run(new UpdateClock());
		assertTrue(d.sequencer.getElapsedTime().getTotal() >= before);
	}

	@Test
	void durationEventsAreRecordedForActiveItemsAndPausedWhileTheExamIsClosed() {
		DeliveryFixture d = new DeliveryFixture().started();
		d.with(new ClockSetHandler(d.sequencer, d.store), new RecordTimeElapsedHandler(d.sequencer, d.store),
			new UpdateDurationEventsHandler(d.sequencer, d.store));

		// The command runs before SetClock, so no clock is running and no event may be recorded.
		d.run(new RecordTimeElapsed());
		assertFalse(d.sequencer.getDurationTracker().getEvents().iterator().hasNext());
		d.run(new SetClock());
		d.run(new RecordTimeElapsed());
		Iterator<DurationEvent> events = d.sequencer.getDurationTracker().getEvents().iterator();
		DurationEvent event = events.next();
		assertFalse(events.hasNext());
		// Exactly one event is expected, named "I0" after the fixture's first item.
		assertEquals("I0", event.getName());

		// The same event object pauses while the store is closed and resumes once it is reopened,
		// and each change is applied by UpdateDurationEvents.
		d.store.setClosed(true);
		d.run(new UpdateDurationEvents());
		assertTrue(event.isPaused());
		d.store.setClosed(false);
		d.run(new UpdateDurationEvents());
		assertFalse(event.isPaused());
	}

	@Test
	void startTimeIsRecordedAndTimerStopped() {
		DeliveryFixture d = new DeliveryFixture().started();
		d.with(new RecordStartTimeHandler(d.sequencer), new TimerStopHandler(d.sequencer));
		Date start = new Date(1000L);
		d.run(new RecordStartTime(start));
		// assertSame requires the journal to hold the very Date instance passed in, not an equal
		// one.
		assertSame(start, d.journal.getStartTime());

		// The timer is expected to be running already after started(), before StopTimer is sent.
		assertTrue(d.sequencer.getTimer().isRunning());
		d.run(new StopTimer());
		assertFalse(d.sequencer.getTimer().isRunning());
	}
}
