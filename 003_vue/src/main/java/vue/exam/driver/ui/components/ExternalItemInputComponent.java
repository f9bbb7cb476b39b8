package vue.exam.driver.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * The button of an external item that the candidate works in a dialog of its
 * own. Pressing it has the dialog prepared and shown, on the event dispatch
 * thread ({@link ShowDialogTask}).
 */
public class ExternalItemInputComponent
  implements ComponentSlot, ActionListener
{
  /**
   * Prepares and gives the dialog of the external item.
   */
  public interface DialogHandler
  {
    public void prepareDialog();
    public JDialog getDialog();
  }

  final DialogHandler dialogHandler;
  private final JButton button;

  /**
   * @param dialogHandler prepares and gives the dialog
   * @param text text of the button
   */
  public ExternalItemInputComponent(DialogHandler dialogHandler, String text) {
    this.dialogHandler = dialogHandler;
    button = new JButton(text);
    button.addActionListener(this);
  }

  @Override
  public JComponent getComponent() {
    return button;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    SwingUtilities.invokeLater(new ShowDialogTask(this));
  }
}
