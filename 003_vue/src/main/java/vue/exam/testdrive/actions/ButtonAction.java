package vue.exam.testdrive.actions;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * What a testdrive button does when it is pressed.
 */
public abstract class ButtonAction implements ActionListener
{
  protected final AbstractButton button;

  protected ButtonAction(AbstractButton button)
  {
    this.button = button;
  }
}
