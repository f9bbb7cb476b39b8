/*
 * Selection-count strategy that reads an integer maximum stored on the node and returns -1 if no
 * value is set.
 */
package vue.exam.driver.control.providers.maxselectioncount;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ContentKey2;

class IntegerCount implements SelectionCount {
	private IntegerCount() {

	}

	public int count(ContentNode node) {
		SelectionRules.validateNode(node);
		Integer sc = (Integer) node.get(ContentKey2.MAX_SELECTIONS);
		return sc == null ? -1 : sc.intValue();
	}

	IntegerCount(ConstructorToken token) {
		this();
	}

}
