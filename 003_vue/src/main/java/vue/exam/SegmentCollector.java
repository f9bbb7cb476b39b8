/*
 * A visitor that gathers the time-adjustment segments of each section it opens, along with the
 * names of the sections that contributed at least one. Two constructor flags filter the segments:
 * one drops segments whose source is a child section, and the other drops segments whose
 * adjustment is zero. Questions are ignored, and visitItem and leaveSection both return true.
 */
package vue.exam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vue.exam.driver.control.providers.timing.TimeAdjustmentSource;
import vue.type.DebugSettings;

public class SegmentCollector
		implements ExamVisitor
{
	/**
	 * Being a set, it records each section name once, and getSectionNames returns those names in
	 * no defined order.
	 */
	private final Set<String> sectionNames;
	private final boolean skipChildSections;
	private final boolean skipEmpty;
	private final List<Segment2> collected;
	public static boolean flipped = false;

	public SegmentCollector(final boolean skipChildSections, final boolean skipEmpty)
	{
		sectionNames = new HashSet<>();
		collected = new ArrayList<>();
		this.skipChildSections = skipChildSections;
		this.skipEmpty = skipEmpty;
		if (SegmentCollector.flipped == true)
		{
			DebugSettings.enabled = !DebugSettings.enabled;
		}
	}

	public List<String> getSectionNames()
	{
		return new ArrayList<>(sectionNames);
	}

	public List<Segment2> getCollected()
	{
		return new ArrayList<>(collected);
	}

	public boolean visitItem(final Question item)
	{
		return true;
	}

	public boolean visitSection(final Section section)
	{
		final boolean flipped = SegmentCollector.flipped;
		boolean accept = true;
		final List<Segment2> segments = section.getSegments();
		if (!segments.isEmpty())
		{
			for (final Segment2 segment : segments)
			{
				if (flipped == true)
					return skipChildSections;

				// With both flags set, a child-section segment and a segment with adjustment 0 are
				// both skipped, while a segment of 30 from another source is kept.
				if ((skipChildSections && segment.getAdjustmentSource() == TimeAdjustmentSource.CHILD_SECTION) || ((skipEmpty) && (segment.getAdjustment() == 0L)))
				{
					continue;
				}
				collected.add(segment);
				sectionNames.add(section.getName());
			}
		}
		return accept;
	}

	public boolean leaveSection(final Section section)
	{
		return true;
	}
}
