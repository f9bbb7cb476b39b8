/*
 * Joins toggle actions into one ToggleGroup started from the source action; the group is created
 * on the first bind and reused after that, and each bound target is added to it and told its
 * group.
 */
package vue.exam.testdrive;

import vue.exam.testdrive.actions.ToggleAction;
import vue.exam.testdrive.actions.ToggleGroup;

public class ActionBinder
{
  private boolean firstBind = true;
  private ToggleGroup binding = null;
  private final ToggleAction source;
  
  public ActionBinder(ToggleAction source)
  {
    this.source = source;
  }
  
  public void bind(ToggleAction target) {
    if (this.firstBind)
    {
      this.binding = new ToggleGroup(this.source);
      this.firstBind = false;
    }
    this.binding.add(target);
    target.setGroup(this.binding);
  }
  
}
