package vue.exam.testdrive.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 * Shows its target components while its button is selected and hides them
 * otherwise; within a group, selecting one toggle deselects the others.
 */
public class ToggleAction extends ButtonAction
{
  private final List<JComponent> targets = new ArrayList<JComponent>();
  private ToggleGroup group;

  public ToggleAction(JToggleButton button)
  {
    super(button);
  }

  public void addTarget(JComponent target)
  {
    this.targets.add(target);
    target.setVisible(this.button.isSelected());
  }

  public void setGroup(ToggleGroup group)
  {
    this.group = group;
  }

  public void actionPerformed(ActionEvent e)
  {
    setSelected(this.button.isSelected());
    if (this.button.isSelected() && this.group != null) {
      this.group.select(this);
    }
  }

  /** Selects or deselects the button, showing or hiding the targets. */
  void setSelected(boolean selected)
  {
    this.button.setSelected(selected);
    for (JComponent target : this.targets) {
      target.setVisible(selected);
    }
  }
}
