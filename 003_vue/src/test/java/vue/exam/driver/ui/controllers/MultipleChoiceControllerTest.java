/*
 * Tests a multiple-choice controller over three option rows: it keeps a single selection, colours
 * the chosen row and fires input events. build() fills a six-slot array with each option's button
 * at an even index and its text at the next odd index, and registers the options against those
 * indices before createOptions runs. The helpers drive the controller only through Swing: key
 * bindings, dispatched mouse events and button clicks. Each test does all its Swing work inside
 * invokeAndWait, so it runs on the event dispatch thread.
 */
package vue.exam.driver.ui.controllers;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import vue.exam.core.resource.ResourceContainer;
import vue.exam.driver.ui.components.ChoiceButtonComponent;
import vue.exam.driver.ui.components.ComponentSlot;
import vue.exam.driver.ui.components.GlassPaneComponent;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.inputs.BooleanInput;
import vue.exam.driver.ui.inputs.InputEvent;

class MultipleChoiceControllerTest {

    /**
     * All five collaborators are null; the tests use this object only to switch the read-only
     * state.
     */
    private final ContentController state = new ContentController(null, null, null, null, null);
    private final ChoiceButtonComponent[] buttons = new ChoiceButtonComponent[3];
    private final JComponent[] texts = new JComponent[3];
    private final JLabel glassed = new JLabel("Option 2");
    private final JPanel[] rows = new JPanel[3];
    private final List<InputEvent> events = new ArrayList<InputEvent>();
    private MultipleChoiceController controller;

    private void build() {
        ComponentSlot[] slots = new ComponentSlot[6];
        for (int i = 0; i < 3; i++) {
            final JComponent text = texts[i] = i < 2 ? new JLabel("Option " + i) : new GlassPaneComponent();
            buttons[i] = new ChoiceButtonComponent();
            rows[i] = new JPanel();
            rows[i].setBackground(Color.WHITE);
            rows[i].add(buttons[i].getComponent());
            rows[i].add(text);
            slots[2 * i] = buttons[i];
            // The lambda captures the effectively final local, so each odd slot hands back its own
            // row's text.
            slots[2 * i + 1] = () -> text;
        }
        texts[2].add(glassed);
        // material borders are off: their resource group is a hidden string
        controller = new MultipleChoiceController(state, new ResourceContainer("vue/exam/resources"),
                Collections.singleton("B"), true, true, false, true, true, Color.GREEN, Color.YELLOW);
        // The index and the one-element array match the loop's slot layout: A gets 0 and 1, B gets
        // 2 and 3, C gets 4 and 5.
        controller.addOption('a', "A", 0, new Integer[] { 1 });
        controller.addOption('b', "B", 2, new Integer[] { 3 });
        controller.addOption('c', "C", 4, new Integer[] { 5 });
        controller.addInputEventListener(events::add);
        controller.createOptions(slots);
    }

    private ActionListener shortcut(int option, char key) {
        JComponent button = buttons[option].getComponent();
        // Looks the typed character up in the window-wide input map, so the bound action can run
        // without focus or a real key press; null means the key has no binding.
        Object name = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key));
        return name == null ? null : button.getActionMap().get(name);
    }

    private void mouse(int option, int id) {
        // Sends a synthetic single click at (1, 1) straight to the option's text, which reaches
        // the mouse listeners the controller installed without needing a visible window.
        texts[option].dispatchEvent(new MouseEvent(texts[option], id, 0L, 0, 1, 1, 1, false));
    }

    private boolean selected(int option) {
        // Reads the option's state from its input model rather than from the Swing button.
        return ((BooleanInput) buttons[option].getInput()).getValue();
    }

    @Test
    void presentsOptionsAndReportsTheSingleSelection() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            build();
            // the saved selection
            assertEquals(Arrays.asList("B"), controller.getSelection());
            assertTrue(controller.hasShortcutKeys());

            // shortcut key: A is chosen, B cleared
            shortcut(0, 'a').actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "a"));
            assertEquals(Arrays.asList("A"), controller.getSelection());
            assertEquals(Color.GREEN, rows[0].getBackground());
            assertEquals(Color.WHITE, rows[1].getBackground());
            InputEvent event = events.get(0);
            assertSame(buttons[0], event.getSource());
            assertTrue(((BooleanInput) event.getInput()).getValue());

            // a click on an option's text chooses it
            // (the text of C lies under a glass pane: the components under it take the background)
            mouse(2, MouseEvent.MOUSE_ENTERED);
            mouse(2, MouseEvent.MOUSE_CLICKED);
            mouse(2, MouseEvent.MOUSE_EXITED);
            assertEquals(Arrays.asList("C"), controller.getSelection());
            assertEquals(Color.GREEN, glassed.getBackground());
            assertFalse(selected(0));

            // a click on the button itself toggles it off
            ((javax.swing.AbstractButton) buttons[2].getComponent()).doClick();
            assertEquals(Collections.emptyList(), controller.getSelection());
            // The count of three matches one event per user action: the shortcut, the text click
            // and the button click.
            assertEquals(3, events.size());
        });
    }

    @Test
    void readOnlyContentAndLockedOptionsTakeNoInput() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            build();
            // While read-only, the shortcut, the text click and the button click are all ignored,
            // so the saved B is still the selection.
            state.setReadOnly(true);
            shortcut(0, 'a').actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "a"));
            mouse(2, MouseEvent.MOUSE_CLICKED);
            ((javax.swing.AbstractButton) buttons[0].getComponent()).doClick();
            assertEquals(Arrays.asList("B"), controller.getSelection());
            state.setReadOnly(false);
            // Input is allowed again, but the controller itself is not editable: a click changes
            // neither the selection nor the Swing button's state, and no event is fired in either
            // phase.
            controller.setEditable(false);
            ((javax.swing.AbstractButton) buttons[0].getComponent()).doClick();
            assertEquals(Arrays.asList("B"), controller.getSelection());
            assertFalse(((javax.swing.AbstractButton) buttons[0].getComponent()).isSelected());
            assertTrue(events.isEmpty());

            // After release the key binding is gone, so the lookup returns null.
            controller.release();
            assertNull(shortcut(0, 'a'));
        });
    }
}
