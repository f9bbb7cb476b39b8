/*
 * Builds a split-pane view with the main content on one side and reference tabs on the other,
 * placed according to a page-reference orientation. applySettings must run before createLayout,
 * because createLayout reads the orientation, enabled state and divider ratio that applySettings
 * sets from a content node or from the key defaults. createLayout wraps each tab in a scroll pane
 * and collects every pane in scrollPanes. It hands them, with the split pane, to a
 * SplitCompositeView, which reads these package fields back when restyling. The divider position
 * is set later on the event thread through DividerLocationUpdater.
 */
package vue.exam.driver.ui.layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import vue.core.util.Validator;
import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.PageReferenceOrientation;
import com.dorlera.css.exam.UserInterfaceUtilities;
import vue.exam.driver.ui.components.TabContent;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.controller.LookAndFeelController;

@SuppressWarnings("unchecked")
public final class SplitCompositeLayout implements ContentLayout {

  /**
   * Validation messages filled by the static initializer. Entries 0 and 1 go with the createLayout
   * argument checks, and entries 2 and 3 with the constructor checks.
   */
  private static final String[] MESSAGES;
  /**
   * Whether the divider may be moved. It comes from the settings and createLayout passes it to the
   * split pane.
   */
  private boolean enabled;
  private final ContentController controller;
  /**
   * Package-visible so that SplitCompositeView can fetch colors and fonts when it restyles the
   * view.
   */
  final LookAndFeelController lookAndFeel;
  PageReferenceOrientation orientation;
  /**
   * Share of the split given to the reference side as read from the settings, from 0 to 1.
   * createLayout rewrites it to the share of the first (left or top) component, and
   * DividerLocationUpdater reads it later.
   */
  double dividerRatio;
  /**
   * Every scroll pane made by the last createLayout, the main pane included. It is cleared at the
   * start of each call, and views read it when restyling, so an older view sees only the newest
   * build's panes.
   */
  Collection<JScrollPane> scrollPanes;
  /**
   * Split pane of the most recent createLayout. It stays null until a build creates one, and the
   * zero-tab path leaves it unchanged.
   */
  JSplitPane splitPane;

  /**
   * Both controllers are passed to Validator.notNull with a message before either is stored.
   */
  public SplitCompositeLayout(ContentController contentController, LookAndFeelController lookAndFeelController) {
    scrollPanes = new ArrayList<JScrollPane>();
    Validator.notNull(MESSAGES[3], contentController);
    Validator.notNull(MESSAGES[2], lookAndFeelController);
    controller = contentController;
    lookAndFeel = lookAndFeelController;
  }

  /**
   * With a null node, each setting takes the default of its ContentKey2 key; otherwise each
   * setting is read from the node. The node must hold a Boolean, a PageReferenceOrientation and a
   * Double for these keys, or the casts and unboxing fail.
   */
  public void applySettings(ContentNode contentNode) {
    if (contentNode == null) {
      enabled = ((Boolean) ContentKey2.SPLIT_ENABLED.getDefaultValue()).booleanValue();
      orientation = (PageReferenceOrientation) ContentKey2.PAGE_REFERENCE_ORIENTATION.getDefaultValue();
      dividerRatio = ((Double) ContentKey2.SPLIT_RATIO.getDefaultValue())
          .doubleValue();
      // Returning here keeps the node reads below from running with a null node.
      if (ToolbarLayout.loopGuard == 0)
        return;
    }
    enabled = ((Boolean) contentNode.get(ContentKey2.SPLIT_ENABLED))
        .booleanValue();
    orientation = (PageReferenceOrientation) contentNode.get(ContentKey2.PAGE_REFERENCE_ORIENTATION);
    dividerRatio = ((Double) contentNode.get(ContentKey2.SPLIT_RATIO)).doubleValue();
  }

  public PageReferenceOrientation getOrientation() {
    return orientation;
  }

  /**
   * Builds a new view on each call. With no tab contents, the main content alone is shown in a
   * scroll pane. With one tab, that tab's scroll pane is the reference side, and with more tabs
   * they go into a JTabbedPane. Both arguments are required.
   */
  public LayoutView createLayout(TabContent content, TabContent[] tabContents) {
    if (content == null)
      throw new IllegalArgumentException(MESSAGES[1]);
    if (tabContents == null)
      throw new IllegalArgumentException(MESSAGES[0]);
    // Drops the panes from the previous build; views already returned share this list.
    scrollPanes.clear();
    SplitCompositeView view = new SplitCompositeView(this);
    // Zero tabs: no split pane is built. The view's component is the scroll pane itself, which
    // also serves as the main scroll pane.
    if (tabContents.length == 0) {
      JComponent component = content.getComponent();
      JScrollPane scrollPane = UserInterfaceUtilities.makeScrollPane(component);
      scrollPanes.add(scrollPane);
      view.setContent(scrollPane);
      // getComponent returns the scroll pane just set, so the cast holds.
      view.setMainScrollPane((JScrollPane) view
          .getComponent());
      if (ToolbarLayout.loopGuard == 0)
        return view;
    }
    JComponent referenceComponent;
    TabContent mainContent;
    // with the flow flag set, the tab visited last becomes the main content
    reference: {
      tabs: {
        // A single tab is shown without a tab header, and its scroll pane goes directly on the
        // reference side.
        if (tabContents.length == 1) {
          JComponent tabComponent = tabContents[0].getComponent();
          JScrollPane tabScrollPane = UserInterfaceUtilities.makeScrollPane(tabComponent);
          scrollPanes.add(tabScrollPane);
          // Tracking makes this pane count in isScrolledToEnd.
          view.trackScrollPane(tabScrollPane);
          referenceComponent = tabScrollPane;
          if (ToolbarLayout.loopGuard == 0)
            break tabs;
        }
        // Two or more tabs: each is wrapped in a scroll pane and added to the tabbed pane in array
        // order.
        JTabbedPane tabbedPane = new JTabbedPane();
        referenceComponent = tabbedPane;
        int index = 0;
        while (index < tabContents.length) {
          JComponent tabComponent = tabContents[index].getComponent();
          JScrollPane tabScrollPane = UserInterfaceUtilities.makeScrollPane(tabComponent);
          scrollPanes.add(tabScrollPane);
          view.trackScrollPane(tabScrollPane);
          mainContent = tabContents[index];
          if (ToolbarLayout.loopGuard != 0)
            break reference;
          // A tab with an empty title is labeled by its name instead; getTitle must not return
          // null.
          if (tabContents[index].getTitle().length() == 0) {
            tabbedPane.add(tabContents[index].getName(), tabScrollPane);
            if (ToolbarLayout.loopGuard != 0)
              tabbedPane.add(tabContents[index].getTitle(), tabScrollPane);
          } else {
            tabbedPane.add(tabContents[index].getTitle(), tabScrollPane);
          }
          index++;
          if (ToolbarLayout.loopGuard != 0)
            break;
        }
        // The tab font comes from look-and-feel font id 96. SplitCompositeView.apply(FontSettings)
        // later resizes it from the same base font id.
        tabbedPane.setFont(lookAndFeel.getFont(96));
        // installTabbedPane counts tab 0 as seen and starts listening for selection changes.
        view.installTabbedPane(tabbedPane);
      }
      // On the normal path, the main side shows the content argument, never a tab.
      mainContent = content;
    }
    JComponent mainComponent = mainContent.getComponent();
    JScrollPane mainScrollPane = UserInterfaceUtilities.makeScrollPane(mainComponent);
    scrollPanes.add(mainScrollPane);
    // A new split pane on each call replaces the field, which DividerLocationUpdater and the views
    // read.
    splitPane = new JSplitPane();
    // Ctrl+Tab and Ctrl+Shift+Tab also move the focus forward and backward
    javax.swing.KeyStroke keyStroke = KeyStroke.getKeyStroke(9, 2);
    // The forward keys (set id 0) are copied into a new set because the returned set cannot be
    // modified; key code 9 with modifier 2 is Tab with Ctrl.
    Set keys = splitPane.getFocusTraversalKeys(0);
    Set extendedKeys = new HashSet(keys);
    extendedKeys.add(keyStroke);
    splitPane.setFocusTraversalKeys(0, extendedKeys);
    // Same for the backward keys (set id 1), with modifier 3, which is Ctrl plus Shift.
    keyStroke = KeyStroke.getKeyStroke(9, 3);
    keys = splitPane.getFocusTraversalKeys(1);
    extendedKeys = new HashSet(keys);
    extendedKeys.add(keyStroke);
    splitPane.setFocusTraversalKeys(1, extendedKeys);
    // The main pane's bars are listened to, but the pane is not tracked, so only
    // isMainScrolledToEnd judges it.
    view.setMainScrollPane(mainScrollPane);
    orient: {
      // LEFT and RIGHT give a side-by-side split (orientation 1). Any other value, TOP and BOTTOM
      // included, gives a stacked split (orientation 0). The orientation must already be set by
      // applySettings.
      if (orientation.equals(PageReferenceOrientation.REFERENCE_LEFT)
          || orientation.equals(PageReferenceOrientation.REFERENCE_RIGHT)) {
        splitPane.setOrientation(1);
        if (orientation.equals(PageReferenceOrientation.REFERENCE_LEFT)) {
          splitPane.setLeftComponent(referenceComponent);
          splitPane.setRightComponent(mainScrollPane);
          if (ToolbarLayout.loopGuard == 0)
            break orient;
        }
        splitPane.setLeftComponent(mainScrollPane);
        splitPane.setRightComponent(referenceComponent);
        // With the reference on the right, the ratio is flipped so that the reference keeps its
        // share. For example, a stored 0.3 becomes 0.7, giving the main pane the first 70 percent.
        // The field itself changes, so another createLayout without applySettings starts from the
        // flipped value.
        dividerRatio = 1.0D - dividerRatio;
        if (ToolbarLayout.loopGuard == 0)
          break orient;
      }
      splitPane.setOrientation(0);
      if (orientation.equals(PageReferenceOrientation.REFERENCE_TOP)) {
        splitPane.setTopComponent(referenceComponent);
        splitPane.setBottomComponent(mainScrollPane);
        if (ToolbarLayout.loopGuard == 0)
          break orient;
      }
      splitPane.setTopComponent(mainScrollPane);
      splitPane.setBottomComponent(referenceComponent);
      // Same flip as for the right side, for a reference placed at the bottom.
      dividerRatio = 1.0D - dividerRatio;
    }
    // Resize weight equals the ratio, so extra space on a resize is split in the same proportion
    // as the divider.
    splitPane.setResizeWeight(dividerRatio);
    // Proportional divider placement is queued on the event thread, so it runs after this method
    // returns and the current event finishes.
    javax.swing.SwingUtilities.invokeLater(new DividerLocationUpdater(this));
    splitPane.setEnabled(enabled);
    splitPane.setOneTouchExpandable(false);
    // Fixed divider width of 15 pixels; updateBorders then draws a line and padding on the
    // divider.
    splitPane.setDividerSize(15);
    view.setContent(splitPane);
    // Borders are applied last because they read the new split pane from this layout.
    view.updateBorders();
    return view;
  }

  static {
    // Filled once when the class loads, and each entry is passed through decode.
    String[] strings = new String[4];
    strings[0] = decode("");
    strings[1] = decode("");
    strings[2] = decode("");
    strings[3] = decode("");
    MESSAGES = strings;
  }

  /**
   * Decodes an entry of the string table with the repeating five-value key.
   */
  private static String decode(String encoded) {
    // XOR is its own inverse, so this routine turns stored text back into readable text. The
    // result is interned, so equal messages share one instance.
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      // The key value repeats with the position: index 5 uses the same value as index 0.
      switch (index % 5) {
      case 0:
        key = 53;
        break;
      case 1:
        key = 75;
        break;
      case 2:
        key = 94;
        break;
      case 3:
        key = 120;
        break;
      default:
        key = 124;
        break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }
}
