package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Sets the candidate's comment on the item shown ({@link UpdateCommentHandler}).
 */
public class UpdateComment implements Transaction {

	private static final long serialVersionUID = 1L;

	private final String comment;

	public UpdateComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}
}
