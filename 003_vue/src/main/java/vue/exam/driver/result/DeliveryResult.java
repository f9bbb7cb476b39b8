package vue.exam.driver.result;

/**
 * How a delivery ended.
 */
public enum DeliveryResult {

	/** The candidate finished the exam. */
	COMPLETED,

	/** The delivery was ended before the candidate finished. */
	ABORTED
}
