package vue.exam.driver.control.providers;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeJournal;

/**
 * Processes the nodes met while a content tree is traversed, on behalf of
 * one child node of a tracked node.
 */
public interface ChildNodeProcessor {

	/**
	 * @param parent The tracked node.
	 * @param child Its child this processor stands for.
	 */
	void attach(ContentNode parent, ContentNode child);

	/**
	 * @param node A node met in the traversal.
	 * @param journal The tracked nodes.
	 */
	void process(ContentNode node, NodeJournal journal);
}
