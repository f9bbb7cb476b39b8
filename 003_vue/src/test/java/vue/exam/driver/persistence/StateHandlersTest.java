/*
 * Checks the handlers that apply batches of transactions, move a state machine, and change colour
 * scheme and zoom. Each test runs them through a fixture and reads the journal entries, the
 * machine or the look and feel afterwards.
 */
package vue.exam.driver.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.dorlera.css.exam.ZoomFactor;

import vue.exam.core.state.ProgrammableStateMachine;
import vue.exam.driver.ui.controller.ColorScheme;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.controller.DefaultLookAndFeelController;
import vue.exam.driver.ui.controller.LookAndFeelController.ColorCategory;

/** Jobs 8 and 10: composite commits, state transitions, colour scheme and zoom. */
class StateHandlersTest {

	@Test
	void commitAppliesItsTransactionsAndTransitionChangesStateOnlyWhileActive() {
		DeliveryFixture d = new DeliveryFixture().started();
		ProgrammableStateMachine machine = new ProgrammableStateMachine();
		machine.addState("REVIEW", null);
		// The toggle and comment handlers are registered too, because the test expects the
		// transactions inside the commits to take effect.
		d.with(new CommitActionHandler(d.store), new StateTransitionHandler(machine, d.store),
			new ToggleItemReviewHandler(d.sequencer), new UpdateCommentHandler(d.sequencer));

		d.run(new CommitAction(Arrays.asList(new ToggleItemSelectedForItemReview("I1"), new UpdateComment("c"))));
		assertTrue(d.entries[1].isItemReview());
		assertEquals("c", d.entries[0].getComment());
		// StartSequence from started() plus the CommitAction make 2, so the two transactions
		// inside the commit add no log entries of their own.
		assertEquals(2, d.log.getTransactions().size());

		CommitTransition transition = new CommitTransition(Collections.singletonList(
			new ToggleItemSelectedForItemReview("I2")), "REVIEW");
		// On the first run the store is not active: the toggle is applied, but the machine is left
		// without a current state. After setActive(true), the same transition moves the machine to
		// REVIEW.
		d.run(transition);
		assertTrue(d.entries[2].isItemReview());
		assertNull(machine.getCurrentState());
		d.store.setActive(true);
		d.run(transition);
		assertEquals("REVIEW", machine.getCurrentState());
	}

	@Test
	void colourSchemeAndZoomReachTheLookAndFeel() {
		ZoomFactor normal = new ZoomFactor("100%", 1.0);
		ColorScheme scheme = new ColorScheme(false, Collections.singletonMap(ColorCategory.BACKGROUND, Color.BLACK));
		DefaultLookAndFeelController lookAndFeel = new DefaultLookAndFeelController(new ColorScheme(true,
			Collections.singletonMap(ColorCategory.BACKGROUND, Color.WHITE)), new Font("Dialog", Font.PLAIN, 12), normal);
		// The controller is built on the same look and feel, so the zoom handler, which acts on
		// the controller, is checked on lookAndFeel. The exact instances passed in must come back.
		ContentController controller = new ContentController(null, null, null, lookAndFeel, null);
		DeliveryFixture d = new DeliveryFixture().with(new ChangeColorSchemeHandler(lookAndFeel),
			new ChangeZoomHandler(controller));

		d.run(new ChangeColorScheme(scheme));
		assertSame(scheme, lookAndFeel.getColorScheme());
		ZoomFactor large = new ZoomFactor("150%", 1.5);
		d.run(new ChangeZoomFactor(large));
		assertSame(large, lookAndFeel.getZoomFactor());
	}
}
