/*
 * Makes its button turn the testdrive to a page chosen by the selector from the current page of
 * the application singleton, so the target can depend on where the user is.
 */
package vue.exam.testdrive.actions;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import vue.exam.core.util.PageSelector;
import vue.exam.testdrive.Application;

/**
 * Turns to another page of the testdrive.
 */
public class PageAction extends ButtonAction
{
  private final PageSelector selector;

  public PageAction(JButton button, PageSelector selector)
  {
    super(button);
    this.selector = selector;
  }

  public void actionPerformed(ActionEvent e)
  {
    final Application application = Application.getInstance();
    final int page = this.selector.select(application.getCurrentPage());
    // A negative result from the selector means there is no page to turn to, and the current page
    // stays shown.
    if (page >= 0) {
      application.showPage(page);
    }
  }
}
