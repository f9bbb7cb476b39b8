/*
 * Builds an icon-only button whose clicks run a PageAction, driven by a PageSelector made from a
 * page string and a next-page flag, and reports a declared size for placement on a canvas.
 */
package vue.exam.testdrive;

import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

import vue.exam.core.util.PageSelector;
import vue.exam.testdrive.actions.ButtonAction;
import vue.exam.testdrive.actions.PageAction;

public class PageButton implements ActionSource, Placement
{
  private final JButton button = new JButton();
  private final ButtonAction action;
  private final int width;
  private final int height;
  
  public PageButton(String initialName, String rolloverName, String selectedName, String widthStr, String heightStr, String pagesStr, boolean nextPage, boolean visible)
  {
    // pagesStr and nextPage go straight to PageSelector, which decides how they are read.
    this.action = new PageAction(this.button, new PageSelector(pagesStr, nextPage));
    this.button.setIcon(new ImageIcon(Application.getInstance().resolveFile(initialName).getAbsolutePath()));
    this.button.setRolloverIcon(new ImageIcon(Application.getInstance().resolveFile(rolloverName).getAbsolutePath()));
    this.button.setSelectedIcon(new ImageIcon(Application.getInstance().resolveFile(selectedName).getAbsolutePath()));
    // The pressed image reuses the selected image.
    this.button.setPressedIcon(this.button.getSelectedIcon());
    this.button.addActionListener(this.action);
    this.button.setBorderPainted(false);
    this.button.setOpaque(false);
    this.button.setContentAreaFilled(false);
    // Cursor 12 is the hand cursor in java.awt.Cursor.
    this.button.setCursor(new Cursor(12));
    this.button.setVisible(visible);
    
    // Width and height must be integer text; they are held for the Placement getters and are not
    // set on the button.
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
}
