package vue.exam.driver.control.providers.maxselectioncount;

import vue.core.util.Validator;
import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;

/**
 * Reads the selection settings of choice content nodes.
 */
final class SelectionRules {

	private SelectionRules() {
	}

	/**
	 * @param node A content node.
	 * @throws NullPointerException if the node is null.
	 */
	static void validateNode(ContentNode node) {
		Validator.notNull("node", node);
	}

	/**
	 * @param node A content node.
	 * @return True if the node is scored (by an evaluation engine).
	 */
	static boolean usesEvaluationEngine(ContentNode node) {
		validateNode(node);
		return node.get(ContentKey2.SCORING) != null;
	}

	/**
	 * @param node A content node.
	 * @return Its explicit maximum of selections, -1 if it has none.
	 */
	static int getMaxSelections(ContentNode node) {
		validateNode(node);
		Integer max = (Integer) node.get(ContentKey2.MAX_SELECTED);
		return max == null ? -1 : max.intValue();
	}

	/**
	 * @param node A choice or drop-down node.
	 * @return Its number of options.
	 */
	static int getOptionCount(ContentNode node) {
		validateNode(node);
		ContentNode[] options = (ContentNode[]) node.get(ContentKey2.CHOICES);
		if (options == null) {
			options = (ContentNode[]) node.get(ContentKey2.DROPDOWN_OPTIONS);
		}
		return options == null ? 0 : options.length;
	}

	/**
	 * @param node A content node.
	 * @return True if only one option can be selected: a drop-down, which
	 *         holds drop-down options.
	 */
	static boolean isSingleSelection(ContentNode node) {
		validateNode(node);
		return node.get(ContentKey2.DROPDOWN_OPTIONS) != null;
	}
}
