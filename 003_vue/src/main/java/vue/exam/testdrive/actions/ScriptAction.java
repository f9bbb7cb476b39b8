/*
 * Makes its button run one fixed script text through a new ScriptCompiler on each press.
 */
package vue.exam.testdrive.actions;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import org.apache.log4j.Logger;

import vue.exam.core.script.ScriptCompiler;

/**
 * Runs an exam script.
 */
public class ScriptAction extends ButtonAction
{
  private static final Logger log = Logger.getLogger(ScriptAction.class);
  private final String script;

  public ScriptAction(JButton button, String script)
  {
    super(button);
    this.script = script;
  }

  public void actionPerformed(ActionEvent e)
  {
    try {
      new ScriptCompiler().runScript(this.script);
    }
    catch (RuntimeException ex) {
      log.error(this.script, ex);
    }
  }
}
