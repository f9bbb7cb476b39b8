package vue.exam.driver.init;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.RootBeanDefinition;

import vue.exam.core.persistence.ExamStore;
import vue.exam.driver.info.DefaultExamInfo;

/**
 * The initializer of an offline exam delivery, and the program's start.
 * The exam is described by the command-line arguments: its name, the
 * client's name, the client's score report number, the registration id and
 * the series code; those not given are null.
 */
public class DeliveryInitializer extends BaseDeliveryInitializer {

	/** Number of values that describe the exam. */
	private static final int EXAM_VALUES = 5;

	/** The values that describe the exam. */
	private final String[] exam;

	/**
	 * @param exam The values that describe the exam, in the order of
	 * {@link DefaultExamInfo}'s constructor.
	 */
	public DeliveryInitializer(final String[] exam) {
		this.exam = exam.clone();
	}

	/**
	 * Starts the delivery.
	 * @param args The values that describe the exam.
	 */
	public static void main(final String[] args) {
		new DeliveryInitializer(args).execute();
	}

	/**
	 * @return The definition of the exam: a {@link DefaultExamInfo} with the
	 * values given.
	 */
	protected BeanDefinition createExamDefinition() {
		final ConstructorArgumentValues values = new ConstructorArgumentValues();
		for (int i = 0; i < EXAM_VALUES; i++) {
			values.addIndexedArgumentValue(i, i < exam.length ? exam[i] : null, String.class.getName());
		}
		return new RootBeanDefinition(DefaultExamInfo.class, values, null);
	}

	/**
	 * @return The definition of the exam store: an {@link ExamStore} that
	 * applies transactions through the transaction executor factory.
	 */
	protected BeanDefinition createExamStoreDefinition() {
		final ConstructorArgumentValues values = new ConstructorArgumentValues();
		values.addIndexedArgumentValue(0,
				new RuntimeBeanReference(BeanType.TRANSACTION_EXECUTOR_FACOTRY.getName()));
		return new RootBeanDefinition(ExamStore.class, values, null);
	}
}
