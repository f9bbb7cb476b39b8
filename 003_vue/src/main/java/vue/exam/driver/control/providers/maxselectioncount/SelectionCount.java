/*
 * Strategy contract that maps a content node to its maximum selection count.
 */
package vue.exam.driver.control.providers.maxselectioncount;

import vue.exam.core.content.ContentNode;

abstract interface SelectionCount {

	public abstract int count(ContentNode node);
}
