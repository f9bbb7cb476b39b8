package com.dorlera.xhtml;

import com.dorlera.css.CSSFormattingContext;
import com.dorlera.util.Validator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Layout for the XHTML child components
 */
public class XHTMLLayout implements LayoutManager {
	private CSSFormattingContext root;
	
	public XHTMLLayout(CSSFormattingContext root) {
		Validator.notNull("root", root);
		this.root = root;
	}

	/**
	 * Not used
	 * @param name name
	 * @param component new component
	 */
	public void addLayoutComponent(String name, Component component) {
	}
	
	public void layoutContainer(Container parent) {
		int width = parent.getWidth();
		int height = parent.getHeight();
		// Inside a scroll pane the visible size is used, not the size of the scrolled view.
		if (parent.getParent() instanceof JViewport) {
			JViewport viewport = (JViewport)parent.getParent();
			if (viewport.getParent() instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane)viewport.getParent();
				width = scrollPane.getWidth();
				// When the vertical bar is shown, the viewport width is used. If it still equals
				// the pane width, 17 is taken off, so 400 becomes 383.
				if (scrollPane.getVerticalScrollBar().getWidth() > 0) {
					width = viewport.getWidth();
					if (width == scrollPane.getWidth())
						width -= 17; // assumed scrollbar width
				}
				height = scrollPane.getHeight();
			}
		}
		root.configureInitialContainingBlock(width, height, true, false);
		root.layout(null);
	}
	
	/**
	 * What's our minimum layout size?
	 * @param target container
	 * @return minimum layout size
	 */
	public Dimension minimumLayoutSize(Container target) {
		// Bounds come from the most recent layout of the root.
		return root.getContainingBlockBounds().getSize();
	}
	
	/**
	 * Add default preferred size to child components
	 * @param container container
	 * @return dimension
	 */
	public Dimension preferredLayoutSize(Container container) {
		// The tree lock keeps the component list fixed during the loop.
		synchronized (container.getTreeLock()) {
			Rectangle preferredSize = new Rectangle();
			int nmembers = container.getComponentCount();
			for (int i = 0 ; i < nmembers ; i++) {
				Component next = container.getComponent(i);
				if (next.isVisible()) {
					Rectangle bounds = next.getBounds();
					Dimension size = next.getPreferredSize();
					bounds.setSize(size.width, size.height);
					// The union starts from an empty rectangle at the origin, so the size reaches
					// from (0,0) to the farthest edge. A child at (10,20) preferring 100x30 gives
					// 110x50.
					Rectangle2D.union(bounds, preferredSize, preferredSize);
				}
			}
			return preferredSize.getSize();
		}
	}
	
	/**
	 * Not used
	 * @param component component
	 */
	public void removeLayoutComponent(Component component) {
	}
}
