/*
 * Places a non-clickable image label on a canvas and reports a declared width and height through
 * Placement; unlike the buttons, it supplies no action.
 */
package vue.exam.testdrive;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class LabelItem implements Placement
{
  private final JLabel label = new JLabel();
  private final int width;
  private final int height;
  
  public LabelItem(String contentName, String widthStr, String heightStr, boolean visible)
  {
    // Size is parsed before the image is resolved, so a bad number fails first with
    // NumberFormatException.
    this.width = Integer.parseInt(widthStr);
    this.height = Integer.parseInt(heightStr);
    
    this.label.setIcon(new ImageIcon(Application.getInstance().resolveFile(contentName).getAbsolutePath()));
    this.label.setVisible(visible);
  }
  
  public JComponent getComponent()
  {
    return this.label;
  }
  
  public int getWidth()
  {
    return this.width;
  }
  
  public int getHeight()
  {
    return this.height;
  }
}
