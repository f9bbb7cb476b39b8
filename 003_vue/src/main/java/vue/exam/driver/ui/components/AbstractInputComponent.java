/*
 * Keeps the state every input component shares (listeners, view mode, selectable flag, failed-mark
 * colour and results controller), while subclasses supply the Swing component and the response.
 * isEditable decides whether the candidate may change the response, and fireInputEvent passes a
 * changed response to the listeners.
 */
package vue.exam.driver.ui.components;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vue.exam.core.content.ViewMode;
import vue.exam.driver.ui.controllers.ResultsController;
import vue.exam.driver.ui.inputs.InputDescriptor;
import vue.exam.driver.ui.inputs.InputEvent;
import vue.exam.driver.ui.inputs.InputEventListener;

/**
 * The parts all input components share: the listeners, the states the item
 * controllers set, and the failed mark, shown in red.
 */
public abstract class AbstractInputComponent
  implements InputComponent
{
  /**
   * Copy-on-write: fireInputEvent iterates over a snapshot, so a listener added during a callback
   * is not called for that event.
   */
  private final List<InputEventListener> listeners = new CopyOnWriteArrayList<InputEventListener>();
  private ViewMode viewMode = ViewMode.NORMAL;
  private boolean selectable = true;
  private Color foreground;
  ResultsController controller;

  @Override
  public void addInputEventListener(InputEventListener listener) {
    listeners.add(listener);
  }

  /**
   * Tells the listeners of a changed response.
   */
  void fireInputEvent(InputEvent event) {
    for (InputEventListener listener : listeners) {
      listener.handle(event);
    }
  }

  @Override
  public void setInput(InputDescriptor input, boolean failed) {
    setInput(input);
    // The normal colour is cached only on the first call, before anything turns it red; e.g.
    // failed=true then failed=false sets red, then restores the cached colour.
    if (foreground == null) {
      foreground = getComponent().getForeground();
    }
    getComponent().setForeground(failed ? Color.RED : foreground);
  }

  @Override
  public InputDescriptor getDescriptor() {
    return getInput();
  }

  @Override
  public void setDescriptor(InputDescriptor descriptor) {
    setInput(descriptor);
  }

  @Override
  public void setDescriptor(InputDescriptor descriptor, boolean formSearch) {
    // The event carries getInput(), the response as the subclass holds it after setInput.
    setInput(descriptor);
    if (formSearch) {
      fireInputEvent(new InputEvent(this, getInput()));
    }
  }

  @Override
  public void setNamedValue(NamedValue value) {
    getComponent().setName(value.getValue());
  }

  @Override
  public void setVisible(boolean visible) {
    getComponent().setVisible(visible);
  }

  @Override
  public void setEnabled(boolean enabled) {
    getComponent().setEnabled(enabled);
  }

  @Override
  public void setViewMode(ViewMode viewMode) {
    this.viewMode = viewMode;
  }

  @Override
  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  /**
   * Only choice buttons show a highlight.
   */
  @Override
  public void setHighlighted(boolean highlighted) {
  }

  @Override
  public void setController(ResultsController controller) {
    this.controller = controller;
  }

  /**
   * @return whether the candidate may change the response now
   */
  boolean isEditable() {
    // All three must hold: a cleared selectable flag, review mode or a disabled component each
    // blocks editing.
    return selectable && viewMode != ViewMode.REVIEW && getComponent().isEnabled();
  }
}
