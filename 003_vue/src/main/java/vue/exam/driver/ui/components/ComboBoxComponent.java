package vue.exam.driver.ui.components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import vue.exam.driver.ui.inputs.ComboBoxInput;
import vue.exam.driver.ui.inputs.InputDescriptor;
import vue.exam.driver.ui.inputs.InputEvent;
import vue.exam.driver.ui.inputs.PairInput;

/**
 * A combo box input. Its response is a {@link ComboBoxInput}: the choices
 * and the one selected. The candidate's selection reaches the listeners.
 * The rows are drawn by a {@link CustomCellRenderer} in the {@link CellStyles}.
 */
public class ComboBoxComponent
  extends AbstractInputComponent
  implements ActionListener
{
  /**
   * Draws a choice with its label, in the colours of the cell style for its
   * state: grey when the combo box is disabled, the list's selection colours
   * when selected, else the list's colours.
   */
  public class CustomCellRenderer
    extends JLabel
    implements ListCellRenderer<PairInput>
  {
    private static final long serialVersionUID = 1L;

    CustomCellRenderer() {
      setOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends PairInput> list, PairInput value, int index,
        boolean isSelected, boolean cellHasFocus) {
      setText(value == null ? null : value.getLabel());
      CellStyles.styleFor(isSelected, comboBox.isEnabled()).apply(this, list);
      return this;
    }
  }

  private final JComboBox<PairInput> comboBox = new JComboBox<PairInput>();
  private boolean updating;

  public ComboBoxComponent() {
    comboBox.setRenderer(new CustomCellRenderer());
    comboBox.addActionListener(this);
  }

  @Override
  public JComponent getComponent() {
    return comboBox;
  }

  @Override
  public InputDescriptor getInput() {
    DefaultComboBoxModel<PairInput> model = (DefaultComboBoxModel<PairInput>) comboBox.getModel();
    List<PairInput> items = new ArrayList<PairInput>();
    for (int i = 0; i < model.getSize(); i++) {
      items.add(model.getElementAt(i));
    }
    return new ComboBoxInput((PairInput) comboBox.getSelectedItem(), items);
  }

  @Override
  public void setInput(InputDescriptor input) {
    ComboBoxInput choices = (ComboBoxInput) input;
    updating = true;
    try {
      comboBox.setModel(new DefaultComboBoxModel<PairInput>(choices.getItems().toArray(new PairInput[0])));
      comboBox.setSelectedItem(choices.getSelected());
    } finally {
      updating = false;
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (!updating && isEditable()) {
      fireInputEvent(new InputEvent(this, getInput()));
    }
  }
}
