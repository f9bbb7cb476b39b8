package com.dorlera.xhtml;

import com.dorlera.css.CSSFormattingContext;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Supplies the Swing components that show formatting contexts, and the widgets that object
 * references resolve to. isBorderDelegate tells callers whether getText output relies on the
 * border delegate.
 */
public interface XHTMLComponentFactory {
	/**
	 * Evaluate a universal resource identifier and a mime type
	 * Return any scripting engines that can handle the jobs
	 * @param uri universal resource identifier
	 * @param mimetype mimetype
	 * @return any scripting engines that can handle the job
	 */
	public abstract JComponent evaluate(String uri, String mimetype);
	
	/**
	 * Get a panel and assign the formatting context to it
	 * @param context context
	 * @return panel
	 */
	public abstract Container getPanel(CSSFormattingContext context);
	
	/**
	 * Get a panel and assign the formatting context to it and a delegate for the inline border
	 * @param context context
	 * @return panel
	 */
	public abstract JComponent getText(CSSFormattingContext context);
	
	/**
	 * Does this border or fill implementation use the border delegate?
	 * @return true if implementation uses the border delegate; false otherwise
	 */
	public abstract boolean isBorderDelegate();
	
	/**
	 * Resolve an object reference by index into a widget
	 * @param parentContext parentContext
	 * @param index index
	 * @return resolved widget
	 */
	public abstract JComponent resolveReference(CSSFormattingContext parentContext,int index);
	
	/**
	 * Resolve an object reference by name into a widget
	 * @param parentContext parentContext
	 * @param paneID paneID
	 * @return resolved widget
	 */
	public abstract JComponent resolveReference(CSSFormattingContext parentContext, String paneID);
	
	/**
	 * Resolve an object reference by namespace and name into a widget
	 * @param parentContext parentContext
	 * @param namespace namespace
	 * @param paneID paneID
	 * @return resolved widget
	 */
	public abstract JComponent resolveReference(CSSFormattingContext parentContext, String namespace, String paneID);
}
