package vue.exam.driver.persistence;

import com.dorlera.util.Date;

import java.util.Iterator;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.providers.EvaluationProvider;
import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.providers.ProviderContext;
import vue.exam.driver.control.sequencing.Sequencer;
import vue.exam.driver.result.ResultStore;

/** Disposes all evaluation providers associated with the item's provider tree. */
public class ClockCleanupHandler implements TransactionHandler {
	private final ProviderContext providers;
	private final ResultStore results;
	private final Sequencer sequencer;


	/**
	* Create a handler.
	* @param providers Providers associated with item
	* @param results {@link ResultStore} to reset/clear
	* @param sequencer {@link Sequencer} to use
	*/
	public ClockCleanupHandler(
			ProviderContext providers,
			ResultStore results, Sequencer sequencer )
	{
		this.providers = providers;
		this.results = results;
		this.sequencer = sequencer;
	}

	/** Cleanup an item info node and its children. */
	private static void cleanup( final ItemInfo info ) {
		EvaluationProvider provider = (EvaluationProvider)info.getProvider(
			EvaluationProvider.class );
		if (provider != null) provider.dispose();

		Iterator iterator = info.children();
		while (iterator.hasNext()) {
			cleanup( (ItemInfo)iterator.next() );
		}
	}

	/** Clean up the current section's providers. */
	public Object execute( Transaction transaction ) {
		// Initialize journal:
		this.sequencer.getJournal().initialize( Date.now() );

		// Destroy all providers:
		cleanup( this.providers.getCurrentSection() );

		// Reset results:
		results.reset();

		return null;
	}
}
