/*
 * Checks that a case-insensitive findNext on JTextPaneEx highlights the match at its position in
 * the text as written and leaves the caret after it.
 */
package vue.exam.core.ui.swing.components;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JTextPaneExTest {

    @Test
    void searchIgnoringCaseMarksTheWordWhereItStandsInTheText() throws Exception {
        JTextPaneEx pane = new JTextPaneEx();
        // "Ende" runs from offset 11 to 15 of this text, and "ß" counts as a single character
        // there even though upper-casing turns it into two.
        pane.setText("Straße und Ende");

        assertTrue(pane.findNext("ende", false));
        assertEquals(11, pane.getHighlighter().getHighlights()[0].getStartOffset());
        assertEquals(15, pane.getCaretPosition());
    }
}
