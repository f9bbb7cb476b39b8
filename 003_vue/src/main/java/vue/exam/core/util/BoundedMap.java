package vue.exam.core.util;

import java.util.HashMap;

/**
 * A hash map sized for the number of entries it is expected to hold, for
 * lookup tables that are filled once and then only read.
 *
 * @param <K> the key type.
 * @param <V> the value type.
 */
public class BoundedMap<K, V> extends HashMap<K, V>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a map of the default size.
	 */
	public BoundedMap()
	{
		super();
	}

	/**
	 * Creates a map sized for the given number of entries.
	 *
	 * @param expectedSize the number of entries the map is expected to hold.
	 */
	public BoundedMap(final int expectedSize)
	{
		super((int) (expectedSize / 0.75f) + 1);
	}
}
