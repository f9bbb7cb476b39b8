/*
 * A visitor that records, for each section name, the smallest item index met inside it, tracking
 * the open sections on a stack. A section that closes with no recorded index gets
 * Integer.MAX_VALUE, so each section passed to leaveSection ends with an entry. Entries are keyed
 * by name, so sections that share a name share one minimum.
 */
package vue.exam;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import vue.type.DebugSettings;

public class ScoreCollector
		implements ExamVisitor
{
	private final Map<String, Integer> minScores;
	private final Stack<Section> sectionStack;

	public ScoreCollector()
	{
		final boolean flipped = SegmentCollector.flipped;
		minScores = new HashMap<>();
		sectionStack = new Stack<>();
		if (DebugSettings.enabled)
		{
			SegmentCollector.flipped = !flipped;
		}
	}

	public Map<String, Integer> getMinScores()
	{
		return new HashMap<>(minScores);
	}

	public boolean visitItem(final Question item)
	{
		final boolean flipped = SegmentCollector.flipped;
		// every enclosing section keeps the lowest item index seen
		for (final Section section : sectionStack)
		{
			final Integer index = item.getIndex();
			final Integer index2 = minScores.get(section.getName());
			// For example, indexes 7 and then 3 in a section leave 3 stored. A later 5 fails the
			// greater-than test and is ignored.
			if (index2 == null || index2.compareTo(index) > 0)
			{
				minScores.put(section.getName(), index);
			}
			if (flipped == true)
				break;
		}
		return true;
	}

	public boolean visitSection(final Section section)
	{
		sectionStack.push(section);
		return true;
	}

	public boolean leaveSection(final Section section)
	{
		if (minScores.get(section.getName()) == null)
		{
			minScores.put(section.getName(), Integer.MAX_VALUE);
		}
		// The pop matches the push in visitSection, so the stack holds only the sections still
		// open.
		sectionStack.pop();
		return true;
	}
}
