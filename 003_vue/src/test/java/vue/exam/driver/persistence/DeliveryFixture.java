/*
 * Builds the small delivery that the persistence handler tests share. A registry of handlers feeds
 * a transactional system that logs and dispatches transactions, and a store and a sequencer over
 * one section of three items are wired to it. Tests register the handlers they need with with()
 * and then push transactions through run(); started() does both for the start handler.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.ExamStore;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.core.persistence.TransactionLog;
import vue.exam.core.persistence.TransactionalSystem;
import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.sequencing.ItemJournal;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.SequenceKey;
import vue.exam.driver.control.sequencing.Sequencer;

/** A delivery as the program joins it: registry, transactional system, store, journal and sequencer. */
class DeliveryFixture {
	/**
	 * Field initialisers run in this order, so registry and log exist before the system and store
	 * take them, and key, journal and section exist before the sequencer.
	 */
	final TransactionHandlerRegistry registry = new TransactionHandlerRegistry();
	final TransactionLog log = new TransactionLog();
	final TransactionalSystem system = new TransactionalSystem(log, registry);
	final ExamStore store = new ExamStore(registry);
	final ItemJournal journal = new ItemJournal();
	final SequenceKey key = new SequenceKey("S1");
	final ItemInfo section = new ItemInfo("S1", "Section 1");
	final ItemJournalEntry[] entries = new ItemJournalEntry[3];
	final Sequencer sequencer = new Sequencer(key, journal, section);

	/**
	 * Adds items I0, I1 and I2 under S1 and keeps their journal entries in entries in the same
	 * order, so that entries[0] belongs to the first item.
	 */
	DeliveryFixture() {
		for (int i = 0; i < entries.length; i++) {
			ItemInfo item = new ItemInfo("I" + i, "Item " + i);
			section.addChild(item);
			entries[i] = new ItemJournalEntry("I" + i, item, section);
			journal.add(key, entries[i]);
		}
	}

	/**
	 * Returns the fixture itself, so registration and a run can be chained in one expression.
	 */
	DeliveryFixture with(TransactionHandler... handlers) {
		for (TransactionHandler handler : handlers) {
			registry.register(handler);
		}
		return this;
	}

	Object run(Transaction transaction) {
		return system.execute(transaction);
	}

	/** Loads all entries and shows the first, through the program's own start handler. */
	DeliveryFixture started() {
		with(new SequenceStartHandler(sequencer)).run(new StartSequence());
		return this;
	}
}
