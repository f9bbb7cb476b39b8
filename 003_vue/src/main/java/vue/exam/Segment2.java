package vue.exam;

import vue.exam.driver.control.providers.timing.TimeAdjustmentSource;
import vue.exam.driver.control.providers.timing.TimeAdjustmentType;

/**
 * A time adjustment: for the whole exam, or for one section.
 */
public final class Segment2
{
	private final Section section;
	private final long timeLimit;
	private final long adjustment;
	private final TimeAdjustmentType adjustmentType;
	private final TimeAdjustmentSource adjustmentSource;

	/**
	 * @param section the section adjusted, or <code>null</code> for the whole
	 *            exam.
	 * @param timeLimit the time limit the adjustment applies to.
	 * @param adjustment the time added (negative to take off).
	 * @param adjustmentType what is adjusted.
	 * @param adjustmentSource where the adjustment comes from.
	 */
	Segment2(final Section section, final long timeLimit, final long adjustment, final TimeAdjustmentType adjustmentType,
			final TimeAdjustmentSource adjustmentSource)
	{
		this.section = section;
		this.timeLimit = timeLimit;
		this.adjustment = adjustment;
		this.adjustmentType = adjustmentType;
		this.adjustmentSource = adjustmentSource;
	}

	/**
	 * @return the section adjusted, or <code>null</code> for the whole exam.
	 */
	public Section getSection()
	{
		return section;
	}

	public long getTimeLimit()
	{
		return timeLimit;
	}

	public long getAdjustment()
	{
		return adjustment;
	}

	public TimeAdjustmentType getAdjustmentType()
	{
		return adjustmentType;
	}

	public TimeAdjustmentSource getAdjustmentSource()
	{
		return adjustmentSource;
	}
}
