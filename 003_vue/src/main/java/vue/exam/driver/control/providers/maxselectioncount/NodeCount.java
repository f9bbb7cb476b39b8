/*
 * Selection-count strategy whose limit is simply the node's option count as computed by
 * SelectionRules.
 */
package vue.exam.driver.control.providers.maxselectioncount;

import vue.exam.core.content.ContentNode;

class NodeCount implements SelectionCount {
	private NodeCount() {

	}

	public int count(ContentNode node) {
		SelectionRules.validateNode(node);
		return SelectionRules.getOptionCount(node);
	}

	NodeCount(ConstructorToken token) {
		this();
	}

}
