/*
 * Wraps the component built by SplitCompositeLayout and tracks how far the user has scrolled and
 * which tabs were opened. It listens to the scroll bars of the tracked reference panes and of the
 * main pane, and remembers any bar that reached its end. It also listens to the tabbed pane and
 * remembers the selected tab indexes. isScrolledToEnd combines these for the reference panes and
 * the tabs, while isMainScrolledToEnd checks the main pane. Restyling reads the split pane, the
 * colors and the pane list straight from the layout's package fields.
 */
package vue.exam.driver.ui.layout;

import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import vue.exam.core.content.PageReferenceOrientation;
import vue.exam.core.ui.swing.plaf.basic.RefreshableTabUI;
import vue.exam.driver.ui.components.ColorSchemeVisitor;
import vue.exam.driver.ui.components.ColorSettings;
import vue.exam.driver.ui.components.ComponentVisitor;
import vue.exam.driver.ui.components.FlagValue;
import vue.exam.driver.ui.components.FontSettings;
import vue.exam.driver.ui.components.FontSpec;
import vue.exam.driver.ui.components.IconSettings;
import vue.exam.driver.ui.controller.LookAndFeelController;

final class SplitCompositeView implements LayoutView, AdjustmentListener,
ChangeListener {

  /**
   * Reference scroll panes registered through trackScrollPane; the main pane is kept apart in
   * mainScrollPane.
   */
  private final Collection<JScrollPane> scrollPanes;
  /**
   * Bars that have reached their end at least once. Nothing here removes an entry, so scrolling
   * back up afterwards still counts as done.
   */
  private final Collection<JScrollBar> scrolledToEndBars;
  /**
   * Tab indexes ever selected. Because this is a set, selecting a tab again does not raise the
   * count compared with getTabCount.
   */
  private final Collection<Integer> selectedTabIndices;

  /**
   * Set by setMainScrollPane before the view is queried; isMainScrolledToEnd reads it without a
   * null check.
   */
  private JScrollPane mainScrollPane;
  private JTabbedPane tabbedPane;
  private JComponent content;


  /**
   * Owning layout, read for its split pane, orientation, look and feel, and pane list.
   */
  final SplitCompositeLayout layout;

  SplitCompositeView(SplitCompositeLayout layout) {
    this.layout = layout;

    scrollPanes = new HashSet<JScrollPane>();
    scrolledToEndBars = new HashSet<JScrollBar>();
    selectedTabIndices = new HashSet<Integer>();
  }

  /**
   * Both bars report to adjustmentValueChanged, so reaching the end on either axis is recorded.
   */
  void trackScrollPane(JScrollPane scrollPane) {
    scrollPanes.add(scrollPane);
    scrollPane.getVerticalScrollBar().addAdjustmentListener(this);
    scrollPane.getHorizontalScrollBar().addAdjustmentListener(this);
  }

  /**
   * A bar is at its end when its value plus its visible extent equals its maximum, for example
   * value 400, visible 100, maximum 500. Value 0 is excluded so that a bar at its start is not
   * recorded; content that fits is handled in isScrolledToEnd instead.
   */
  public void adjustmentValueChanged(AdjustmentEvent event) {
    Adjustable adjustable = event.getAdjustable();
    int value = event.getValue();
    if (value != 0
        && value + adjustable.getVisibleAmount() == adjustable.getMaximum()) {
      scrolledToEndBars.add((JScrollBar) adjustable);
    }
  }

  /**
   * After a color-scheme change, this refreshes the split pane UI and colors first, then the tab
   * UI if it is refreshable, then the content if it is a visitor. It then refreshes every pane in
   * the layout's list and finally the borders.
   */
  public void apply(ColorSchemeVisitor visitor) {
    if (layout.splitPane != null) {
      layout.splitPane.updateUI();
      layout.splitPane
      .setBackground(layout.lookAndFeel
          .getColor(LookAndFeelController.ColorCategory.BACKGROUND));
      layout.splitPane
      .setForeground(layout.lookAndFeel
          .getColor(LookAndFeelController.ColorCategory.FOREGROUND));
    }
    if (tabbedPane != null
        && (tabbedPane.getUI() instanceof RefreshableTabUI))
      ((RefreshableTabUI) tabbedPane.getUI()).refresh();
    if (content instanceof ComponentVisitor)
      ((ComponentVisitor) content).apply(visitor);
    Iterator<JScrollPane> iterator = layout.scrollPanes.iterator();
    while (iterator.hasNext()) {
      JScrollPane scrollPane = iterator.next();
      scrollPane.updateUI();
      scrollPane.getHorizontalScrollBar().updateUI();
      scrollPane.getVerticalScrollBar().updateUI();
      if (ToolbarLayout.loopGuard != 0) {
        return;
      }
      if (ToolbarLayout.loopGuard != 0) {
        break;
      }
    }
    updateBorders();
  }

  /**
   * These visitor callbacks leave this view unchanged.
   */
  public void apply(FontSpec fontSpec) {}

  public void apply(ColorSettings colorSettings) {}

  public void apply(IconSettings iconSettings) {}

  public void apply(FlagValue flagValue) {}

  /**
   * Only the tab header font follows font settings here, derived from the same base font id 96
   * that the layout uses.
   */
  public void apply(FontSettings fontSettings) {
    if (tabbedPane != null)
      tabbedPane
      .setFont(layout.lookAndFeel
          .getBaseFont(96).deriveFont(
          fontSettings.getSize()));
  }

  /**
   * True when each reference pane, on each axis, either fits entirely or has had that bar reach
   * its end, and, if there is a tabbed pane, every tab has been selected at least once. For
   * example, three tabs with tabs 0 and 2 selected give 2 of 3, so the result is false. With no
   * tracked panes and no tabs, the result is true.
   */
  public boolean isScrolledToEnd() {
    boolean scrolledToEnd = true;
    Iterator iterator = scrollPanes.iterator();
    boolean checkTabs;
    while (true) {
      if (iterator.hasNext()) {
        JScrollPane scrollPane = (JScrollPane) iterator.next();
        // A pane equal to the main pane is skipped here; isMainScrolledToEnd judges that pane.
        checkTabs = scrollPane.equals(mainScrollPane);
        if (ToolbarLayout.loopGuard != 0) {
          break;
        }
        // Once a pane fails, the later panes are not checked, but the loop still drains the
        // iterator.
        if (!checkTabs && scrolledToEnd) {
          // A visible amount equal to the maximum means the content fits, so that axis counts as
          // done without scrolling.
          if (scrollPane.getVerticalScrollBar().getVisibleAmount() != scrollPane
              .getVerticalScrollBar().getMaximum())
            scrolledToEnd = scrolledToEndBars.contains(scrollPane
                .getVerticalScrollBar());
          if (scrolledToEnd
              && scrollPane.getHorizontalScrollBar()
              .getVisibleAmount() != scrollPane
              .getHorizontalScrollBar()
              .getMaximum())
            scrolledToEnd = scrolledToEndBars.contains(scrollPane
                .getHorizontalScrollBar());
        }
        if (ToolbarLayout.loopGuard == 0)
          continue;
      }
      // The tab check runs only if every pane passed.
      checkTabs = scrolledToEnd;
      break;
    }
    if (checkTabs && tabbedPane != null)
      scrolledToEnd = tabbedPane.getTabCount() == selectedTabIndices.size();
    return scrolledToEnd;
  }

  public JComponent getComponent() {
    return content;
  }

  /**
   * Applies the same per-axis rule to the main pane alone; tabs are ignored.
   */
  public boolean isMainScrolledToEnd() {
    boolean scrolledToEnd = true;
    if (mainScrollPane.getVerticalScrollBar().getVisibleAmount() != mainScrollPane
        .getVerticalScrollBar().getMaximum())
      scrolledToEnd = scrolledToEndBars.contains(mainScrollPane.getVerticalScrollBar());
    if (scrolledToEnd
        && mainScrollPane.getHorizontalScrollBar().getVisibleAmount() != mainScrollPane
        .getHorizontalScrollBar().getMaximum())
      scrolledToEnd = scrolledToEndBars.contains(mainScrollPane
          .getHorizontalScrollBar());
    return scrolledToEnd;
  }

  /**
   * Runs after the content is built and on each color change, so borders pick up the current
   * colors. The split pane UI must be a BasicSplitPaneUI for the divider cast.
   */
  void updateBorders() {
    if (tabbedPane != null) {
      MatteBorder border = BorderFactory.createMatteBorder(1, 1, 1, 1,
          layout.lookAndFeel
          .getColor(LookAndFeelController.ColorCategory.BACKGROUND));
      tabbedPane.setBorder(border);
    }
    boolean horizontal = (layout.orientation
        .equals(PageReferenceOrientation.REFERENCE_LEFT) || layout.orientation
        .equals(PageReferenceOrientation.REFERENCE_RIGHT));
    if (layout.splitPane != null) {
      // The split pane's own border is removed, and the framing is drawn on the divider instead.
      layout.splitPane.setBorder(null);
      // The divider gets a 1-pixel TWOCOLORBORDER line outside 8 pixels in the background color.
      javax.swing.border.CompoundBorder dividerBorder = BorderFactory
          .createCompoundBorder(BorderFactory.createMatteBorder(1, 1,
              1, 1, layout.lookAndFeel
              .getColor(LookAndFeelController.ColorCategory.TWOCOLORBORDER)),
              BorderFactory.createMatteBorder(8, 8, 8, 8,
                  layout.lookAndFeel
                  .getColor(LookAndFeelController.ColorCategory.BACKGROUND)));
      BasicSplitPaneDivider divider = ((BasicSplitPaneUI) layout.splitPane
          .getUI()).getDivider();
      divider.setBorder(dividerBorder);
    }
  }

  void setMainScrollPane(JScrollPane scrollPane) {
    mainScrollPane = scrollPane;
    mainScrollPane.getVerticalScrollBar().addAdjustmentListener(this);
    mainScrollPane.getHorizontalScrollBar().addAdjustmentListener(this);
  }

  /**
   * The tabs are already added when this runs, so the initial selection of tab 0 fired no event to
   * this listener; it is recorded here instead.
   */
  void installTabbedPane(JTabbedPane pane) {
    tabbedPane = pane;
    tabbedPane.setBorder(BorderFactory.createLineBorder(
        layout.lookAndFeel
        .getColor(LookAndFeelController.ColorCategory.BACKGROUND), 1));
    pane.addChangeListener(this);
    selectedTabIndices.add(Integer.valueOf(0));
  }

  void setContent(JComponent component) {
    content = component;
  }

  /**
   * Records each newly selected tab of the tabbed pane registered in installTabbedPane.
   */
  public void stateChanged(ChangeEvent event) {
    JTabbedPane source = (JTabbedPane) event.getSource();
    selectedTabIndices.add(Integer.valueOf(source.getSelectedIndex()));
  }
}
