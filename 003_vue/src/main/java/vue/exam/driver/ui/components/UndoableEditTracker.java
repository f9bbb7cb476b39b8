/*
 * Passes each undoable edit from the essay document to the component's undo holder, then enables
 * or disables the undo and redo actions from that holder's new state. Any failure goes to the
 * component's error handler.
 */
package vue.exam.driver.ui.components;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

class UndoableEditTracker implements UndoableEditListener {
    UndoableEditTracker(EssayTextAreaComponent component) {
      this.component = component;
    }
    final EssayTextAreaComponent component;
    
    public void undoableEditHappened(UndoableEditEvent e) {
      // Holding undoEdit's monitor across the add and both reads means no other block synchronized
      // on undoEdit can run between them.
      synchronized(component.undoEdit) {
      try {
        component.undoEdit.addEdit(e.getEdit());
        component.undoAction.setEnabled(component.undoEdit.canUndo()); 
        component.redoAction.setEnabled(component.undoEdit.canRedo());
      } catch (Throwable t) {
        component.errorHandler.handle(t);
      }
      } // synchronized
    }
  }
