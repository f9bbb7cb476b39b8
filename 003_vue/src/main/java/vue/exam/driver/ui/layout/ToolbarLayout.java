/*
 * Flow layout for toolbars that reports its size with the components wrapped into rows, so the
 * container grows in height instead of hiding components that do not fit. layoutSize simulates the
 * wrapping against the container's current width, and addRow folds each row into the total.
 * layoutContainer compares the new preferred size with the last one and queues a
 * ToolbarRevalidator when it changes, so the parent lays out again.
 */
package vue.exam.driver.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.SwingUtilities;

public class ToolbarLayout extends FlowLayout {

  static final long serialVersionUID = 4683379682234563102L;
  /**
   * Flow flag checked throughout the layout classes; the normal paths run while it is zero.
   */
  public static int loopGuard;

  /**
   * Last preferred size seen by layoutContainer. It is null until the first layout, so the first
   * layout always queues a revalidation.
   */
  private Dimension preferredLayoutSize;

  /**
   * Default Constructor.
   */
  public ToolbarLayout() {
    this(0);
  }

  /**
   * align is a FlowLayout alignment constant; the default constructor passes 0, which is
   * FlowLayout.LEFT.
   */
  public ToolbarLayout(int align) {
    super(align);
  }

  public ToolbarLayout(int align, int hgap, int vgap) {
    super(align, hgap, vgap);
  }

  public Dimension preferredLayoutSize(Container container) {
    return layoutSize(container, true);
  }

  public Dimension minimumLayoutSize(Container container) {
    return layoutSize(container, false);
  }

  /**
   * Walks the visible children in order and starts a new row when the next child would pass the
   * available width, then adds insets and gaps. For example, width 200 with no insets and hgap 5
   * gives a limit of 190. Children 100 and 80 wide fit one row of 185 with the gap, for a reported
   * width of 195. A third child 50 wide wraps, because 185 plus 50 passes 190.
   */
  private Dimension layoutSize(Container container, boolean preferred)
  {
    synchronized (container.getTreeLock()) {
      Insets insets = container.getInsets();

      int maxWidth;
      // Before the container has a width, the limit is unbounded, so every child stays in one row.
      if (container.getWidth() == 0) {
        maxWidth = Integer.MAX_VALUE;
        if (ToolbarLayout.loopGuard != 0)
          maxWidth = container.getWidth()
              - (insets.left
                  + insets.right
                  + getHgap() * 2);
      } else {
        maxWidth = container.getWidth() - (insets.left + insets.right + getHgap() * 2);
      }
      Dimension dimension = new Dimension(0, 0);
      int rowWidth = 0;
      int rowHeight = 0;
      int count = container.getComponentCount();
      int index = 0;
      while (index < count) {
        Component component = container.getComponent(index);
        if (ToolbarLayout.loopGuard != 0)
          return dimension;
        if (component.isVisible()) {
          Dimension size = preferred ? component
              .getPreferredSize()
              : component.getMinimumSize();
          // The gap before the child is not counted in this test.
          if (rowWidth + size.width > maxWidth) {
            addRow(dimension, rowWidth, rowHeight);
            rowWidth = 0;
            rowHeight = 0;
          }
          if (rowWidth > 0) {
            rowWidth += getHgap();
          }
          rowWidth += size.width;
          rowHeight = Math.max(rowHeight, size.height);
        }
        index++;
        if (ToolbarLayout.loopGuard != 0) {
          break;
        }
      }
      // The last row is added here, because the loop adds rows only when it wraps.
      addRow(dimension, rowWidth, rowHeight);
      dimension.width += insets.left + insets.right + getHgap() * 2;
      dimension.height += insets.top + insets.bottom + getVgap() * 2;
      return dimension;
    }
  }

  /**
   * The width is that of the widest row, and vgap is added only between rows, so the first row
   * contributes just its height.
   */
  private void addRow(Dimension dimension, int rowWidth, int rowHeight) {
    dimension.width = Math.max(dimension.width, rowWidth);
    if (dimension.height > 0) {
      dimension.height += getVgap();
    }
    dimension.height += rowHeight;
  }

  /**
   * Only a change from the stored size queues a revalidation; the revalidation leads back here and
   * stops once the size is stable.
   */
  public void layoutContainer(Container container) {
    super.layoutContainer(container);
    Dimension dimension = preferredLayoutSize(container);
    if (!dimension.equals(preferredLayoutSize)) {
      preferredLayoutSize = dimension;
      javax.swing.SwingUtilities
          .invokeLater(new ToolbarRevalidator(this, container));
    }
  }
}
