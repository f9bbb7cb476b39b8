/*
 * A leaf question node of kind three that holds fixed settings: a category that must not be null,
 * ordering and timing numbers, texts, and one weight for each of three review types. Building it
 * with a parent attaches it to that parent's children. Its option map starts empty, is filled
 * through the package-level attributes accessor, and reaches callers only as copies through
 * getOptions. Visitors reach it through visitItem.
 */
package vue.exam;

import java.util.HashMap;
import java.util.Map;

import vue.core.util.Validator;
import vue.exam.core.content.ReviewType;

public class Question
		extends ExamNode
{
	private final String label;
	private final String title;
	private final Category2 category;
	private final int order;
	private final long timeLimit;
	private final Integer index;
	private final String subtitle;
	private final long delay;
	private final String note;
	private final Map<String, Attribute2> options;
	private final Map<ReviewType, Long> weights;

	/**
	 * reply must not be null, since its length is read. An empty reply is stored as a null note.
	 */
	Question(final String name, final Category2 category, final ExamNode parent, final int index, final String subtitle, final String reply, final int order, final long timeLimit, final long easy,
			final long medium, final long hard, final long delay, final String title, final String label, final ConstructorTag tag)
	{
		super(parent, ExamNode.KIND_THREE, name);
		Validator.notNull(Question.MESSAGE, category);
		options = new HashMap<>();
		this.timeLimit = timeLimit;
		this.index = Integer.valueOf(index);
		this.category = category;
		this.subtitle = subtitle;
		this.order = order;
		this.delay = delay;
		note = (reply.length() == 0) ? null : reply;
		this.title = title;
		this.label = label;
		// Only EASY, MEDIUM and HARD are stored, with one entry each.
		weights = new HashMap<>(3);
		weights.put(ReviewType.EASY, Long.valueOf(easy));
		weights.put(ReviewType.MEDIUM, Long.valueOf(medium));
		weights.put(ReviewType.HARD, Long.valueOf(hard));
	}

	@Override
	public boolean accept(final ExamVisitor visitor)
	{
		return visitor.visitItem(this);
	}

	public String getLabel()
	{
		return label;
	}

	public String getTitle()
	{
		return title;
	}

	public Category2 getCategory()
	{
		return category;
	}

	public int getOrder()
	{
		return order;
	}

	public long getTimeLimit()
	{
		return timeLimit;
	}

	public Integer getIndex()
	{
		return index;
	}

	public long getDelay()
	{
		return delay;
	}

	public String getNote()
	{
		return note;
	}

	public Map<String, Attribute2> getOptions()
	{
		return new HashMap<>(options);
	}

	/**
	 * Any review type other than the three stored ones maps to null, and the unboxing then throws
	 * NullPointerException.
	 */
	public long getWeight(final ReviewType ReviewType)
	{
		return weights.get(ReviewType)
				.longValue();
	}

	/**
	 * @return the live attribute map of an item, for the exam loader to fill.
	 */
	static Map<String, Attribute2> attributes(final Question item)
	{
		return item.options;
	}

	/**
	 * Also true for a null subtitle, because equalsIgnoreCase(null) returns false. Only "" or a
	 * case-insensitive match of it gives false.
	 */
	public boolean hasSubtitle()
	{
		return !("".equalsIgnoreCase(subtitle));
	}
	
	private static final String MESSAGE = "".intern();
}
