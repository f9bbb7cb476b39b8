package vue.exam.driver.control.providers;

import vue.exam.core.content.ContentNode;

/**
 * Defines an interface for evaluating and modifying the state
 * of a content node.
 *
 * @see ContentNode
 */
public interface ContentNodeController {

	/**
	 * Return the locally stored content node reference.
	 * @return The locally stored content node reference.
	 */
	ContentNode getNode();

	/**
	 * Bind a content node.
	 *
	 * @param node The content node to bind.
	 * @param item The item information for the content node to bind.
	 */
	void bind(ContentNode node, ItemInfo item);

	/**
	 * Bind a content node with an additional flag.
	 *
	 * @param node The content node to bind.
	 * @param item The item information for the content node to bind.
	 * @param basic Additional binding flag.
	 */
	void bindWithFlag(ContentNode node, ItemInfo item, boolean basic);

	/**
	 * Clear the locally stored content node reference.
	 */
	void reset();

	/**
	 * Return the index of this content node.
	 * @return The index of this content node.
	 */
	Integer getIndex();

	/**
	 * Return the label of this content node.
	 * @return The label of this content node.
	 */
	String getLabel();

	/**
	 * Returns whether the content node has been answered.
	 *
	 * @return True if answered.
	 */
	boolean isAnswered();

	/**
	 * Returns whether the content node is enabled.
	 *
	 * @return True if enabled.
	 */
	boolean isEnabled();

	/**
	 * Returns whether the content node is visible.
	 *
	 * @return True if visible.
	 */
	boolean isVisible();

	/**
	 * Apply the given visitor.
	 *
	 * @param visitor The visitor to apply.
	 */
	void apply(ContentNodeVisitor visitor);

	/**
	 * Returns whether the content node is complete.
	 *
	 * @return True if complete.
	 */
	boolean isComplete();
}
