package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Initialises the journal with the driver's time, disposes the section's evaluators and resets the results. ({@link ProviderCleanupHandler})
 */
public class CleanupProviders implements Transaction {

	private static final long serialVersionUID = 1L;
}
