/*
 * Wraps another Swing Document and forwards each call to it unchanged. The exceptions are
 * insertString and remove, which, after the delegate succeeds, fire an InputEvent on the owning
 * TextFieldComponent carrying the field's whole current text. Listeners added through this wrapper
 * are registered on the delegate. Because notification follows the edit, a BadLocationException
 * thrown by the delegate means no event is fired.
 */
package vue.exam.driver.ui.components;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

import vue.exam.driver.ui.inputs.InputEvent;
import vue.exam.driver.ui.inputs.StringInput;

final class InputNotifyingDocument
  implements Document
{
  /**
   * d stores the text, and owner both supplies the text field whose contents are reported and
   * receives the events.
   */
  InputNotifyingDocument(Document d, TextFieldComponent owner){
    delegate = d;
    this.owner = owner;    
  }
  private final Document delegate;
  private final TextFieldComponent owner;
  
  @Override
  public void addDocumentListener(DocumentListener listener) {
    delegate.addDocumentListener(listener);
  }
  @Override
  public void addUndoableEditListener(UndoableEditListener listener) {
    delegate.addUndoableEditListener(listener);
  }
  @Override
  public Position createPosition(int offset) throws BadLocationException {
    return delegate.createPosition(offset);
  }
  @Override
  public Element getDefaultRootElement() {
    return delegate.getDefaultRootElement();
  }
  @Override
  public Position getEndPosition() {
    return delegate.getEndPosition();
  }
  @Override
  public int getLength() {
    return delegate.getLength();
  }
  @Override
  public Object getProperty(Object key) {
    return delegate.getProperty(key);
  }
  @Override
  public Element[] getRootElements() {
    return delegate.getRootElements();
  }
  @Override
  public Position getStartPosition() {
    return delegate.getStartPosition();
  }
  @Override
  public String getText(int offset, int length) throws BadLocationException {
    return delegate.getText(offset, length);
  }
  @Override
  public void getText(int offset, int length, Segment txt) throws BadLocationException {
    delegate.getText(offset, length, txt);
  }
  @Override
  public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
    // Notification runs only after the delegate has applied the insertion, so the reported text
    // already includes str.
    delegate.insertString(offset, str, a);
    notifyInput();
  }
  /**
   * Reports the full text of owner.textField rather than the changed fragment. For example,
   * inserting "b" after "a" in a field showing this document reports "ab", not "b".
   */
  private void notifyInput() {
    StringInput si = new StringInput(owner.textField.getText());
    InputEvent ie = new InputEvent(owner, si);
    owner.fireInputEvent(ie);
  }
  @Override
  public void putProperty(Object key, Object value) {
    delegate.putProperty(key, value);
  }
  @Override
  public void remove(int offset, int length) throws BadLocationException {
    delegate.remove(offset, length);
    // As with insertion, the reported text is read after the removal has been applied.
    notifyInput();
  }
  @Override
  public void removeDocumentListener(DocumentListener listener) {
    delegate.removeDocumentListener(listener);
  }
  @Override
  public void removeUndoableEditListener(UndoableEditListener listener) {
    delegate.removeUndoableEditListener(listener);
  }
  @Override
  public void render(Runnable r) {
    delegate.render(r);
  }
}
