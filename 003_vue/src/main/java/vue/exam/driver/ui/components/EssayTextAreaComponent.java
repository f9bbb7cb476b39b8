package vue.exam.driver.ui.components;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import vue.exam.core.resource.ResourceLookup;
import vue.exam.driver.ui.inputs.IncrementalStringInput;
import vue.exam.driver.ui.inputs.InputDescriptor;
import vue.exam.driver.ui.inputs.InputEvent;
import vue.exam.driver.ui.inputs.StringInput;

/**
 * An essay input: a text area with cut, copy, paste, undo and redo buttons.
 * Single-character edits typed within the configured timeout are undone as one
 * step ({@link CoalescingUndoableEdit}). The response is an
 * {@link IncrementalStringInput}: the text with the log of every insertion and
 * deletion, which reaches the listeners after each edit.
 */
public class EssayTextAreaComponent
  extends AbstractInputComponent
{
  /**
   * Told of errors raised while an edit is handled.
   */
  public interface ErrorHandler
  {
    public void handle(Throwable t);
  }

  final JTextArea textArea = new JTextArea();
  final CoalescingUndoableEdit undoEdit;
  final Action undoAction = new AbstractAction() {
    private static final long serialVersionUID = 1L;
    @Override
    public void actionPerformed(ActionEvent e) {
      synchronized (undoEdit) {
        undoEdit.undo();
        updateUndoActions();
      }
      textArea.requestFocus();
    }
  };
  final Action redoAction = new AbstractAction() {
    private static final long serialVersionUID = 1L;
    @Override
    public void actionPerformed(ActionEvent e) {
      synchronized (undoEdit) {
        if (undoEdit.canRedo()) {
          undoEdit.redo();
        }
        updateUndoActions();
      }
      textArea.requestFocus();
    }
  };
  final ErrorHandler errorHandler;
  private final JPanel panel = new JPanel(new BorderLayout());
  private final EssayDocumentListener documentListener = new EssayDocumentListener(this);
  private final UndoableEditTracker editTracker = new UndoableEditTracker(this);
  private IncrementalStringInput input = new IncrementalStringInput();

  /**
   * @param resources the resources that give the undo timeout and limit
   * @param labels texts of the cut, copy, paste, undo and redo buttons
   * @param errorHandler told of errors raised while an edit is handled
   */
  public EssayTextAreaComponent(ResourceLookup resources, String[] labels, ErrorHandler errorHandler) {
    this.undoEdit = new CoalescingUndoableEdit(resources);
    this.errorHandler = errorHandler;
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.getDocument().addDocumentListener(documentListener);
    textArea.getDocument().addUndoableEditListener(editTracker);
    undoAction.putValue(Action.NAME, labels[3]);
    redoAction.putValue(Action.NAME, labels[4]);
    updateUndoActions();
    JButton cut = new JButton(labels[0]);
    cut.addActionListener(new CutActionListener(this));
    JButton copy = new JButton(labels[1]);
    copy.addActionListener(new CopyActionListener(this));
    JButton paste = new JButton(labels[2]);
    paste.addActionListener(new PasteActionListener(this));
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(cut);
    toolBar.add(copy);
    toolBar.add(paste);
    toolBar.add(undoAction);
    toolBar.add(redoAction);
    panel.add(toolBar, BorderLayout.NORTH);
    panel.add(new JScrollPane(textArea), BorderLayout.CENTER);
  }

  private void updateUndoActions() {
    undoAction.setEnabled(undoEdit.canUndo());
    redoAction.setEnabled(undoEdit.canRedo());
  }

  /**
   * Logs an edit of the text.
   */
  void recordInputChange(int offset, int length, String text, IncrementalStringInput.InputChangeType type) {
    input.addChange(offset, length, text, type);
  }

  /**
   * Tells the listeners of the changed text.
   */
  void onTextChanged() {
    fireInputEvent(new InputEvent(this, input));
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }

  @Override
  public InputDescriptor getInput() {
    return input;
  }

  /**
   * Shows a saved essay: an {@link IncrementalStringInput} goes on with its
   * log, a {@link StringInput} starts a new one. Restoring it is neither
   * logged nor undoable.
   */
  @Override
  public void setInput(InputDescriptor descriptor) {
    IncrementalStringInput restored;
    if (descriptor instanceof IncrementalStringInput) {
      restored = (IncrementalStringInput) descriptor;
    } else {
      restored = new IncrementalStringInput();
      restored.addChange(0, 0, ((StringInput) descriptor).getText(), IncrementalStringInput.InputChangeType.INSERTION);
    }
    textArea.getDocument().removeDocumentListener(documentListener);
    textArea.getDocument().removeUndoableEditListener(editTracker);
    try {
      textArea.setText(restored.getText());
    } finally {
      textArea.getDocument().addDocumentListener(documentListener);
      textArea.getDocument().addUndoableEditListener(editTracker);
    }
    input = restored;
  }

  @Override
  public void setSelectable(boolean selectable) {
    super.setSelectable(selectable);
    textArea.setEditable(selectable);
  }
}
