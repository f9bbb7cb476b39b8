/*
 * Finds a node's maximum selection count through its scoring engine. First it finds the scoring
 * container on the node or its nearest ancestor. That container names an engine, which is looked
 * up by name among the engine definitions on the node and then its ancestors. The engine's type
 * picks which settings key holds the limit, using a static table built when the class loads. count
 * returns -1 if the node does not use an evaluation engine or if no container is found.
 */
package vue.exam.driver.control.providers.maxselectioncount;

import java.util.HashMap;
import java.util.Map;

import vue.core.util.Validator;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.EvaluationEngineType;
import vue.exam.core.content.ContentKey2;

class EngineSelectionCount implements SelectionCount {
	/**
	 * SINGLE maps to the single-limit key; MULTIPLE, NESTED and COMPOSITE all use the shared-limit
	 * key.
	 */
	private final static Map<EvaluationEngineType, ContentKey2> limitsByEngine;

	private static final String[] strings;
	static {
		String[] decoded = new String[3];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		strings = decoded;

		limitsByEngine = new HashMap();
		limitsByEngine.put(EvaluationEngineType.SINGLE,
				ContentKey2.SINGLE_LIMIT);
		limitsByEngine.put(EvaluationEngineType.MULTIPLE,
				ContentKey2.SHARED_LIMIT);

		limitsByEngine.put(EvaluationEngineType.NESTED,
				ContentKey2.SHARED_LIMIT);

		limitsByEngine.put(EvaluationEngineType.COMPOSITE,
				ContentKey2.SHARED_LIMIT);
	}

	private EngineSelectionCount() {

	}

	/**
	 * Validates the node, then returns -1 before any lookup if the node uses no evaluation engine.
	 * For example, if neither the node nor any ancestor has a scoring container, resolveTypeName
	 * logs a warning and count returns -1.
	 */
	public int count(ContentNode node) {
		SelectionRules.validateNode(node);
		if (!SelectionRules.usesEvaluationEngine(node)) {
			return -1;
		}
		String tn = resolveTypeName(node);
		if (tn == null) {
			return -1;
		}
		Integer sc = lookupLimit(node, tn);
		return sc;
	}

	// the last engine with a matching name wins; ancestors are searched when none matches
	private static ContentNode findNodeByName(ContentNode node,
			String name) {
		// Names are compared ignoring case. The inner break only ends the current definition's
		// name list, so later definitions are still checked. The parent is searched only when this
		// node has no match, so the nearest level with a match decides.
		boolean u = false;
		int state = Toggles.state;
		SelectionRules.validateNode(node);
		Validator.notNull(strings[0], name);
		ContentNode f = null;
		ContentNode[] allOnmps = (ContentNode[]) node
				.get(ContentKey2.ENGINES);

		if (allOnmps != null) {
			ContentNode[] candidates = allOnmps;
			int candidateCount = candidates.length;
			int candidateIndex = 0;
			while (candidateIndex < candidateCount) {
				ContentNode ap = candidates[candidateIndex];

				ContentNode[] engines = (ContentNode[]) ap
						.get(ContentKey2.ENGINE_NAMES);

				if (state != 0) {
					return f;
				}
				if (engines != null) {
					ContentNode[] names = engines;
					int nameCount = names.length;
					int nameIndex = 0;
					while (nameIndex < nameCount) {
						ContentNode s = names[nameIndex];
						u = name.equalsIgnoreCase((String) s
								.get(ContentKey2.NAME));
						if (u) {
							f = ap;
							break;
						}
						nameIndex++;
					}
				}
				candidateIndex++;
			}
		}
		if ((f == null) && (node.getParent() != null)) {
			f = findNodeByName(node.getParent(), name);
		}
		return f;
	}

	/**
	 * If no engine with that name exists up the tree, logs a warning with the node id and returns
	 * -1. Otherwise it unboxes the engine's settings entry under its type's limit key.
	 */
	private static Integer lookupLimit(ContentNode node,
			String name) {
		SelectionRules.validateNode(node);
		Validator.notNull(strings[0], name);
		ContentNode engine = findNodeByName(node, name);
		int q = -1;
		if (engine == null) {
			Toggles.log.warn(strings[1]	+ node.getId());
			if (Toggles.state != 0) {
				ContentNode s = (ContentNode) engine
						.get(ContentKey2.ENGINE_SETTINGS);

				EvaluationEngineType type = (EvaluationEngineType) engine
						.get(ContentKey2.ENGINE_TYPE);

				q = (Integer) s.get(limitsByEngine.get(type));
			}
		} else {
			ContentNode s = (ContentNode) engine
					.get(ContentKey2.ENGINE_SETTINGS);

			EvaluationEngineType type = (EvaluationEngineType) engine
					.get(ContentKey2.ENGINE_TYPE);

			q = (Integer) s.get(limitsByEngine.get(type));
		}
		return Integer.valueOf(q);
	}

	/**
	 * Returns the scoring engine container, or null if the node has no scoring entry or that entry
	 * has no engine.
	 */
	private static ContentNode getContainer(ContentNode node) {
		SelectionRules.validateNode(node);
		ContentNode s = (ContentNode) node
				.get(ContentKey2.SCORING);
		ContentNode c = s == null ? null : (ContentNode) s
				.get(ContentKey2.SCORING_ENGINE);
		return c;
	}

	// walks up the ancestors until one has a container
	private static String resolveTypeName(ContentNode node) {
		int state = Toggles.state;
		SelectionRules.validateNode(node);
		ContentNode mn = node;
		ContentNode c = getContainer(mn);
		// found holds either the latest container or the next parent, so it is null only after the
		// root has been passed without finding a container. The container's engine reference then
		// gives the name that lookupLimit uses.
		ContentNode found = c;
		while (c == null) {
			found = mn.getParent();
			if ((state != 0) || (found == null)) {
				break;
			}
			mn = found;
			c = getContainer(mn);
			found = c;
		}
		if (found == null) {
			Toggles.log.warn(strings[2] + node.getId());
			return null;
		}
		ContentNode al = (ContentNode) c
				.get(ContentKey2.ENGINE_REFERENCE);

		String tn = (String) al.get(ContentKey2.REFERENCE_NAME);
		return tn;
	}

	// XOR-decodes an embedded string with a five-character key
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		int i = 0;
		while (i < cs.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 119;
				break;
			case 1:
				key = 105;
				break;
			case 2:
				key = 77;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 120;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
			i++;
		}
		return new String(cs).intern();
	}

	/**
	 * Instances can be created only by code that can build a ConstructorToken.
	 */
	EngineSelectionCount(ConstructorToken token) {
		this();
	}

}
