package vue.exam.driver.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

import vue.exam.driver.ui.inputs.InputDescriptor;
import vue.exam.driver.ui.inputs.StringInput;

/**
 * A one-line text input. Every insertion or removal reaches the listeners as
 * a {@link StringInput} of the whole text, through an
 * {@link InputNotifyingDocument}. In a search row, Enter starts the search.
 */
public class TextFieldComponent
  extends AbstractInputComponent
  implements ActionListener
{
  final JTextField textField = new JTextField();

  public TextFieldComponent() {
    textField.setDocument(new InputNotifyingDocument(textField.getDocument(), this));
    textField.addActionListener(this);
  }

  @Override
  public JComponent getComponent() {
    return textField;
  }

  @Override
  public InputDescriptor getInput() {
    return new StringInput(textField.getText());
  }

  @Override
  public void setInput(InputDescriptor input) {
    textField.setText(((StringInput) input).getText());
  }

  @Override
  public void setSelectable(boolean selectable) {
    super.setSelectable(selectable);
    textField.setEditable(selectable);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (controller != null) {
      controller.search();
    }
  }
}
