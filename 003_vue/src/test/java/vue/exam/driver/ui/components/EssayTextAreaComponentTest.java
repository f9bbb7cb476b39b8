package vue.exam.driver.ui.components;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

import vue.exam.driver.ui.inputs.IncrementalStringInput;
import vue.exam.driver.ui.inputs.IncrementalStringInput.InputChangeType;
import vue.exam.driver.ui.inputs.InputEvent;

class EssayTextAreaComponentTest {

    private static final String[] LABELS = { "Cut", "Copy", "Paste", "Undo", "Redo" };

    private static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    private static void type(Document document, String text) {
        try {
            for (char c : text.toCharArray()) {
                document.insertString(document.getLength(), String.valueOf(c), null);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void press(javax.swing.Action action) {
        action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    void groupsTypedCharactersIntoUndoStepsAndLogsEveryEdit() throws Exception {
        List<Throwable> errors = new ArrayList<Throwable>();
        EssayTextAreaComponent essay = new EssayTextAreaComponent(new CoalescingUndoableEdit(60000, 100), LABELS,
                errors::add);
        List<InputEvent> events = new ArrayList<InputEvent>();
        essay.addInputEventListener(events::add);
        Document document = essay.textArea.getDocument();

        onEdt(() -> {
            type(document, "abc");
            essay.textArea.select(0, 3);
            essay.textArea.replaceSelection("xy");
            type(document, "z");
        });
        assertEquals("xyz", essay.textArea.getText());
        assertTrue(essay.undoAction.isEnabled());
        assertFalse(essay.redoAction.isEnabled());

        // "abc" typed is one step, the removal and the insertion of the replacement one each, "z" one
        onEdt(() -> press(essay.undoAction));
        assertEquals("xy", essay.textArea.getText());
        onEdt(() -> press(essay.undoAction));
        assertEquals("", essay.textArea.getText());
        onEdt(() -> press(essay.undoAction));
        assertEquals("abc", essay.textArea.getText());
        onEdt(() -> press(essay.undoAction));
        assertEquals("", essay.textArea.getText());
        assertFalse(essay.undoAction.isEnabled());
        onEdt(() -> press(essay.redoAction));
        assertEquals("abc", essay.textArea.getText());
        assertTrue(essay.redoAction.isEnabled());

        IncrementalStringInput input = (IncrementalStringInput) essay.getInput();
        assertEquals("abc", input.getText());
        List<IncrementalStringInput.InputChange> changes = input.getChanges();
        assertEquals(InputChangeType.DELETION, changes.get(3).getType());
        assertEquals(3, changes.get(3).getLength());
        assertEquals("xy", changes.get(4).getText());
        assertSame(input, events.get(events.size() - 1).getInput());
        assertTrue(errors.isEmpty());
    }

    @Test
    void cutAndPasteGoThroughTheClipboardAndTheLog() throws Exception {
        EssayTextAreaComponent essay = new EssayTextAreaComponent(new CoalescingUndoableEdit(60000, 100), LABELS,
                t -> fail(t));
        onEdt(() -> {
            essay.textArea.setText("one two");
            essay.textArea.select(0, 4);
            new CutActionListener(essay).actionPerformed(null);
            essay.textArea.setCaretPosition(essay.textArea.getDocument().getLength());
            new PasteActionListener(essay).actionPerformed(null);
        });
        assertEquals("twoone ", essay.textArea.getText());
        assertEquals("twoone ", ((IncrementalStringInput) essay.getInput()).getText());
    }

    @Test
    void restoredEssayIsNeitherLoggedNorUndoable() throws Exception {
        EssayTextAreaComponent essay = new EssayTextAreaComponent(new CoalescingUndoableEdit(60000, 100), LABELS,
                t -> fail(t));
        IncrementalStringInput saved = new IncrementalStringInput();
        saved.addChange(0, 0, "draft", InputChangeType.INSERTION);
        onEdt(() -> {
            essay.setInput(saved);
            type(essay.textArea.getDocument(), "!");
        });
        assertEquals("draft!", ((IncrementalStringInput) essay.getInput()).getText());
        assertEquals(2, ((IncrementalStringInput) essay.getInput()).getChanges().size());
        onEdt(() -> press(essay.undoAction));
        assertEquals("draft", essay.textArea.getText());
        assertFalse(essay.undoAction.isEnabled());
    }
}
