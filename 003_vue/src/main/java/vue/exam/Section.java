/*
 * A section node of kind six that holds timing and scoring settings, a list of time-adjustment
 * segments, a set of questions, and review rules keyed by review type. Its accept drives the walk:
 * it opens the section on the visitor, visits the child nodes and then its own questions, and
 * closes with leaveSection, whose result it returns. The segment list and rule map are filled
 * through package-level accessors that return the live collections, while the public getters
 * return copies.
 */
package vue.exam;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import vue.core.util.Validator;
import vue.exam.core.content.ReviewType;

public class Section
		extends ExamNode
{
	private final List<Segment2> segments;
	private final int count;
	private final Category2 category;
	private final long duration;
	private final int limit;
	private final Set<Question> items;
	private final int passMark;
	private final Map<ReviewType, ReviewRule> scores;
	private final int order;
	private final String code;

	Section(final ExamNode parent, final String name, final Category2 category, final long duration, final int count, final int limit, final int passMark, final int order, final String code, final ConstructorTag tag)
	{
		super(parent, ExamNode.KIND_SIX, name);
		segments = new LinkedList<>();
		items = new HashSet<>();
		scores = new HashMap<>(3);
		this.count = count;
		this.category = category;
		this.duration = duration;
		this.limit = limit;
		this.passMark = passMark;
		this.order = order;
		this.code = code;
	}

	@Override
	public boolean accept(final ExamVisitor visitor)
	{
		final int counter = ExamNode.instanceCount;
		Validator.notNull(Section.MESSAGE, visitor);
		boolean success;
		// If visitSection returns false, the children and items are skipped, but leaveSection
		// still runs, so visitors that keep a stack stay balanced.
		if (success = visitor.visitSection(this))
		{
			// child nodes first, then the section's own items; each walk stops at the first refusal
			final Iterator<ExamNode> children = childIterator();
			while (children.hasNext())
			{
				success = children.next()
						.accept(visitor);
				if (counter != 0)
					return success;
				if (!(success && counter == 0)) break;
			}
			// items is a HashSet, so the order in which questions are visited is not fixed.
			Iterator<Question> iterator = items.iterator();
			while (iterator.hasNext())
			{
				success = iterator.next()
						.accept(visitor);
				if (counter != 0) return success;
				if (!(success && counter == 0)) break;
			}
		}
		success = visitor.leaveSection(this);
		return success;
	}

	/**
	 * The set compares by identity, because neither Question nor ExamNode overrides equals, so
	 * adding the same question twice keeps one copy. These items are separate from the child list.
	 */
	public void addItem(final Question item)
	{
		items.add(item);
	}

	public List<Segment2> getSegments()
	{
		return new LinkedList<>(segments);
	}

	public int getCount()
	{
		return count;
	}

	public Category2 getCategory()
	{
		return category;
	}

	public long getDuration()
	{
		return duration;
	}

	public int getLimit()
	{
		return limit;
	}

	public Set<Question> getItems()
	{
		return new HashSet<>(items);
	}

	/**
	 * Returns null for any review type that has no rule stored.
	 */
	public ReviewRule getScore(final ReviewType ReviewType)
	{
		return scores.get(ReviewType);
	}

	public int getLevel()
	{
		return passMark;
	}

	public int getOrder()
	{
		return order;
	}

	public String getCode()
	{
		return code;
	}

	/**
	 * @return the live review-rule map of a section, for the exam loader to
	 *         fill.
	 */
	static Map<ReviewType, ReviewRule> reviewRules(final Section section)
	{
		return section.scores;
	}

	/**
	 * @return the live list of time adjustments of a section, for the exam
	 *         loader to fill.
	 */
	static List<Segment2> timeAdjustments(final Section section)
	{
		return section.segments;
	}

	/**
	 * A duration of zero counts as having no duration.
	 */
	public boolean hasDuration()
	{
		return (duration != 0L);
	}
	
	private static final String MESSAGE = "".intern();
}
