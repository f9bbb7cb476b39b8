package vue.exam.core.util;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Picks the page to move to from a list of page numbers such as
 * <code>1,3,5-7</code>: the next listed page after the current one, or the
 * previous one before it.
 */
public final class PageSelector
{
	private final SortedSet<Integer> pages = new TreeSet<>();
	private final boolean nextPage;

	/**
	 * @param pages the page numbers, separated by commas; a range is written
	 *            <code>first-last</code>.
	 * @param nextPage <code>true</code> to move forward, <code>false</code>
	 *            to move back.
	 * @throws NumberFormatException if a page number is not a number.
	 */
	public PageSelector(final String pages, final boolean nextPage)
	{
		this.nextPage = nextPage;
		for (final String part : pages.split(","))
		{
			final String range = part.trim();
			if (range.length() == 0)
			{
				continue;
			}
			final int dash = range.indexOf('-', 1);
			final int first = Integer.parseInt((dash < 0 ? range : range.substring(0, dash)).trim());
			final int last = dash < 0 ? first : Integer.parseInt(range.substring(dash + 1).trim());
			for (int page = first; page <= last; page++)
			{
				this.pages.add(Integer.valueOf(page));
			}
		}
	}

	/**
	 * @param currentPage the page shown now.
	 * @return the page to move to, or -1 when no listed page lies in that
	 *         direction.
	 */
	public int select(final int currentPage)
	{
		final SortedSet<Integer> candidates = nextPage ? pages.tailSet(Integer.valueOf(currentPage + 1))
				: pages.headSet(Integer.valueOf(currentPage));
		if (candidates.isEmpty())
		{
			return -1;
		}
		return (nextPage ? candidates.first() : candidates.last()).intValue();
	}
}
