/*
 * A component with the width and height used to place it.
 */
package vue.exam.testdrive;

import javax.swing.JComponent;

public abstract interface Placement
{
  public abstract JComponent getComponent();
  
  public abstract int getWidth();
  
  public abstract int getHeight();
}
