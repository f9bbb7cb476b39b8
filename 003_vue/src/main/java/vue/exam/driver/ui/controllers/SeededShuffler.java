package vue.exam.driver.ui.controllers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import vue.core.util.Validator;

/**
 * Utility class for seed-based shuffling of lists. Can be used to preserve the order of items with specified indexes.
 */
public class SeededShuffler {
	private static final int[] STRING_KEY = { 122, 37, 70, 81, 1 };
	private static final String[] MESSAGES = { decode(""), decode(""), decode(""), decode("") };

	private final Random random;
	private final Map<Object, Long> seedCache = new HashMap<Object, Long>();

	/**
	 * @param random
	 *            Source of the seeds created for each owner.
	 */
	public SeededShuffler(final Random random) {
		Validator.notNull(MESSAGES[3], random);
		this.random = random;
	}

	/**
	 * Shuffles the given item list using the given owner and indexes. The owner is identifying the list (it could be imagined
	 * as a key): a seed is created for it on first use and reused afterwards, so the same owner always gets the same order.
	 * The items at the given indexes stay at their position, the remaining items are placed randomly into the free positions.
	 * 
	 * @param itemId
	 *            The owner of the seed.
	 * @param items
	 *            The item list.
	 * @param indexesToPreserve
	 *            The indexes of the items that keep their position in the output.
	 * @return The randomized item list with the given properties.
	 */
	public <T> List<T> shuffleWithSeed(final Object itemId, final List<T> items, final Collection<Integer> indexesToPreserve) {
		Validator.notNull(MESSAGES[0], itemId);
		Validator.notNull(MESSAGES[2], items);
		Validator.notNull(MESSAGES[1], indexesToPreserve);
		Long seed = seedCache.get(itemId);
		if (seed == null) {
			seed = Long.valueOf(random.nextInt());
			seedCache.put(itemId, seed);
		}
		final Random rnd = new Random(seed.longValue());
		final Set<Integer> indexes = new HashSet<Integer>(items.size());
		final List<T> result = new ArrayList<T>(items.size());

		// fill with null
		for (int index = 0; index < items.size(); index++) {
			result.add(null);
		}

		// copy external indexes
		for (final int index : indexesToPreserve) {
			result.set(index, items.get(index));
			indexes.add(index);
		}

		// fill null indexes
		while (indexes.size() < items.size() - 1) {
			final int rndIndex = rnd.nextInt(items.size());

			if (!indexes.contains(rndIndex)) {
				// search for the first null value and fill it.
				for (int index = 0; index < result.size(); index++) {
					if (result.get(index) == null) {
						result.set(index, items.get(rndIndex));
						indexes.add(rndIndex);
						break;
					}
				}
			}
		}

		// fill last value
		if (indexes.size() == items.size() - 1) {
			int lastValue = 0;

			// find missing value
			for (int index = 0; index < items.size(); index++) {
				if (!indexes.contains(index)) {
					lastValue = index;
					break;
				}
			}

			// search for the last null value and fill it.
			for (int index = 0; index < result.size(); index++) {
				if (result.get(index) == null) {
					result.set(index, items.get(lastValue));
					indexes.add(lastValue);
					break;
				}
			}
		}
		return result;
	}

	public void clearSeeds() {
		seedCache.clear();
	}

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			chars[index] ^= STRING_KEY[index % STRING_KEY.length];
		}
		return new String(chars).intern();
	}

}
