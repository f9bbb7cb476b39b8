/*
 * Builds a scroll pane whose two constructors share one setup: wheel scrolling on, scroll bars
 * that cannot take focus, a unit increment of 25, as-needed bars and no border. Its preferred size
 * can be taken from its single view instead of the usual calculation.
 */
package com.dorlera.css.exam;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class JScrollPaneEx extends JScrollPane
{
    /**
     * Defaults to false, so the pane sizes itself as a plain JScrollPane until the setter is
     * called.
     */
    private boolean useComponentSize;
    private static final int STANDARD_SCROLL_INCREMENT = 25;

    public JScrollPaneEx() {
        super();
        init();
    }

    public JScrollPaneEx(JComponent view) {
        super(view);
        init();
    }

    private void init() {

        setWheelScrollingEnabled(true);

        // Do not enable scrollbar focus.
        getHorizontalScrollBar().setFocusable(false);
        getVerticalScrollBar().setFocusable(false);

        getHorizontalScrollBar().setUnitIncrement(STANDARD_SCROLL_INCREMENT);
        getVerticalScrollBar().setUnitIncrement(STANDARD_SCROLL_INCREMENT);

        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setBorder(null);
    }

    @Override
    public Dimension getPreferredSize() {
        // Use component size as panel size
        Component[] components = getViewport().getComponents();

        // An empty viewport, or one holding more than one child, falls back to the base
        // calculation even when the flag is on.
        if(components.length == 1 && useComponentSize) {
            return components[0].getPreferredSize();
        } else {
            return super.getPreferredSize();
        }

    }

    public boolean isUseComponentSize() {
        return useComponentSize;
    }

    public void setUseComponentSize(boolean useComponentSize) {
        this.useComponentSize = useComponentSize;
    }
}
