package vue.exam.testdrive.actions;

import java.util.ArrayList;
import java.util.List;

/**
 * Toggles of which at most one is selected at a time.
 */
public class ToggleGroup
{
  private final List<ToggleAction> members = new ArrayList<ToggleAction>();

  public ToggleGroup(ToggleAction source)
  {
    this.members.add(source);
    source.setGroup(this);
  }

  public void add(ToggleAction member)
  {
    this.members.add(member);
  }

  /** Deselects every member but the one selected. */
  void select(ToggleAction selected)
  {
    for (ToggleAction member : this.members) {
      if (member != selected) {
        member.setSelected(false);
      }
    }
  }
}
