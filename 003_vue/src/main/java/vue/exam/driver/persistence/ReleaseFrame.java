package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Releases the delivery frame. ({@link FrameReleaseHandler})
 */
public class ReleaseFrame implements Transaction {

	private static final long serialVersionUID = 1L;
}
