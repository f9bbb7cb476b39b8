/*
 * Selection-count strategy that returns 1 for single-selection nodes and -1 for every other node.
 */
package vue.exam.driver.control.providers.maxselectioncount;

import vue.exam.core.content.ContentNode;

class PresenceCount implements SelectionCount {
	private PresenceCount() {

	}

	public int count(ContentNode node) {
		return SelectionRules.isSingleSelection(node) ? 1 : -1;
	}

	PresenceCount(ConstructorToken token) {
		this();
	}

}
