/*
 * Lays out a canvas by hand. The background label gets no layout manager, and each added component
 * gets absolute bounds worked out from the label's icon size, the component's size and a compass
 * code. A running offset for each code shifts later components at that code to the right by the
 * widths already placed.
 */
package vue.exam.testdrive.ui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The background label of a canvas, holding the placed components at fixed
 * positions.
 */
final class Backdrop
{
  private final JLabel background;
  /** Next free horizontal offset for each position code. */
  private final Map<Integer, Integer> offsets = new HashMap<Integer, Integer>();

  Backdrop(JLabel background)
  {
    this.background = background;
    // Without a null layout, a layout manager would replace the bounds that add sets.
    this.background.setLayout(null);
  }

  void add(JComponent component, int width, int height, int positionCode)
  {
    // The area is the icon's size, not the label's size; with no icon it is 0 by 0, so the
    // computed positions come out zero or negative.
    final int areaWidth = this.background.getIcon() == null ? 0 : Math.max(0, this.background.getIcon().getIconWidth());
    final int areaHeight = this.background.getIcon() == null ? 0 : Math.max(0, this.background.getIcon().getIconHeight());
    final Integer key = Integer.valueOf(positionCode);
    // A code not yet used starts at offset 0.
    final int offset = this.offsets.containsKey(key) ? this.offsets.get(key).intValue() : 0;
    int x;
    int y;
    switch (positionCode) {
    case SwingConstants.CENTER:
      // Example with a 400x300 icon: a 100x40 component at CENTER goes to (150, 130), and one at
      // SOUTH goes to (150, 260).
      x = (areaWidth - width) / 2;
      y = (areaHeight - height) / 2;
      break;
    case SwingConstants.NORTH:
      x = (areaWidth - width) / 2;
      y = 0;
      break;
    case SwingConstants.NORTH_EAST:
      x = areaWidth - width;
      y = 0;
      break;
    case SwingConstants.EAST:
      x = areaWidth - width;
      y = (areaHeight - height) / 2;
      break;
    case SwingConstants.SOUTH_EAST:
      x = areaWidth - width;
      y = areaHeight - height;
      break;
    case SwingConstants.SOUTH:
      x = (areaWidth - width) / 2;
      y = areaHeight - height;
      break;
    case SwingConstants.SOUTH_WEST:
      x = 0;
      y = areaHeight - height;
      break;
    case SwingConstants.WEST:
      x = 0;
      y = (areaHeight - height) / 2;
      break;
    case SwingConstants.NORTH_WEST:
      x = 0;
      y = 0;
      break;
    default:
      // Only the nine compass codes are accepted; any other value fails here, before any offset is
      // changed.
      throw new IllegalArgumentException(String.valueOf(positionCode));
    }
    component.setBounds(x + offset, y, width, height);
    // Example: after a 100-wide component at SOUTH, the offset is 100, so a following 50-wide one
    // at SOUTH has base x (400-50)/2=175 and lands at 275.
    this.offsets.put(key, Integer.valueOf(offset + width));
    this.background.add(component);
  }
}
