/*
 * Checks that SplitCompositeLayout turns a page's split settings into a JSplitPane holding the
 * main tab and its reference tabs, and that the resulting LayoutView reports panes as read only
 * when scrolled to their end or, for several tabs, visited. Each test first calls applySettings,
 * with a page node or null, then createLayout. It then inspects the split pane. Some tests also
 * show it in a frame and drive scroll bars or tab selection on the event thread. The frame field
 * is set by show and disposed after each test.
 */
package vue.exam.driver.ui.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.dorlera.css.exam.ZoomFactor;

import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.PageReferenceOrientation;
import vue.exam.driver.ui.components.TabContent;
import vue.exam.driver.ui.controller.ComponentStyleUpdater;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.controller.DefaultLookAndFeelController;

class SplitCompositeLayoutTest {

    /**
     * The same look-and-feel controller goes to both the content controller and the layout, so
     * zoom and colour changes made through it reach the layout's components.
     */
    private final DefaultLookAndFeelController lookAndFeel = BlockViewTest.lookAndFeel();
    private final SplitCompositeLayout layout = new SplitCompositeLayout(
            new ContentController(null, null, null, lookAndFeel, null), lookAndFeel);
    private JFrame frame;

    /**
     * The panel's preferred size decides whether the tab needs scrolling in the 600x400 frame. A
     * height of 3000 does, and 50 does not.
     */
    private static TabContent tab(String title, int width, int height) {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(width, height));
        return new TabContent() {
            public JComponent getComponent() { return panel; }
            public String getTitle() { return title; }
            public String getName() { return "name of " + title; }
        };
    }

    /**
     * The second, empty invokeAndWait waits until events queued while the frame was shown have
     * been handled, so sizes and scroll ranges are settled before any assertion.
     */
    private void show(JComponent component) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            frame.getContentPane().add(component);
            frame.setSize(600, 400);
            frame.setVisible(true);
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @AfterEach
    void close() throws Exception {
        // Stays null for a test that never calls show, such as the zoom test.
        if (frame != null) {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void onePaneLiesBesideThePageAndMustBeScrolledToTheEnd() throws Exception {
        ContentNode page = new ContentNode(null, "page");
        page.set(ContentKey2.SPLIT_ENABLED, Boolean.TRUE);
        page.set(ContentKey2.PAGE_REFERENCE_ORIENTATION, PageReferenceOrientation.REFERENCE_RIGHT);
        // With the reference on the right and a ratio of 0.25, the main pane on the left gets a
        // resize weight of 1 - 0.25 = 0.75.
        page.set(ContentKey2.SPLIT_RATIO, Double.valueOf(0.25));
        layout.applySettings(page);
        TabContent main = tab("Item", 50, 50);
        LayoutView view = layout.createLayout(main, new TabContent[] {tab("Exhibit", 100, 3000)});

        JSplitPane split = (JSplitPane) view.getComponent();
        assertEquals(JSplitPane.HORIZONTAL_SPLIT, split.getOrientation());
        assertSame(main.getComponent(), ((JScrollPane) split.getLeftComponent()).getViewport().getView());
        assertEquals(0.75, split.getResizeWeight());
        assertTrue(split.isEnabled());

        show(split);
        // The 50x50 main panel fits in its pane, so it already counts as read to the end. The
        // 3000-high exhibit does not until its bar is moved to its maximum.
        assertTrue(view.isMainScrolledToEnd());
        assertFalse(view.isScrolledToEnd());
        JScrollBar bar = ((JScrollPane) split.getRightComponent()).getVerticalScrollBar();
        SwingUtilities.invokeAndWait(() -> bar.setValue(bar.getMaximum()));
        assertTrue(view.isScrolledToEnd());
    }

    @Test
    void severalPanesAreTabsThatMustAllBeVisited() throws Exception {
        // With no settings the reference goes on the left and the divider is disabled.
        layout.applySettings(null);
        LayoutView view = layout.createLayout(tab("Item", 50, 50), new TabContent[] {tab("Exhibit 1", 50, 50), tab("", 50, 50)});

        JSplitPane split = (JSplitPane) view.getComponent();
        assertEquals(PageReferenceOrientation.REFERENCE_LEFT, layout.getOrientation());
        assertFalse(split.isEnabled());
        JTabbedPane tabs = (JTabbedPane) split.getLeftComponent();
        assertEquals("Exhibit 1", tabs.getTitleAt(0));
        // An empty title falls back to the tab's name, here "name of ".
        assertEquals("name of ", tabs.getTitleAt(1));

        show(split);
        // Both tabs fit, so only visiting counts: the first tab is shown, the second has not been
        // selected yet.
        assertFalse(view.isScrolledToEnd());
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
        assertTrue(view.isScrolledToEnd());
    }

    @Test
    void oneTabNotReadToItsEndKeepsThePanesUnread() throws Exception {
        layout.applySettings(null);
        TabContent[] exhibits = new TabContent[10];
        for (int i = 0; i < exhibits.length; i++) {
            exhibits[i] = tab("Exhibit " + i, 50, 3000);
        }
        LayoutView view = layout.createLayout(tab("Item", 50, 50), exhibits);
        JTabbedPane tabs = (JTabbedPane) ((JSplitPane) view.getComponent()).getLeftComponent();

        show(view.getComponent());
        // Tabs are selected from last to first, so tab 0 is both the last visited and the only one
        // left unscrolled. One unread tab keeps the whole view unread.
        for (int i = exhibits.length - 1; i >= 0; i--) {
            int index = i;
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(index));
            JScrollBar bar = ((JScrollPane) tabs.getComponentAt(i)).getVerticalScrollBar();
            if (i > 0) {
                SwingUtilities.invokeAndWait(() -> bar.setValue(bar.getMaximum()));
            }
        }
        // every tab visited and all but the first read to the end, whichever pane is checked last
        assertFalse(view.isScrolledToEnd());
    }

    @Test
    void layoutFollowsZoomAndColourScheme() throws Exception {
        layout.applySettings(null);
        LayoutView view = layout.createLayout(tab("Item", 50, 50), new TabContent[] {tab("A", 50, 50), tab("B", 50, 50)});
        JSplitPane split = (JSplitPane) view.getComponent();
        JTabbedPane tabs = (JTabbedPane) split.getLeftComponent();
        // The default tab font size is 16; zoom factor 1.5 gives 16 * 1.5 = 24.
        assertEquals(16, tabs.getFont().getSize());

        // The updater must be registered before the zoom and scheme change, or the view's
        // components are not restyled.
        lookAndFeel.addListener(new ComponentStyleUpdater(lookAndFeel, view));
        lookAndFeel.setZoomFactor(new ZoomFactor("large", 1.5));
        assertEquals(24, tabs.getFont().getSize());
        lookAndFeel.applyColorScheme(BlockViewTest.scheme(false, Color.DARK_GRAY, Color.ORANGE), true);
        assertEquals(Color.DARK_GRAY, split.getBackground());
    }
}
