package vue.exam.driver.ui.components;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTextArea;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

/**
 * The essay's undo steps. The essay component itself takes its undo timeout
 * and limit from resources under hidden keys, so this tests the edit alone.
 */
class CoalescingUndoableEditTest {

    private static void type(Document document, String text) throws Exception {
        for (char c : text.toCharArray()) {
            document.insertString(document.getLength(), String.valueOf(c), null);
        }
    }

    @Test
    void groupsTypedCharactersIntoOneStepAndKeepsOtherEditsApart() throws Exception {
        CoalescingUndoableEdit edit = new CoalescingUndoableEdit(60000, 100);
        JTextArea area = new JTextArea();
        area.getDocument().addUndoableEditListener(e -> edit.addEdit(e.getEdit()));

        type(area.getDocument(), "abc");
        area.select(0, 3);
        area.replaceSelection("xy");
        type(area.getDocument(), "z");
        assertEquals("xyz", area.getText());
        assertFalse(edit.canRedo());

        // "abc" typed is one step, the removal and the insertion of the replacement one each, "z" one
        edit.undo();
        assertEquals("xy", area.getText());
        edit.undo();
        assertEquals("", area.getText());
        edit.undo();
        assertEquals("abc", area.getText());
        edit.undo();
        assertEquals("", area.getText());
        assertFalse(edit.canUndo());
        edit.redo();
        assertEquals("abc", area.getText());
        assertTrue(edit.canRedo());
    }
}
