package vue.exam;

/**
 * An attribute of an item, from the attribute table of the exam.
 */
public final class Attribute2
{
	private final String key;
	private final String itemType;
	private final String value;
	private final String target;
	private final int minorSequence;
	private final String sequence;

	Attribute2(final String key, final String itemType, final String value, final String target, final int minorSequence,
			final String sequence, final ConstructorTag tag)
	{
		this.key = key;
		this.itemType = itemType;
		this.value = value;
		this.target = target;
		this.minorSequence = minorSequence;
		this.sequence = sequence;
	}

	public String getKey()
	{
		return key;
	}

	public String getItemType()
	{
		return itemType;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * @return the target of the attribute, or <code>null</code> when the
	 *         table has none.
	 */
	public String getTarget()
	{
		return target;
	}

	public int getMinorSequence()
	{
		return minorSequence;
	}

	public String getSequence()
	{
		return sequence;
	}
}
