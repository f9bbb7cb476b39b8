package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Loads the eligible, non-static journal entries and shows the first. ({@link EligibleItemsStartHandler})
 */
public class StartEligibleItems implements Transaction {

	private static final long serialVersionUID = 1L;
}
