/*
 * Builds layout components from component slots after settings have been applied from a content
 * node.
 */
package vue.exam.driver.ui.layout;

import vue.exam.core.content.ContentNode;
import vue.exam.driver.ui.components.ComponentSlot;

public interface LayoutFactory {

  void applySettings(ContentNode node);

  LayoutComponent createView(ComponentSlot[] slots, boolean flag);
}
