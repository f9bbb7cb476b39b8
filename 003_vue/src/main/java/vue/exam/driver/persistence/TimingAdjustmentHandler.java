package vue.exam.driver.persistence;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.providers.ProviderContext;
import vue.exam.driver.control.providers.timing.TimingProvider;

/** Notifies timing provider of an external time adjustment. */
public class TimingAdjustmentHandler implements TransactionHandler {
	// [ Fields ]============================================================

	/** Store to query during execution. */
	private final ExamState store;

	/** Providers to be notified during execution */
	private final ProviderContext providers;


	// [ Constructors ]======================================================

	/**
	 * Instantiate a transaction handler for an {@link ElapsedTimeAdjustment}.
	 */
	public TimingAdjustmentHandler( final ProviderContext providers,
			final ExamState store )
	{
		this.providers = providers;
		this.store = store;
	}


	// [ Methods ]===========================================================

	/** @see vue.exam.core.persistence.TransactionHandler#execute(Transaction) */
	public Object execute( Transaction transaction ) {
		ElapsedTimeAdjustment action = (ElapsedTimeAdjustment)transaction;

		ItemInfo section = this.providers.getCurrentSection();
		TimingProvider tp = (TimingProvider)section.getNode(
			action.getOwnerNodeID() ).getProvider(
			TimingProvider.class );

		long tickCount = this.store.getClock().getTickCount();
		return tp.adjust( tickCount, action.getDelta(),
			action.getSource() );
	}
}
