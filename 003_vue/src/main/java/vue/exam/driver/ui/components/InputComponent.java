package vue.exam.driver.ui.components;

import vue.exam.core.content.ViewMode;
import vue.exam.driver.ui.controllers.ResultsController;
import vue.exam.driver.ui.inputs.InputDescriptor;
import vue.exam.driver.ui.inputs.InputEventListener;

/**
 * A component that takes a response. It holds the response as an
 * {@link InputDescriptor} and tells its listeners when the candidate changes it.
 */
public interface InputComponent
  extends ComponentSlot
{
  public void addInputEventListener(InputEventListener listener);

  /**
   * @return the response held
   */
  public InputDescriptor getInput();

  /**
   * Shows a response.
   */
  public void setInput(InputDescriptor input);

  /**
   * Shows a response and marks it as failed (or clears the mark).
   */
  public void setInput(InputDescriptor input, boolean failed);

  /**
   * @return the response held; the same as {@link #getInput()}
   */
  public InputDescriptor getDescriptor();

  /**
   * Shows a response; the same as {@link #setInput(InputDescriptor)}.
   */
  public void setDescriptor(InputDescriptor descriptor);

  /**
   * Shows a response.
   *
   * @param formSearch whether the response comes from a search of the form:
   *        then the listeners hear of it
   */
  public void setDescriptor(InputDescriptor descriptor, boolean formSearch);

  /**
   * Names the component after the value it stands for.
   */
  public void setNamedValue(NamedValue value);

  public void setVisible(boolean visible);

  public void setEnabled(boolean enabled);

  /**
   * In review mode the candidate cannot change the response.
   */
  public void setViewMode(ViewMode viewMode);

  /**
   * @param selectable whether the candidate may change the response
   */
  public void setSelectable(boolean selectable);

  public void setHighlighted(boolean highlighted);

  /**
   * @param controller the search the component belongs to, or null
   */
  public void setController(ResultsController controller);
}
