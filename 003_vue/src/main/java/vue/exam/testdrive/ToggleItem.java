/*
 * Builds an icon-only toggle button driven by a ToggleAction, and lets other placements be
 * attached as that action's targets through apply. ActionBinder can also join the action to others
 * in a ToggleGroup. The size values are only reported through Placement.
 */
package vue.exam.testdrive;

import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

import vue.exam.testdrive.actions.ButtonAction;
import vue.exam.testdrive.actions.ToggleAction;

public class ToggleItem implements ActionSource, Placement
{
  private final JToggleButton toggleButton = new JToggleButton();
  /**
   * Created at field initialization from the toggle button, so it exists before the constructor
   * registers it as the listener.
   */
  private final ToggleAction action = new ToggleAction(this.toggleButton);
  private final int width;
  private final int height;
  
  public ToggleItem(String contentName, String rolloverName, String selectedName, String widthStr, String heightStr, boolean visible)
  {
    this.toggleButton.setIcon(new ImageIcon(Application.getInstance().resolveFile(contentName).getAbsolutePath()));
    this.toggleButton.setRolloverIcon(new ImageIcon(Application.getInstance().resolveFile(rolloverName).getAbsolutePath()));
    this.toggleButton.setSelectedIcon(new ImageIcon(Application.getInstance().resolveFile(selectedName).getAbsolutePath()));
    // Pressing shows the selected image, matching the look of the selected state.
    this.toggleButton.setPressedIcon(this.toggleButton.getSelectedIcon());
    this.toggleButton.addActionListener(this.action);
    this.toggleButton.setBorderPainted(false);
    this.toggleButton.setOpaque(false);
    this.toggleButton.setContentAreaFilled(false);
    this.toggleButton.setCursor(new Cursor(12));
    this.toggleButton.setVisible(visible);
    
    this.width = Integer.parseInt(widthStr);
    this.height = Integer.parseInt(heightStr);
  }
  
  public void apply(Placement target)
  {
    // Only the target's component is handed to the action, not the Placement itself.
    this.action.addTarget(target.getComponent());
  }
  
  public ButtonAction getAction()
  {
    return this.action;
  }
  
  public JComponent getComponent()
  {
    return this.toggleButton;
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
