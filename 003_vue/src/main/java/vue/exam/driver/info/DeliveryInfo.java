package vue.exam.driver.info;

import com.dorlera.util.Date;

import vue.exam.driver.OperatingMode;
import vue.exam.driver.control.providers.ProviderContext;
import vue.exam.driver.control.sequencing.SequencerStack;

/**
 * The delivery: its registration, kind and operating mode, whether printing
 * is allowed, the break time left in the pool, and the assessment delivered.
 */
public class DeliveryInfo {

	private final String registrationId;
	private final DeliveryType type;
	private final OperatingMode mode;
	private final int attempt;
	private final Boolean printEnabled;
	private final ProviderContext assessment;
	private final SequencerStack sequencers;
	private final long pooledBreakTimeRemaining;
	private final boolean timed;

	/**
	 * @param registrationId The id of the candidate's registration.
	 * @param type The kind of delivery.
	 * @param mode The operating mode of the driver.
	 * @param attempt The number of the candidate's attempt.
	 * @param printEnabled Whether the candidate may print; null for no.
	 * @param assessment The assessment delivered.
	 * @param sequencers The sequencers of the sections being delivered.
	 * @param pooledBreakTimeRemaining The break time left in the pool, in seconds.
	 * @param timed Whether the delivery is timed.
	 */
	public DeliveryInfo(
			final String registrationId,
			final DeliveryType type,
			final OperatingMode mode,
			final int attempt,
			final Boolean printEnabled,
			final ProviderContext assessment,
			final SequencerStack sequencers,
			final long pooledBreakTimeRemaining,
			final boolean timed
	) {
		this.registrationId = registrationId;
		this.type = type;
		this.mode = mode;
		this.attempt = attempt;
		this.printEnabled = printEnabled;
		this.assessment = assessment;
		this.sequencers = sequencers;
		this.pooledBreakTimeRemaining = pooledBreakTimeRemaining;
		this.timed = timed;
	}

	/**
	 * @return The id of the candidate's registration.
	 */
	public String getRegistrationId() {
		return registrationId;
	}

	/**
	 * @return The validation code of the registration; null, as this delivery
	 * is given none.
	 */
	public String getValidationCode() {
		return null;
	}

	/**
	 * @return True if the candidate may print the current section.
	 */
	public boolean isPrintEnabled() {
		return Boolean.TRUE.equals(printEnabled);
	}

	/**
	 * @return The break time left in the pool, in seconds.
	 */
	public long getPooledBreakTimeRemaining() {
		return pooledBreakTimeRemaining;
	}

	/**
	 * @return The date of the delivery: when its assessment started.
	 */
	public Date getDeliveryDate() {
		return new Date(assessment.getStartTime());
	}
}
