package vue.exam.testdrive;

import vue.exam.testdrive.actions.ButtonAction;

/**
 * A testdrive item whose button carries an action.
 */
public abstract interface ActionSource
{
  public abstract ButtonAction getAction();
}
