/*
 * Checks the maximum selection count the provider derives from a content node's own keys. When the
 * node refers to a scoring engine by name, the count comes instead from that engine's limits,
 * found among the node's ancestors. The node helper builds every node from key and value pairs,
 * and option arrays serve only as filler. Wherever no limit applies, -1 is the expected answer.
 */
package vue.exam.driver.control.providers.maxselectioncount;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.EvaluationEngineType;

/** Job 14: the maximum selection count of a choice node, by the strategy its settings call for. */
class MaxSelectionCountProviderTest {

	private final MaxSelectionCountProvider provider = new MaxSelectionCountProvider();

	/**
	 * Takes alternating keys and values. Each even index must hold a ContentKey2, or the cast
	 * throws ClassCastException, and an odd number of arguments runs past the array end. Every
	 * node gets a null first argument and the same name n, so the tests tell nodes apart only by
	 * their keys.
	 */
	private static ContentNode node(Object... keysAndValues) {
		ContentNode node = new ContentNode(null, "n");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			node.set((ContentKey2) keysAndValues[i], keysAndValues[i + 1]);
		}
		return node;
	}

	/**
	 * The options carry no keys of their own, so the expected counts below come only from how many
	 * options there are.
	 */
	private static ContentNode[] options(int count) {
		ContentNode[] options = new ContentNode[count];
		for (int i = 0; i < count; i++) {
			options[i] = node();
		}
		return options;
	}

	@Test
	void settingsOfTheNodePickTheCount() {
		// Four choices give 4, whether or not SELECTION_LIMITED is TRUE, while FALSE turns the
		// limit off to -1. MAX_SELECTIONS gives its own value, MAX_SELECTED 2 wins over four
		// choices, and five dropdown options still give 1.
		assertEquals(4, provider.getMaxSelectionCount(node(ContentKey2.CHOICES, options(4))));
		assertEquals(4, provider.getMaxSelectionCount(
			node(ContentKey2.CHOICES, options(4), ContentKey2.SELECTION_LIMITED, Boolean.TRUE)));
		assertEquals(-1, provider.getMaxSelectionCount(
			node(ContentKey2.CHOICES, options(4), ContentKey2.SELECTION_LIMITED, Boolean.FALSE)));
		assertEquals(3, provider.getMaxSelectionCount(node(ContentKey2.MAX_SELECTIONS, 3)));
		assertEquals(2, provider.getMaxSelectionCount(node(ContentKey2.CHOICES, options(4), ContentKey2.MAX_SELECTED, 2)));
		assertEquals(1, provider.getMaxSelectionCount(node(ContentKey2.DROPDOWN_OPTIONS, options(5))));
	}

	@Test
	void scoringEngineLimitIsFoundThroughTheAncestors() {
		// The settings hold one limit per engine type: SINGLE_LIMIT is expected for a SINGLE
		// engine and SHARED_LIMIT for a COMPOSITE one.
		ContentNode settings = node(ContentKey2.SINGLE_LIMIT, 2, ContentKey2.SHARED_LIMIT, 5);
		ContentNode engine = node(ContentKey2.ENGINE_NAMES, new ContentNode[] { node(ContentKey2.NAME, "other"),
			node(ContentKey2.NAME, "Main") }, ContentKey2.ENGINE_TYPE, EvaluationEngineType.SINGLE,
			ContentKey2.ENGINE_SETTINGS, settings);
		// The reference spells main in lower case while the engine lists other and Main, and the
		// test still expects this engine to be found.
		ContentNode reference = node(ContentKey2.ENGINE_REFERENCE, node(ContentKey2.REFERENCE_NAME, "main"));
		ContentNode choice = node(ContentKey2.SCORING, node(ContentKey2.SCORING_ENGINE, reference));
		// This outer node is not kept in a variable. The choice reaches the ENGINES list only as
		// its descendant, through being set under CHOICES.
		node(ContentKey2.ENGINES, new ContentNode[] { engine }, ContentKey2.CHOICES, new ContentNode[] { choice });

		assertEquals(2, provider.getMaxSelectionCount(choice));
		// Changing the type on the same engine, with nothing rebuilt, moves the answer from 2 to
		// 5, so the type is read on each call.
		engine.set(ContentKey2.ENGINE_TYPE, EvaluationEngineType.COMPOSITE);
		assertEquals(5, provider.getMaxSelectionCount(choice));
	}

	@Test
	void noEngineOnTheNodeOrItsAncestorsMeansNoLimit() {
		ContentNode reference = node(ContentKey2.ENGINE_REFERENCE, node(ContentKey2.REFERENCE_NAME, "missing"));
		// A reference to a name no engine carries, on a node with no parent, yields -1 rather than
		// an error. The next case has a parent but a scoring node without any engine.
		assertEquals(-1, provider.getMaxSelectionCount(node(ContentKey2.SCORING, node(ContentKey2.SCORING_ENGINE, reference))));
		ContentNode choice = node(ContentKey2.SCORING, node());
		node(ContentKey2.CHOICES, new ContentNode[] { choice });
		assertEquals(-1, provider.getMaxSelectionCount(choice));
	}
}
