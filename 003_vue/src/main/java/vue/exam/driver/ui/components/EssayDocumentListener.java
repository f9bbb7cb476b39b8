/*
 * Passes document changes from the essay text area to its component. Insertions and removals are
 * first recorded as input changes, and only then is the component told that the text changed.
 * Attribute changes only trigger the change callback. Any failure on the insert or remove path
 * goes to the component's error handler instead of propagating into Swing's event dispatch.
 */
package vue.exam.driver.ui.components;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vue.exam.driver.ui.inputs.IncrementalStringInput;

class EssayDocumentListener implements DocumentListener {
  
  EssayDocumentListener(EssayTextAreaComponent component) {
    this.component = component;
  }
  final EssayTextAreaComponent component;
  
  @Override
  public void changedUpdate(DocumentEvent e) {
    component.onTextChanged();
  }
  @Override
  public void insertUpdate(DocumentEvent e) {
    try {
    // The inserted text is read back from the document at the event's offset and length, because
    // the event itself carries only positions.
    component.recordInputChange(
      e.getOffset(), e.getLength(), 
      e.getDocument().getText(e.getOffset(), e.getLength()),
      IncrementalStringInput.InputChangeType.INSERTION);
    component.onTextChanged();
    } catch (Throwable t) { // catch all
      component.errorHandler.handle(t);
    }
  }
  @Override
  public void removeUpdate(DocumentEvent e) {
    try {
    // By the time this runs, the removed text is gone from the document, so only the offset and
    // length describe it.
    component.recordInputChange(
      e.getOffset(), e.getLength(), "", // replacement=empty string
      IncrementalStringInput.InputChangeType.DELETION);
    component.onTextChanged();
    } catch (Throwable t) { // catch all
      component.errorHandler.handle(t);
    }
  }
}
