package vue.exam;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders exam nodes by the number a map holds for their names; nodes the map
 * does not name come after the others, in their own order.
 */
final class MapComparator implements Comparator<ExamNode>
{
	private final Map<String, Integer> values;

	MapComparator(final Map<String, Integer> values)
	{
		this.values = values;
	}

	public int compare(final ExamNode first, final ExamNode second)
	{
		return Long.compare(valueOf(first), valueOf(second));
	}

	private long valueOf(final ExamNode node)
	{
		final Integer value = values.get(node.getName());
		return value == null ? Long.MAX_VALUE : value.longValue();
	}
}
