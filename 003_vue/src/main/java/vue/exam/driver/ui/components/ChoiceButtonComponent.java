package vue.exam.driver.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import vue.exam.driver.ui.inputs.BooleanInput;
import vue.exam.driver.ui.inputs.InputDescriptor;
import vue.exam.driver.ui.inputs.InputEvent;

/**
 * The button of one option of a multiple-choice item. Its response is a
 * {@link BooleanInput}: selected or not. A click the candidate may make
 * toggles it and tells the listeners.
 */
public class ChoiceButtonComponent
  extends AbstractInputComponent
  implements ActionListener
{
  private final JCheckBox button = new JCheckBox();
  private BooleanInput input = new BooleanInput(false);

  public ChoiceButtonComponent() {
    button.setOpaque(false);
    button.addActionListener(this);
  }

  @Override
  public JComponent getComponent() {
    return button;
  }

  @Override
  public InputDescriptor getInput() {
    return input;
  }

  @Override
  public void setInput(InputDescriptor input) {
    this.input = (BooleanInput) input;
    button.setSelected(this.input.getValue());
  }

  @Override
  public void setHighlighted(boolean highlighted) {
    button.getModel().setRollover(highlighted);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (!isEditable()) {
      button.setSelected(input.getValue());
      return;
    }
    input = new BooleanInput(button.isSelected());
    fireInputEvent(new InputEvent(this, input));
  }
}
