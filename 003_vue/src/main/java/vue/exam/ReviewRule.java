package vue.exam;

/**
 * The points and time allowed for one review type, for the whole exam or for
 * one section.
 */
public final class ReviewRule
{
	private final long maxPoints;
	private final long maxTime;

	ReviewRule(final long maxPoints, final long maxTime, final ConstructorTag tag)
	{
		this.maxPoints = maxPoints;
		this.maxTime = maxTime;
	}

	public long getMaxPoints()
	{
		return maxPoints;
	}

	public long getMaxTime()
	{
		return maxTime;
	}
}
