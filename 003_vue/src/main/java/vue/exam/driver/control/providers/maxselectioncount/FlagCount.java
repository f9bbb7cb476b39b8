/*
 * Selection-count strategy: if the node's selection-limited flag is true, the limit is its option
 * count; otherwise it is -1.
 */
package vue.exam.driver.control.providers.maxselectioncount;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ContentKey2;

class FlagCount implements SelectionCount {
	private FlagCount() {

	}

	public int count(ContentNode node) {
		int sc = -1;
		SelectionRules.validateNode(node);
		// The flag is unboxed directly, so the node must carry it; if the value is missing, a
		// NullPointerException is thrown.
		boolean fr = ((Boolean) node.get(ContentKey2.SELECTION_LIMITED)).booleanValue();
		if (fr) {
			sc = SelectionRules.getOptionCount(node);
		}
		return sc;
	}

	FlagCount(ConstructorToken token) {
		this();
	}

}
