/*
 * Base of a tree of named exam nodes, each carrying a short kind code and an optional parent.
 * Building a node with a parent appends it to that parent's child list, so the tree grows through
 * construction alone. Visitors walk the tree through each subclass's accept.
 */
package vue.exam;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import vue.type.DebugSettings;

public abstract class ExamNode
{
	public static final short KIND_ONE = 1;
	public static final short KIND_TWO = 2;
	public static final short KIND_THREE = 3;
	public static final short KIND_FOUR = 4;
	public static final short KIND_FIVE = 5;
	public static final short KIND_SIX = 6;
	public static final short KIND_SEVEN = 7;

	private final List<ExamNode> children;
	private final String name;
	private final ExamNode parent;
	private final short kind;
	public static int instanceCount = 0;

	protected ExamNode(final short kind, final String name)
	{
		this(null, kind, name);
	}

	/**
	 * The node joins its parent's child list before the subclass constructor has set its own
	 * fields, so children appear in the order they were built.
	 */
	protected ExamNode(final ExamNode parent, final short kind, final String name)
	{
		children = new LinkedList<>();
		this.name = name;
		this.parent = parent;
		this.kind = kind;
		if (parent != null)
		{
			parent.addChild(this);
		}
		if (DebugSettings.enabled)
		{
			++instanceCount;
		}
	}

	/**
	 * Subclasses call the matching visitor method, and the boolean result tells the caller whether
	 * the walk should go on.
	 */
	abstract boolean accept(ExamVisitor paramExamVisitor);

	/**
	 * Null is rejected with IllegalArgumentException. The list does not check membership, so
	 * adding the same node twice stores it twice.
	 */
	public final void addChild(final ExamNode child)
	{
		if (child == null)
		{
			throw new IllegalArgumentException(ExamNode.MESSAGE);
		}
		children.add(child);
	}

	public Iterator<ExamNode> childIterator()
	{
		return children.iterator();
	}

	/**
	 * Returns a copy that callers may change freely, unlike childIterator and childrenList, which
	 * expose the live list.
	 */
	public List<ExamNode> getChildren()
	{
		return new LinkedList<>(children);
	}

	protected List<ExamNode> childrenList()
	{
		return children;
	}

	public String getName()
	{
		return name;
	}

	public short getKind()
	{
		return kind;
	}

	public ExamNode getParent()
	{
		return parent;
	}

	public boolean hasChildren()
	{
		return !(children.isEmpty());
	}
	
	private static final String MESSAGE = "".intern();
}
