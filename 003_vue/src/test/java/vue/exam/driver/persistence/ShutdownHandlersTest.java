/*
 * Runs the window, frame-release, clock, navigation-shutdown and shutdown-notification handlers
 * against an unstarted fixture, using real Swing objects and a driver on its own thread. Each
 * window check first waits with settle, so that work queued on the event dispatch thread has run.
 * The shutdown test waits for the driver's start time before RecordClock, because that handler
 * copies it.
 */
package vue.exam.driver.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.dorlera.css.exam.ZoomFactor;

import vue.exam.core.script.api.ImmutableSystem;
import vue.exam.core.script.api.ImmutableSystemImpl;
import vue.exam.core.state.ProgrammableStateMachine;
import vue.exam.driver.Driver;
import vue.exam.driver.control.providers.AssessmentProvider;
import vue.exam.driver.control.sequencing.SequencerStack;
import vue.exam.driver.info.DefaultExamInfo;
import vue.exam.driver.result.DeliveryResult;
import vue.exam.driver.state.ActionFactory;
import vue.exam.driver.state.GuardFactory;
import vue.exam.driver.state.NavigationProgrammer;
import vue.exam.driver.state.StateMachineProgrammer;
import vue.exam.driver.ui.controller.ColorScheme;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.controller.DefaultLookAndFeelController;
import vue.exam.driver.ui.controller.DialogNavigationController;
import vue.exam.driver.ui.controller.LookAndFeelController.ColorCategory;

/** Jobs 10, 12 and the driver's clock: the delivery window, shutdown. Needs a display (xvfb-run). */
class ShutdownHandlersTest {

	/**
	 * invokeAndWait with an empty task returns only once the event dispatch thread reaches it, by
	 * which time every event queued earlier has been handled.
	 */
	private static void settle() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	@Test
	void windowIsShownAndHiddenUnlessTheExamIsClosedThenReleased() throws Exception {
		DeliveryFixture d = new DeliveryFixture();
		// Only the look and feel is given and the other controller arguments are null; that is all
		// the delivery frame used here requires.
		ContentController controller = new ContentController(null, null, null, new DefaultLookAndFeelController(
			new ColorScheme(true, Collections.singletonMap(ColorCategory.BACKGROUND, Color.WHITE)),
			new Font("Dialog", Font.PLAIN, 12), new ZoomFactor("100%", 1.0)), null);
		JFrame frame = controller.getDeliveryFrame().getFrame();
		d.with(new ShowWindowHandler(d.store, controller), new HideWindowHandler(d.store, controller),
			new FrameReleaseHandler(controller));

		d.run(new ShowWindow());
		settle();
		assertTrue(frame.isVisible());
		// While the store is closed, HideWindow must leave the frame shown. Once the store is open
		// again the frame hides, and after ReleaseFrame it is no longer displayable.
		d.store.setClosed(true);
		d.run(new HideWindow());
		settle();
		assertTrue(frame.isVisible());
		d.store.setClosed(false);
		d.run(new HideWindow());
		settle();
		assertFalse(frame.isVisible());

		d.run(new ReleaseFrame());
		settle();
		assertFalse(frame.isDisplayable());
	}

	@Test
	void shutdownRecordsTheClockClosesNavigationFinishesTheDriverAndNotifiesTheListener() throws Exception {
		DeliveryFixture d = new DeliveryFixture();
		Driver driver = new Driver();
		// Before starting on its own thread, the driver gets empty guard and action maps, fresh
		// state machines, no system jobs and a one-thread pool.
		GuardFactory guards = new GuardFactory(Collections.<String, BooleanSupplier>emptyMap());
		ActionFactory actions = new ActionFactory(Collections.<String, Runnable>emptyMap());
		driver.setNavigationStateMachineProgrammer(new NavigationProgrammer(guards, actions));
		driver.setProgrammableNavigationStateMachine(new ProgrammableStateMachine());
		driver.setDeliveryStateMachineProgrammer(new StateMachineProgrammer(guards, actions));
		driver.setProgrammableDeliveryStateMachine(new ProgrammableStateMachine());
		driver.setSystemJobs(Collections.<Runnable>emptyList());
		driver.setThreadPool(Executors.newSingleThreadExecutor());
		Thread delivery = new Thread(driver);
		delivery.start();
		// Polls until the driver thread has set its start time, which starts out null; RecordClock
		// must copy that same instance into the journal.
		while (driver.getStartTime() == null) {
			Thread.sleep(5);
		}

		d.with(new RecordClockHandler(driver, d.sequencer));
		d.run(new RecordClock());
		assertSame(driver.getStartTime(), d.journal.getStartTime());

		DialogNavigationController navigation = new DialogNavigationController();
		JDialog dialog = new JDialog();
		// The dialog is shown on the event dispatch thread. ShutdownNavigation with COMPLETED must
		// then hide it and let the driver thread end within five seconds.
		SwingUtilities.invokeAndWait(() -> navigation.showDialog(dialog));
		d.with(new ShutdownNavigationHandler(driver, navigation));
		d.run(new ShutdownNavigation(DeliveryResult.COMPLETED));
		assertFalse(dialog.isVisible());
		delivery.join(5000);
		assertFalse(delivery.isAlive());

		SequencerStack sequencers = new SequencerStack();
		sequencers.push(d.sequencer);
		AssessmentProvider assessment = new AssessmentProvider(new DefaultExamInfo("exam", null, null, null, null),
			0L, 0L, d.store, null, sequencers, d.system, new Random(1));
		ImmutableSystem system = new ImmutableSystemImpl(assessment, d.store, sequencers, d.section, d.journal, null, null, null);
		Object[] notified = new Object[2];
		// The listener stores the result and the second argument it receives. ABORTED must pass
		// through unchanged, and the second argument is only checked to be non-null.
		d.with(new NotifyShutdownHandler((result, s) -> {
			notified[0] = result;
			notified[1] = s;
		}, system));
		d.run(new NotifyShutDownInitiated(DeliveryResult.ABORTED));
		assertEquals(DeliveryResult.ABORTED, notified[0]);
		assertNotNull(notified[1]);
	}
}
