/*
 * Runs the handlers for responses, comments, cheating, input, viewed state and item and comment
 * marks against a started fixture. The outcome is read back from the journal entries, the
 * sequencer and the transaction log. Two further tests check how a handler is found: one through a
 * bean factory given to the registry, the other for a transaction with no handler at all.
 */
package vue.exam.driver.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

import vue.exam.driver.control.items.Item;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.SequencerAction;

/** Jobs 4 and 5: responses, comment, cheating, input, viewed state and review marks. */
class ResponseHandlersTest {

	@Test
	void responseCommentAndCheatingReachTheItemShownAndItsJournalEntry() {
		DeliveryFixture d = new DeliveryFixture().started();
		d.with(new UpdateResponseHandler(d.sequencer), new UpdateCommentHandler(d.sequencer),
			new UpdateCheatingHandler(d.sequencer));

		// The second argument fixes where the response sits among the item's responses, as the
		// ordering test below shows.
		UpdateResponse response = new UpdateResponse(0, 1, "B");
		d.run(response);
		d.run(new UpdateComment("unclear"));
		d.run(new UpdateCheatingDetected(0, true));

		ItemJournalEntry entry = d.entries[0];
		assertEquals(1, entry.getResponses().length);
		assertEquals("I0", entry.getResponses()[0].getName());
		assertEquals("B", entry.getResponses()[0].getValue());
		assertTrue(entry.isComplete());
		assertEquals("unclear", entry.getComment());
		assertTrue(d.sequencer.getItemSet().getController(0).isCheatingDetected());
		// StartSequence from started() is the first logged transaction, so the response sits at
		// index 1. Start, response, comment and cheating make 4 in all.
		assertSame(response, d.log.getTransactions().get(1));
		assertEquals(4, d.log.getTransactions().size());
	}

	@Test
	void anItemShownAgainKeepsItsResponses() {
		DeliveryFixture d = new DeliveryFixture().started();
		d.with(new UpdateResponseHandler(d.sequencer), new SequencerResetHandler(d.sequencer),
			new AdvanceSequencerHandler(d.sequencer));
		d.run(new UpdateResponse(0, 0, "C"));
		d.run(new UpdateResponse(0, 2, "D"));

		// After a reset and a new SHOW_ITEM the same entry is shown again. C at position 0
		// survives, and D at position 2 is replaced by D2 rather than added beside it, giving C
		// D2.
		d.run(new ResetSequencer());
		d.run(new AdvanceSequencer(SequencerAction.SHOW_ITEM.toString()));
		d.run(new UpdateResponse(0, 2, "D2"));
		assertEquals("C D2", values(d.entries[0]));

		d.run(new StartSequence());
		d.run(new UpdateResponse(0, 1, "E"));
		// A fresh start keeps the answers too, and E at position 1 lands between them, so the
		// responses follow the order of that argument: C E D2.
		assertEquals("C E D2", values(d.entries[0]));
	}

	/**
	 * Joins the response values with single spaces, in the order the entry returns them.
	 */
	private static String values(ItemJournalEntry entry) {
		StringBuilder text = new StringBuilder();
		for (Item response : entry.getResponses()) {
			text.append(text.length() > 0 ? " " : "").append(response.getValue());
		}
		return text.toString();
	}

	@Test
	void inputViewedStateAndReviewMarks() {
		DeliveryFixture d = new DeliveryFixture().started();
		d.with(new ItemInputToggleHandler(d.sequencer), new StoreItemStateHandler(d.sequencer),
			new ToggleItemReviewHandler(d.sequencer), new ToggleCommentReviewHandler(d.sequencer));

		d.run(new EnableItemInput(false));
		assertFalse(d.sequencer.isItemInputEnabled());
		d.run(new EnableItemInput(true));
		assertTrue(d.sequencer.isItemInputEnabled());

		d.run(new StoreItemState(true, false));
		assertTrue(d.entries[0].isItemViewedCompletely());
		assertFalse(d.entries[0].isExhibitsViewedCompletely());

		// The marks go to I2, not to the item shown, so entries[2] changes. A second
		// ToggleItemSelectedForItemReview clears that mark again.
		d.run(new ToggleItemSelectedForItemReview("I2"));
		d.run(new ToggleItemSelectedForCommentReview("I2"));
		assertTrue(d.entries[2].isItemReview());
		assertTrue(d.entries[2].isCommentReview());
		d.run(new ToggleItemSelectedForItemReview("I2"));
		assertFalse(d.entries[2].isItemReview());
	}

	@Test
	void handlerBeanIsLookedUpWhenItsFirstTransactionArrives() {
		DeliveryFixture d = new DeliveryFixture().started();
		DefaultListableBeanFactory beans = new DefaultListableBeanFactory();
		// Nothing is registered directly, so the registry must find the comment handler in the
		// bean factory when UpdateComment runs.
		beans.registerSingleton("commentHandler", new UpdateCommentHandler(d.sequencer));
		d.registry.setBeanFactory(beans);
		d.run(new UpdateComment("from bean"));
		assertEquals("from bean", d.entries[0].getComment());
	}

	@Test
	void transactionWithoutHandlerIsRefusedBeforeItIsLogged() {
		// The fixture is not started, so the log begins empty. UpdateComment without its handler
		// gives IllegalStateException, and an anonymous Transaction subclass gives
		// IllegalArgumentException; the log must stay empty after both.
		DeliveryFixture d = new DeliveryFixture();
		assertThrows(IllegalStateException.class, () -> d.run(new UpdateComment("x")));
		assertThrows(IllegalArgumentException.class, () -> d.run(new vue.exam.core.persistence.Transaction() {
		}));
		assertTrue(d.log.getTransactions().isEmpty());
	}
}
