/*
 * Tests NodeTreeTracker with a bean factory that gives each node a ChildNodeProcessor whose
 * methods do nothing. The entry count goes 1, 0, 1 across accept, reject and a second accept of
 * the same tracked parent. So rejecting undoes an accept, and accepting again does not leave a
 * duplicate entry.
 */
package vue.exam.driver.control.providers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeJournal;
import vue.exam.core.factory.SecondaryBeanFactory;

class NodeTreeTrackerTest {

	@Test
	void aRejectedNodeTakesItsChildProcessorsAlong() {
		// The factory makes a fresh processor for each node and returns null for any name, so only
		// the tracker's own bookkeeping is under test. The second constructor argument is null.
		NodeTreeTracker tracker = new NodeTreeTracker(new SecondaryBeanFactory() {
			public Object createBean(ContentNode node) {
				return new ChildNodeProcessor() {
					public void attach(ContentNode parent, ContentNode child) { }
					public void process(ContentNode node, NodeJournal journal) { }
				};
			}
			public Object create(String name) { return null; }
		}, null);
		ContentNode parent = new ContentNode(null, "p");
		parent.set(ContentKey2.CHILDREN, new ContentNode[] { new ContentNode(null, "c") });
		// The parent is marked tracked through its descriptor and has one child set under
		// CHILDREN.
		parent.getDescriptor().setTracked(true);

		tracker.accept(parent);
		assertEquals(1, tracker.getEntries().size());
		tracker.reject(parent);
		assertEquals(0, tracker.getEntries().size());
		tracker.accept(parent);
		assertEquals(1, tracker.getEntries().size());
	}
}
