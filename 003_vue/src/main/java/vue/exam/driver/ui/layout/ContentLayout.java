/*
 * Layout contract: settings come from a content node, then createLayout builds a view from main
 * and reference tab contents.
 */
package vue.exam.driver.ui.layout;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.PageReferenceOrientation;
import vue.exam.driver.ui.components.TabContent;

public interface ContentLayout {

  PageReferenceOrientation getOrientation();

  void applySettings(ContentNode node);

  LayoutView createLayout(TabContent content, TabContent[] tabContents);
}
