/*
 * Drives the assessment provider's transaction handlers through a started fixture. Each test
 * registers the handlers it needs, runs their transactions through the fixture's transactional
 * system, and checks the effect on the assessment, journal, timing provider or a print stream. The
 * assessment shares the fixture's store and system, plus a sequencer stack holding the fixture's
 * sequencer.
 */
package vue.exam.driver.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import com.dorlera.util.Date;

import vue.exam.driver.Driver;
import vue.exam.driver.control.providers.AssessmentProvider;
import vue.exam.driver.control.providers.EvaluationProvider;
import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.providers.PrintingProvider;
import vue.exam.driver.control.providers.TextPrintingProvider;
import vue.exam.driver.control.providers.timing.TimeAdjustmentSource;
import vue.exam.driver.control.providers.timing.TimingProvider;
import vue.exam.driver.control.sequencing.SequencerStack;
import vue.exam.driver.info.DefaultExamInfo;
import vue.exam.driver.info.DeliveryInfo;
import vue.exam.driver.result.ResultWriter;

/** Jobs 7, 9 and 11 through the assessment: seeding, clean-up, clock record, adjustments, timeout, print. */
class ProviderHandlersTest {

	/**
	 * Field initialisers run before the constructor body. The assessment therefore receives the
	 * stack while it is still empty, and the fixture's sequencer is pushed only afterwards.
	 */
	private final DeliveryFixture d = new DeliveryFixture().started();
	private final SequencerStack sequencers = new SequencerStack();
	private final AssessmentProvider assessment = new AssessmentProvider(
		new DefaultExamInfo("exam", null, null, null, null), 0L, 0L, d.store, null, sequencers, d.system, new Random(1));

	ProviderHandlersTest() {
		sequencers.push(d.sequencer);
	}

	@Test
	void runtimeExamSeedsTheRandomSourceAndCleanupDisposesEvaluatorsAndResets() {
		d.with(new MakeRuntimeExamHandler(assessment));
		Random seed = new Random(7);
		d.run(new MakeRuntimeExam("exam", seed));
		assertSame(seed, assessment.getRandom());

		AtomicInteger disposed = new AtomicInteger();
		// Both disposers count into one counter, one on the section and one on its first item, so
		// each cleanup that reaches them both adds 2.
		d.section.addProvider(EvaluationProvider.class, (EvaluationProvider) disposed::incrementAndGet);
		((ItemInfo) d.section.children().next()).addProvider(EvaluationProvider.class,
			(EvaluationProvider) disposed::incrementAndGet);
		ResultWriter results = new ResultWriter();
		results.setResult("score", 1);
		Driver driver = new Driver();
		d.with(new ProviderCleanupHandler(assessment, driver, results, d.sequencer),
			new ClockCleanupHandler(assessment, results, d.sequencer));
		// Gives the first entry a start time before cleanup; afterwards the entry must not report
		// itself running.
		d.entries[0].setStartTime(5);

		d.run(new CleanupProviders());
		assertEquals(2, disposed.get());
		assertTrue(results.getResults().isEmpty());
		assertFalse(d.entries[0].isRunning());
		assertTrue(d.journal.getInitialized() instanceof Date);

		results.setResult("score", 2);
		// The clock cleanup disposes both again, taking the count from 2 to 4, and again empties
		// the results set just before.
		d.run(new CleanupClock());
		assertEquals(4, disposed.get());
		assertTrue(results.getResults().isEmpty());
	}

	@Test
	void adjustmentGoesToTheTimingProviderOfItsNodeAndTimeoutMarksTheSectionReady() throws Exception {
		// Sleeping 20 first makes the assessment's duration at least 20, while it may not exceed
		// the store clock's current tick count.
		Thread.sleep(20);
		long duration = assessment.getDuration();
		assertTrue(duration >= 20 && duration <= d.store.getClock().getTickCount(), "duration " + duration);

		TimingProvider timing = new TimingProvider();
		((ItemInfo) d.section.children().next()).addProvider(TimingProvider.class, timing);
		timing.start(d.store.getClock().getTickCount());
		d.with(new TimingAdjustmentHandler(assessment, d.store), new RecordTimeoutHandler(d.sequencer, assessment));

		// The adjustment of 60000 for I0 lands on the timing provider attached to that item. The
		// returned elapsed value is expected to be the adjustment plus the few ticks since start,
		// hence the window from 60000 to just under 70000.
		long elapsed = (Long) d.run(new ElapsedTimeAdjustment("I0", 60000L, TimeAdjustmentSource.CHILD_SECTION));
		assertTrue(elapsed >= 60000L && elapsed < 70000L, "elapsed " + elapsed);

		assertFalse(assessment.isReady(d.section));
		d.run(new RecordTimeoutTransaction());
		assertTrue(assessment.isReady(d.section));
	}

	@Test
	void sectionIsPrintedWhenPrintingIsEnabled() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The text provider writes to an in-memory stream, so its size shows whether printing
		// happened. Nothing is printed while the delivery info carries FALSE, and output appears
		// once a handler built with TRUE is registered.
		d.section.addProvider(PrintingProvider.class, new TextPrintingProvider(d.section, new PrintStream(out)));
		d.with(new PrintHandler(assessment, new DeliveryInfo("r", null, null, 1, Boolean.FALSE, assessment, sequencers, 0L, true)));
		d.run(new PrintSection());
		assertEquals(0, out.size());

		d.registry.register(new PrintHandler(assessment,
			new DeliveryInfo("r", null, null, 1, Boolean.TRUE, assessment, sequencers, 0L, true)));
		d.run(new PrintSection());
		assertTrue(out.size() > 0);
	}
}
