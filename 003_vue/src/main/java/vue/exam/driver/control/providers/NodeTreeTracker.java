/*
 * Filters content nodes during traversal: each tracked node is added to a journal, and each of its
 * children gets a processor from the bean factory, attached to the parent and child. Every node
 * passed to accept, tracked or not, then goes to every registered processor along with the
 * journal. reject takes a node out of the journal and drops the processors registered under its
 * key.
 */
package vue.exam.driver.control.providers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vue.exam.core.TraversalFilter;
import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeJournal;
import vue.exam.core.factory.SecondaryBeanFactory;

/**
 * Tracks child node processors for content nodes.
 */
final class NodeTreeTracker implements TraversalFilter<ContentNode> {

	private NodeTreeTracker(SecondaryBeanFactory factory) {
		this.beanFactory = factory;
	}

	// Package-level access to the private constructor.
	NodeTreeTracker(SecondaryBeanFactory factory, ItemStateHolder holder) {
		// The holder argument is ignored.
		this(factory);
	}

	private void registerChildren(ContentNode parent) {
		ContentNode[] children = (ContentNode[]) parent.get(ContentKey2.CHILDREN);
		if (children == null || children.length == 0) {
			return;
		}
		List<ChildNodeProcessor> processors = new ArrayList<>(children.length);
		for (ContentNode child : children) {
			// The cast throws ClassCastException if the factory returns anything other than a
			// ChildNodeProcessor.
			ChildNodeProcessor processor = (ChildNodeProcessor) beanFactory.createBean(child);
			processor.attach(parent, child);
			processors.add(processor);
		}
		allEntries.addAll(processors);
		nodeToEntries.put(parent.getKey(), processors);
	}

	@Override
	public boolean accept(ContentNode node) {
		final boolean value = node.getDescriptor().isTracked();
		if (value) {
			journal.add(node);
			registerChildren(node);
		}
		// Runs after registration, so processors created for this node also process the node
		// itself.
		for (List<ChildNodeProcessor> entries : nodeToEntries.values()) {
			for (ChildNodeProcessor e : entries) {
				e.process(node, journal);
			}
		}
		return value;
	}

	public List<ChildNodeProcessor> getEntries() {
		// Returns a copy, so callers cannot change the tracked list.
		return new ArrayList<>(allEntries);
	}

	@Override
	public boolean reject(ContentNode node) {
		if (node.getDescriptor().isTracked()) {
			journal.remove(node);
		}
		List<ChildNodeProcessor> entries = nodeToEntries.remove(node.getKey());
		if (entries != null) {
			allEntries.removeAll(entries);
		}
		// Always reports true, whether or not anything was removed.
		return true;
	}

	private final SecondaryBeanFactory beanFactory;
	private final Map<ContentKey2, List<ChildNodeProcessor>> nodeToEntries = new HashMap<>();
	private final List<ChildNodeProcessor> allEntries = new ArrayList<>();
	private final NodeJournal journal = new NodeJournal();

}
