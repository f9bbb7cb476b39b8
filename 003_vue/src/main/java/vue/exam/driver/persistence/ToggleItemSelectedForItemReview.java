package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Toggles the review mark of an item ({@link ToggleItemReviewHandler}).
 */
public class ToggleItemSelectedForItemReview implements Transaction {

	private static final long serialVersionUID = 1L;

	private final String name;

	public ToggleItemSelectedForItemReview(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
