/*
 * Builds an icon-only button whose clicks run an ExamStateAction. That action is configured from a
 * resolved data file, initial and end ExamStateOption values parsed from text, a canvas and a
 * file. The button exposes its declared size for placement, and setLabels passes six labels
 * through to the action.
 */
package vue.exam.testdrive;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import vue.exam.testdrive.actions.ButtonAction;
import vue.exam.testdrive.actions.ExamStateAction;
import vue.exam.testdrive.actions.ExamStateOption;
import vue.exam.testdrive.ui.Canvas;

public class ExamStateButton implements ActionSource, Placement
{
  private final JButton button = new JButton();
  private final ButtonAction action;
  private final int width;
  private final int height;
  
  public ExamStateButton(String initialName, String rolloverName, String selectedName, String widthStr, String heightStr, String data, String initialData, String endData, Canvas frame, boolean visible, File file)
    throws IOException {
   // The data path is resolved through Application before the action is built, because the action
   // receives the File itself.
   final File dataFile = Application.getInstance().resolveFile(data);
   // Created before the button is set up because it is registered as the button's click listener
   // below.
   this.action = new ExamStateAction(this.button, dataFile, ExamStateOption.fromString(initialData), ExamStateOption.fromString(endData), frame, file);
    
   this.button.setIcon(new ImageIcon(Application.getInstance().resolveFile(initialName).getAbsolutePath()));
   this.button.setRolloverIcon(new ImageIcon(Application.getInstance().resolveFile(rolloverName).getAbsolutePath()));
   this.button.setSelectedIcon(new ImageIcon(Application.getInstance().resolveFile(selectedName).getAbsolutePath()));
   this.button.setPressedIcon(this.button.getSelectedIcon());
   this.button.addActionListener(this.action);
   this.button.setBorderPainted(false);
   this.button.setOpaque(false);
   this.button.setContentAreaFilled(false);
   // Type 12 is the hand cursor.
   this.button.setCursor(new Cursor(12));
   this.button.setVisible(visible);
    
   // Size strings must parse as integers, or NumberFormatException is thrown after the action and
   // icons are already set up.
   this.width = Integer.parseInt(widthStr);
   this.height = Integer.parseInt(heightStr);
  }
  
  public ButtonAction getAction()
  {
    return this.action;
  }
  
  public JComponent getComponent()
  {
    return this.button;
  }
  
  public int getWidth()
  {
    return this.width;
  }
  
  public int getHeight()
  {
    return this.height;
  }
  
  /**
   * The cast holds because the constructor always stores an ExamStateAction in this field.
   */
  public void setLabels(JLabel j, JLabel j2, JLabel j3, JLabel j4, JLabel j5, JLabel j6) {
    ((ExamStateAction)this.action).setLabels(j, j2, j3, j4, j5, j6);
  }
}
