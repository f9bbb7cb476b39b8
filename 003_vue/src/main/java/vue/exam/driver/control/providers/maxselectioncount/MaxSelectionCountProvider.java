package vue.exam.driver.control.providers.maxselectioncount;

import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.exam.driver.control.providers.ControlProvider;

/**
 * Gives the maximum number of options a candidate may select in a choice
 * node, by the strategy the node's settings call for.
 */
public final class MaxSelectionCountProvider implements ControlProvider {

	private static final ConstructorToken TOKEN = new ConstructorToken();

	private final SelectionCount engine = new EngineSelectionCount(TOKEN);
	private final SelectionCount flag = new FlagCount(TOKEN);
	private final SelectionCount integer = new IntegerCount(TOKEN);
	private final SelectionCount explicit = new ExplicitCount(TOKEN);
	private final SelectionCount presence = new PresenceCount(TOKEN);
	private final SelectionCount options = new NodeCount(TOKEN);

	/**
	 * @param node A choice node.
	 * @return Its maximum number of selections, -1 for no limit.
	 */
	public int getMaxSelectionCount(ContentNode node) {
		return select(node).count(node);
	}

	/**
	 * Scoring engine limits come first, then a "limited" flag, an integer
	 * limit, an explicit maximum, single selection; else all options.
	 */
	private SelectionCount select(ContentNode node) {
		SelectionRules.validateNode(node);
		if (SelectionRules.usesEvaluationEngine(node)) {
			return engine;
		}
		if (node.get(ContentKey2.SELECTION_LIMITED) != null) {
			return flag;
		}
		if (node.get(ContentKey2.MAX_SELECTIONS) != null) {
			return integer;
		}
		if (node.get(ContentKey2.MAX_SELECTED) != null) {
			return explicit;
		}
		if (SelectionRules.isSingleSelection(node)) {
			return presence;
		}
		return options;
	}
}
