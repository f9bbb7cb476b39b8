/*
 * Selection-count strategy that hands the whole decision to SelectionRules.getMaxSelections.
 */
package vue.exam.driver.control.providers.maxselectioncount;

import vue.exam.core.content.ContentNode;

class ExplicitCount implements SelectionCount {
	private ExplicitCount() {

	}

	public int count(ContentNode node) {
		return SelectionRules.getMaxSelections(node);
	}

	ExplicitCount(ConstructorToken token) {
		this();
	}

}
