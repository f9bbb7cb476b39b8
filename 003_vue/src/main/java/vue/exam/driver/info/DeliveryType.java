package vue.exam.driver.info;

/**
 * The kind of a delivery.
 */
public enum DeliveryType {

	/** The delivery of an exam. */
	EXAM
}
