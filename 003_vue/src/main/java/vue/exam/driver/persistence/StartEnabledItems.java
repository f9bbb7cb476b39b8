package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Loads the journal entries that are not disabled and shows the first. ({@link EnabledItemsStartHandler})
 */
public class StartEnabledItems implements Transaction {

	private static final long serialVersionUID = 1L;
}
