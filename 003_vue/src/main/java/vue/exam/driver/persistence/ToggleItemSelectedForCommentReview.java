package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Toggles the comment review mark of an item ({@link ToggleCommentReviewHandler}).
 */
public class ToggleItemSelectedForCommentReview implements Transaction {

	private static final long serialVersionUID = 1L;

	private final String name;

	public ToggleItemSelectedForCommentReview(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
