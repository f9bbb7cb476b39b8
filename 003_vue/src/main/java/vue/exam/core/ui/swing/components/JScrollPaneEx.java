/*
 * A scroll pane with wheel scrolling, unfocusable scroll bars, a step of 25 per unit scroll, bars
 * shown as needed and no border. Both constructors run init after super. getPreferredSize can
 * report the size of its single view instead of its own.
 */
package vue.exam.core.ui.swing.components;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class JScrollPaneEx extends JScrollPane {
    /**
     * Pixels moved per unit step, e.g. one arrow click or wheel notch unit, on both bars.
     */
    private static final int STANDARD_SCROLL_INCREMENT = 25;
    private boolean useComponentSize;

    static final long serialVersionUID = -77403589506283683L;

    public JScrollPaneEx() {
        super();

        init();
    }

    public JScrollPaneEx(JComponent view) {
        super(view);

        init();
    }

    private void init() {
        // Die Props des Scrollpanes werden eingestellt.
        setWheelScrollingEnabled(true);
        // Unfocusable bars keep keyboard focus traversal from stopping on them.
        getHorizontalScrollBar().setFocusable(false);
        getVerticalScrollBar().setFocusable(false);
        getHorizontalScrollBar().setUnitIncrement(STANDARD_SCROLL_INCREMENT);
        getVerticalScrollBar().setUnitIncrement(STANDARD_SCROLL_INCREMENT);
        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setBorder(null);
    }

    /**
     * Only when the viewport holds exactly one component and the flag is set is the view's own
     * preferred size returned, e.g. 400x300 for a 400x300 view. Otherwise the normal size is used.
     */
    @Override
    public Dimension getPreferredSize() {
        Component[] components = this.getViewport().getComponents();

        if (components.length == 1 && useComponentSize) {
            return components[0].getPreferredSize();
        }

        return super.getPreferredSize();
    }

    public boolean isUseComponentSize() {
        return useComponentSize;
    }

    public void setUseComponentSize(boolean useComponentSize) {
        this.useComponentSize = useComponentSize;
    }
}
