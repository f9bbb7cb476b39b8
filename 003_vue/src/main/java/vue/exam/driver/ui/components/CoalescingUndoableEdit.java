/*
 * Wraps a Swing UndoManager behind the UndoableEdit interface and keeps one open CompoundEdit in
 * front of it as a buffer. addEdit decides on each call whether to close that buffer. flushEdit
 * ends the buffer and hands it to the manager as a single step, and undo, redo, replaceEdit,
 * setLimit and die all flush first. The timeout and the manager's limit come from the constructor,
 * either as numbers or from a ResourceLookup. Apart from isSignificant and the presentation-name
 * getters, every public method is synchronized on the instance.
 */
package vue.exam.driver.ui.components;

import java.util.Date;

import javax.swing.event.DocumentEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import vue.exam.core.resource.ResourceLookup;

/**
 * Undoable edit that collects consecutive single-character document edits made
 * within a timeout into one compound edit, which is then handed to an UndoManager.
 * Any other edit, or a pause longer than the timeout, closes the current compound edit.
 */
public final class CoalescingUndoableEdit
  implements UndoableEdit
{
  /**
   * t is the coalescing timeout in milliseconds, and l is the maximum number of edits the
   * UndoManager keeps.
   */
  public CoalescingUndoableEdit(int t, int l) {
    timeoutMillis = t;
    undoManager.setLimit(l);
  }
  /**
   * Both values are read as text under the group key labels[0], with labels[2] naming the timeout
   * and labels[1] the limit. Text that is not a decimal number makes Long.valueOf or
   * Integer.valueOf throw NumberFormatException.
   */
  public CoalescingUndoableEdit(ResourceLookup resources){
    String t = resources.lookup(labels[0], labels[2]);
    timeoutMillis = Long.valueOf(t);
    String l = resources.lookup(labels[0], labels[1]);
    int ll = Integer.valueOf(l);
    undoManager.setLimit(ll);
  }
  /**
   * Three lookup keys, built once when the class loads and then shared by every instance.
   */
  private static final String[] labels;
  static {
    String[] i = new String[3];

    String s = "".intern();
    char[] a = s.toCharArray();
    final char pA = '.';
    final char pB = 'o';
    final char pC = 'V';
    final char pD = 'z';
    final char pE = '\\';
    // Character j is XORed with one of the five constants pA to pE, chosen by j mod 5, so the
    // constants repeat along the text.
    for (int j=0; j<a.length; j++) {
      switch (j%5) {
        case 0: {
          a[j] ^= pA;
          break;
        }
        case 1: {
          a[j] ^= pB;
          break;
        }
        case 2: {
          a[j] ^= pC;
          break;
        }
        case 3: {
          a[j] ^= pD;
          break;
        }
        default: {
          a[j] ^= pE;
          break;
        }
      }
    }
    // intern makes the resulting key the canonical String instance for its contents.
    s = new String(a).intern();
    i[0] = s;

    s = "".intern();
    a = s.toCharArray();
    for (int j=0; j<a.length; j++) {
      switch (j%5) {
        case 0: {
          a[j] ^= pA;
          break;
        }
        case 1: {
          a[j] ^= pB;
          break;
        }
        case 2: {
          a[j] ^= pC;
          break;
        }
        case 3: {
          a[j] ^= pD;
          break;
        }
        default: {
          a[j] ^= pE;
          break;
        }
      }
    }
    s = new String(a).intern();
    i[1] = s;

    s = "".intern();
    a = s.toCharArray();
    for (int j=0; j<a.length; j++) {
      switch (j%5) {
        case 0: {
          a[j] ^= pA;
          break;
        }
        case 1: {
          a[j] ^= pB;
          break;
        }
        case 2: {
          a[j] ^= pC;
          break;
        }
        case 3: {
          a[j] ^= pD;
          break;
        }
        default: {
          a[j] ^= pE;
          break;
        }
      }
    }
    s = new String(a).intern();
    i[2] = s;

    labels = i;
  }
  private final long timeoutMillis;
  /**
   * The buffer is flushed before adding when no earlier edit exists, when more than timeoutMillis
   * has passed since the last edit, or when the edit is not a document event of at most one
   * character. Example with a 500 ms timeout: 'a' at 0 ms and 'b' at 300 ms share one compound
   * edit, and 'c' at 900 ms (later than 300 + 500) flushes them and starts a new one.
   */
  public synchronized boolean addEdit(UndoableEdit e) {
    Date d = new Date();
    if ((lastEditTime==null) ||
        (d.getTime()>(lastEditTime.getTime()+timeoutMillis)) ||
        !(e instanceof DocumentEvent) || (((DocumentEvent)e).getLength()>1) ) {
      flushEdit();
    }
    if (compoundEdit==null) compoundEdit = new CompoundEdit();
    // rc is whatever the open CompoundEdit returns from its own addEdit, not a result from the
    // UndoManager.
    boolean rc = compoundEdit.addEdit(e); 
    // only single-character document edits are coalesced
    if (!(e instanceof DocumentEvent) || (((DocumentEvent)e).getLength()>1)) {
      // A multi-character or non-document edit is closed at once as its own step, so a following
      // single character cannot join it.
      flushEdit();
    }
    // The time is stamped on every call, so the timeout is measured from the latest edit rather
    // than the first edit in the group.
    lastEditTime = d;
    return rc;
  }
  @Override
  public synchronized boolean canRedo() { return (compoundEdit==null)&&undoManager.canRedo(); }	
  /**
   * An open buffer counts as undoable because undo() flushes it into the manager before undoing.
   */
  @Override
  public synchronized boolean canUndo() { return (compoundEdit!=null)||undoManager.canUndo(); }
  
  private CompoundEdit compoundEdit;
  private Date lastEditTime;
  private final UndoManager undoManager = new UndoManager();
  
  /**
   * end() stops the compound edit from accepting more edits before it becomes one entry in the
   * manager. With no buffer open, this does nothing.
   */
  private void flushEdit() {
    if (compoundEdit!=null) {
      compoundEdit.end();
      undoManager.addEdit(compoundEdit);
      compoundEdit = null;
    }
  }
  
  @Override
  public synchronized void die(){
    flushEdit();
    undoManager.die();
  }
  public synchronized int getLimit() { return undoManager.getLimit(); }
  @Override
  public String getPresentationName() { return undoManager.getPresentationName(); }
  @Override
  public String getRedoPresentationName() { return undoManager.getRedoPresentationName(); }
  @Override
  public String getUndoPresentationName() { return undoManager.getUndoPresentationName(); }
  
  @Override
  public boolean isSignificant(){
    // While a buffer is open, both the buffer and the manager must report significance.
    return (compoundEdit==null)?undoManager.isSignificant():(compoundEdit.isSignificant()&& undoManager.isSignificant());
  }
  @Override
  public synchronized void redo() throws CannotRedoException { 
    flushEdit();
    undoManager.redo();
  }
  @Override
  public synchronized boolean replaceEdit(UndoableEdit e) { 
    flushEdit();
    return undoManager.replaceEdit(e);
  }
  public synchronized void setLimit(int l) {
    flushEdit();
    undoManager.setLimit(l); 
  }
  @Override
  public synchronized void undo() throws CannotUndoException { 
    flushEdit();
    // The canUndo guard makes an empty history return quietly instead of throwing
    // CannotUndoException.
    if (undoManager.canUndo()) undoManager.undo();
  }
}
