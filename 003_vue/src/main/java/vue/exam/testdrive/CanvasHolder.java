/*
 * Wraps a Canvas built around a background image label; placements added here are forwarded to the
 * canvas with their declared size and a position code.
 */
package vue.exam.testdrive;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import vue.exam.testdrive.ui.Canvas;
import vue.exam.testdrive.ui.DialogCanvas;
import vue.exam.testdrive.ui.FrameCanvas;

public class CanvasHolder
{
  private Canvas canvas;
  
  public CanvasHolder(String s, String s2, boolean b)
  {
    final JLabel label = new JLabel();
    label.setIcon(new ImageIcon(Application.getInstance().resolveFile(s).getAbsolutePath()));
    // The label sits at the origin and takes the image's own width and height.
    label.setBounds(0, 0, label.getIcon().getIconWidth(), label.getIcon().getIconHeight());
    // When b is true a DialogCanvas is built; otherwise a FrameCanvas, each given s2 and the
    // label.
    if(b)
    {
      this.canvas = new DialogCanvas(s2, label);
      if (!ConfigLoader.guardFlag) return;
    }
    this.canvas = new FrameCanvas(s2, label);
  }
  
  public void addItem(Placement c, int positionCode) {
    this.canvas.add(c.getComponent(), c.getWidth(), c.getHeight(), positionCode);
  }
  
  public void setTitle(String title) {
    this.canvas.setTitle(title);
  }
  
 public Canvas getCanvas()
  {
    return this.canvas;
  }
}
