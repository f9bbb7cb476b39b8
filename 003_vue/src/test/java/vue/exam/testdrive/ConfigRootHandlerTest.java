/*
 * Builds testdrive windows from small XML configurations, then presses their buttons and checks
 * the pages, dialogs, labels and state file that result. Helpers parse the XML text into a DOM
 * root, write button elements whose every image is named after their id, find a Canvas window by
 * title, and search a window's tree for a component by image file name.
 */
package vue.exam.testdrive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import vue.exam.testdrive.ui.Canvas;

/**
 * Builds a testdrive from a parsed configuration (the XPath that selects its root is a hidden string) and
 * presses its buttons. Its script button is not pressed: running a script stops where ScriptCompiler
 * reads a system property under a hidden name.
 */
class ConfigRootHandlerTest {
    /**
     * Holds the state data file and the state file that the exam-state button writes.
     */
    @TempDir
    Path dir;

    @AfterEach
    void closeWindows() {
        // Disposes every window, so windows built in one test don't stay shown after it.
        for (Window w : Window.getWindows()) w.dispose();
    }

    private static Element root(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /**
     * Image, rollover and selected image all use id.png, so find can locate the button by its id
     * whatever state it is in.
     */
    private static String button(String kind, String id, String position, String extra, String body) {
        String img = id + ".png";
        return "<" + kind + " id='" + id + "' image='" + img + "' rollover='" + img + "' selected='" + img
            + "' width='20' height='10' position='" + position + "' " + extra + ">" + body + "</" + kind + ">";
    }

    /**
     * A Canvas that is not a Frame is read as a Dialog for its title.
     */
    private static Canvas window(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof Canvas && title.equals(w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle()
                : ((java.awt.Dialog) w).getTitle())) return (Canvas) w;
        }
        // Fails with the title asked for when no Canvas window has it.
        throw new AssertionError(title);
    }

    /**
     * Depth-first over the whole component tree. A component matches when it is of the type and
     * its icon's description ends with the file name, so any directory before it is ignored.
     */
    private static <T extends Component> T find(Container in, Class<T> type, String image) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c)) {
                ImageIcon icon = (ImageIcon) (c instanceof AbstractButton ? ((AbstractButton) c).getIcon() : ((JLabel) c).getIcon());
                if (icon != null && icon.getDescription().endsWith(image)) return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, image);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    void buildsPagesAndBindsButtonsToTheirActions() throws Exception {
        // Keys are a state name, a dot and a label number. l1 gets "Running" in progress and
        // "Done" when completed, l6 gets "Passed", and l2 has no completed entry, so its text
        // becomes empty.
        Files.writeString(dir.resolve("state.properties"), "IN_PROGRESS.1=Running\nCOMPLETED.1=Done\nCOMPLETED.6=Passed\n");
        Path stateFile = dir.resolve("state.txt");
        StringBuilder labels = new StringBuilder();
        for (int i = 1; i <= 6; i++) labels.append("<label id='l" + i + "' image='l" + i + ".png' width='50' height='10' position='1'/>");
        String xml = "<testdrive><canvas image='bg1.png' title='Page one'>"
            + button("pageButton", "next", "3", "pages='1-2' next='true'", "")
            + button("toggle", "t1", "8", "targets='info' bound='t2'", "")
            + button("toggle", "t2", "8", "", "")
            + "<label id='info' image='info.png' width='10' height='10' position='0'/>"
            + button("scriptButton", "run", "6", "", "println 'run'")
            + button("canvasButton", "more", "5", "", "<canvas image='d.png' title='More' dialog='true'/>")
            + button("examStateButton", "finish", "4", "data='" + dir.resolve("state.properties") + "' initial='in_progress'"
                + " end='completed' file='" + stateFile + "' labels='l1 l2 l3 l4 l5 l6'",
                "<canvas image='r.png' title='Result' dialog='true'>" + labels + "</canvas>")
            + "</canvas><canvas image='bg2.png' title='Page two'>"
            + button("pageButton", "back", "7", "pages='1' next='false'", "")
            + "</canvas></testdrive>";

        // Handling the root builds both page canvases and the dialogs nested in buttons;
        // Application.getInstance then gives the application they were built into.
        new ConfigRootHandler(null).handle(root(xml));
        Application app = Application.getInstance();
        app.showPage(1);
        Container one = (Container) window("Page one");
        Container two = (Container) window("Page two");
        assertTrue(((Window) one).isVisible());
        assertNotNull(find(one, AbstractButton.class, "run.png"));

        find(one, AbstractButton.class, "next.png").doClick();
        assertEquals(2, app.getCurrentPage());
        assertTrue(two.isVisible());
        assertFalse(one.isVisible());
        find(two, AbstractButton.class, "back.png").doClick();
        assertEquals(1, app.getCurrentPage());

        JLabel info = find(one, JLabel.class, "info.png");
        // The info label starts hidden. t1 shows it, and t2, bound to t1, hides it again and
        // clears t1's selection.
        assertFalse(info.isVisible());
        find(one, AbstractButton.class, "t1.png").doClick();
        assertTrue(info.isVisible());
        find(one, AbstractButton.class, "t2.png").doClick();
        assertFalse(info.isVisible());
        assertFalse(find(one, AbstractButton.class, "t1.png").isSelected());

        find(one, AbstractButton.class, "more.png").doClick();
        assertTrue(((Window) window("More")).isVisible());

        Container result = (Container) window("Result");
        // The result dialog already shows the initial state's text before finish is pressed.
        assertEquals("Running", find(result, JLabel.class, "l1.png").getText());
        find(one, AbstractButton.class, "finish.png").doClick();
        assertTrue(result.isVisible());
        assertEquals("Done", find(result, JLabel.class, "l1.png").getText());
        assertEquals("", find(result, JLabel.class, "l2.png").getText());
        assertEquals("Passed", find(result, JLabel.class, "l6.png").getText());
        // The state file holds the end state's upper-case name.
        assertEquals("COMPLETED", Files.readString(stateFile));
    }

    @Test
    void refusesUnknownElementsAndMalformedValues() throws Exception {
        // An unknown element is refused with an IllegalStateException; a non-boolean visible value
        // and a canvas button with no canvas inside fail with ParseException.
        assertThrows(IllegalStateException.class,
            () -> new ConfigRootHandler(null).handle(root("<testdrive><canvas image='a.png' title='x'><bogus/></canvas></testdrive>")));
        assertThrows(ParseException.class, () -> new ConfigRootHandler(null).handle(root(
            "<testdrive><canvas image='a.png' title='x'><label image='b.png' width='1' height='1' position='0' visible='maybe'/></canvas></testdrive>")));
        assertThrows(ParseException.class, () -> new ConfigRootHandler(null).handle(root(
            "<testdrive><canvas image='a.png' title='x'>" + button("canvasButton", "c", "0", "", "") + "</canvas></testdrive>")));
    }
}
