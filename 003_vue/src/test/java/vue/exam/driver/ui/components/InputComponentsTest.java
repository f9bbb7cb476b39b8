/*
 * Tests Swing input components, running each change on the event dispatch thread and collecting
 * the InputEvents their listeners receive. The text field reports every document change with
 * itself as the source. The combo box's renderer colours a cell from its selected and enabled
 * state, and the combo box reports only selections made after setInput. VideoResponseComponent
 * records presses only on its video panel and only between start and stop, taking the frame from a
 * supplier and the time from the mouse event.
 */
package vue.exam.driver.ui.components;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import vue.exam.driver.ui.inputs.ComboBoxInput;
import vue.exam.driver.ui.inputs.InputEvent;
import vue.exam.driver.ui.inputs.PairInput;
import vue.exam.driver.ui.inputs.StringInput;
import vue.exam.driver.ui.inputs.VideoResponseInput;

class InputComponentsTest {

    /**
     * invokeAndWait runs the task on the event dispatch thread and blocks until it finishes, so
     * every listener call it triggers has already happened when the assertions run.
     */
    private static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    @Test
    void textFieldReportsEveryChangeAsStringInput() throws Exception {
        TextFieldComponent field = new TextFieldComponent();
        List<InputEvent> events = new ArrayList<InputEvent>();
        field.addInputEventListener(events::add);

        onEdt(() -> {
            field.textField.replaceSelection("ab");
            field.textField.select(0, 1);
            // Replacing the selected "a" with "X" is a removal followed by an insertion, so three
            // events arrive: "ab", then "b" from the removal, then "Xb".
            field.textField.replaceSelection("X");
        });

        List<String> texts = new ArrayList<String>();
        for (InputEvent event : events) {
            assertSame(field, event.getSource());
            texts.add(((StringInput) event.getInput()).getText());
        }
        assertEquals(Arrays.asList("ab", "b", "Xb"), texts);
        assertEquals("Xb", ((StringInput) field.getInput()).getText());
    }

    @Test
    void comboBoxCellsTakeTheStyleOfTheirState() throws Exception {
        ComboBoxComponent combo = new ComboBoxComponent();
        PairInput red = new PairInput("Red", "r");
        // The candidate list holds a blank option with a null value and then red, so red sits at
        // index 1, the index passed to the renderer below.
        combo.setInput(new ComboBoxInput(red, Arrays.asList(new PairInput("", null), red)));
        JList<PairInput> list = new JList<PairInput>();
        list.setBackground(Color.WHITE);
        list.setForeground(Color.BLACK);
        list.setSelectionBackground(Color.BLUE);
        list.setSelectionForeground(Color.YELLOW);
        javax.swing.ListCellRenderer<? super PairInput> renderer = ((javax.swing.JComboBox<PairInput>) combo.getComponent())
                .getRenderer();

        // A selected cell takes the list's selection colours (blue on yellow), and an unselected
        // one takes the list's plain colours.
        java.awt.Component cell = renderer.getListCellRendererComponent(list, red, 1, true, false);
        assertEquals(Color.BLUE, cell.getBackground());
        assertEquals(Color.YELLOW, cell.getForeground());
        assertEquals("Red", ((javax.swing.JLabel) cell).getText());
        cell = renderer.getListCellRendererComponent(list, red, 1, false, false);
        assertEquals(Color.WHITE, cell.getBackground());
        assertEquals(Color.BLACK, cell.getForeground());
        // Once the combo box is disabled, even a selected cell gets a LIGHT_GRAY background with
        // the list's black foreground.
        combo.setEnabled(false);
        cell = renderer.getListCellRendererComponent(list, red, 1, true, false);
        assertEquals(Color.LIGHT_GRAY, cell.getBackground());
        assertEquals(Color.BLACK, cell.getForeground());
    }

    @Test
    void comboBoxReportsTheCandidatesSelectionOnly() throws Exception {
        ComboBoxComponent combo = new ComboBoxComponent();
        PairInput none = new PairInput("", null);
        PairInput red = new PairInput("Red", "r");
        List<InputEvent> events = new ArrayList<InputEvent>();
        combo.addInputEventListener(events::add);

        onEdt(() -> {
            combo.setInput(new ComboBoxInput(none, Arrays.asList(none, red)));
            ((javax.swing.JComboBox<?>) combo.getComponent()).setSelectedIndex(1);
        });

        // setInput itself raises no event. Only the selection of index 1 does, and that event
        // carries red as the selected candidate.
        assertEquals(1, events.size());
        assertEquals(red, ((ComboBoxInput) events.get(0).getInput()).getSelected());
    }

    @Test
    void videoRecordsPressesOnTheVideoWithFrameAndTime() throws Exception {
        JPanel video = new JPanel();
        JPanel other = new JPanel();
        // The frame number is kept in a one-element array so the lambda can change it. The
        // supplier is read at each press, which is why the second recorded press carries 42.
        int[] frame = { 41 };
        VideoResponseComponent component = new VideoResponseComponent(video, () -> frame[0]);
        List<InputEvent> events = new ArrayList<InputEvent>();
        component.addInputEventListener(events::add);
        JFrame window = new JFrame();
        try {
            onEdt(() -> {
                JPanel content = new JPanel(new java.awt.GridLayout(1, 2));
                content.add(video);
                content.add(other);
                window.setContentPane(content);
                window.setSize(200, 100);
                window.setVisible(true);
            });
            // start is called after the window is shown. Of the four presses only the two on the
            // video panel between start and stop are recorded; the press on the other panel and
            // the one after stop are not.
            component.start();
            onEdt(() -> {
                press(video, 1000L);
                press(other, 1500L);
                frame[0] = 42;
                press(video, 2000L);
            });
            component.stop();
            onEdt(() -> press(video, 3000L));
        } finally {
            // The window is disposed in finally, so a failed assertion does not leave a visible
            // frame behind.
            onEdt(window::dispose);
        }

        VideoResponseInput input = (VideoResponseInput) component.getInput();
        assertEquals(Arrays.asList(41, 42), input.getFrameNumbers());
        assertEquals(Arrays.asList(1000L, 2000L), input.getResponseTimesInMs());
        assertEquals(2, events.size());
    }

    private static void press(JPanel target, long when) {
        // The event's when value becomes the recorded response time, for example 1000L and 2000L
        // in the test above. It is a single press at (5, 5) inside the panel, with no modifiers.
        target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, when, 0, 5, 5, 1, false));
    }
}
