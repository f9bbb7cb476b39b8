package com.dorlera.css;

import com.dorlera.xhtml.XHTMLComponentFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.text.StyledDocument;

/**
 * Represents part of the CSS formatting model. Every element displayed as part
 * of an XHTML document has a formatting context. The formatting context of an
 * element contains information such as the element's display and position
 * method. Formatting contexts may be built up into a tree structure, just like
 * elements. See CSS specifications for more detailed information about
 * formatting context and the layout process.
 * 
 */
public interface CSSFormattingContext {

	/**
	 * Adds a child context to this formatting context. The child becomes the
	 * last child of this parent.
	 * 
	 * @param nextChild
	 *            the child to add
	 * @throws IllegalStateException if a child or content cannot be added at
	 * this time
	 */
	public void addChild(CSSFormattingContext nextChild) throws IllegalStateException;

	/**
	 * Adds a child component to this formatting context. Adds a child UI
	 * component that represents a child context.
	 * 
	 * @param child
	 *            an AWT component with some visual elements.
	 * @throws NullPointerException if the component is null
	 */
	public void addChildComponent(Component child);

	/**
	 * adds the context's content to a styled document. Used by inline elements
	 * to build up a document that can be broken into lines to be layed out. The
	 * layout is done as a styled document rather than relying on the document
	 * tree because returning up the tree and back down some of it by way of
	 * heightest common ancestors is convoluted and error-prone.
	 * 
	 * @param styledDocument
	 *            the document being built up.
	 * @param state
	 *            lets us know that whitespace was at the beginning of a line.
	 * @throws NullPointerException if the document is null
	 */
	public void addStyledTextTo(StyledDocument styledDocument, CSSWhiteSpace.StatefulToken state);

	/**
	 * Appends a character from the document to this context. Used by the XHTML
	 * content handler to build up the contents of the document.
	 * 
	 * @param next
	 *            the character read
	 * @throws IllegalStateException
	 *             if this context does not add text immediately.
	 */
	public void append(char next);

	/**
	 * Appends a string from the document to this context. Used by the XHTML
	 * content handler to build up the contents of the document.
	 * 
	 * @param next
	 *            the ssequence of characters read.
	 * @throws IllegalStateException
	 *             if this context does not add text immediately.
	 */
	public void append(String next);

	/**
	 * appends a buffer from the document to this context. Used by the XHTML
	 * content handler to build up the contents of the document.
	 * 
	 * @param ch
	 *            the buffer of characters to append to the document.
	 * @param start
	 *            the index to start at.
	 * @param length
	 *            the number of characters to append.
	 * @throws IllegalStateException
	 *             if this context does not add text immediately.
	 */
	public void append(char[] ch, int start, int length);

	/**
	 * Applies max-min width and height given minimum and maximum sizes.
	 * 
	 * @param size
	 *            the minimum and maximum size.
	 * @throws NullPointerException if size is null
	 */
	public void applyMinMaxConstraints(Dimension size);

	/**
	 * Checks whether this context can add text immediately.
	 * 
	 * @return true if it can.
	 */
	public boolean canAppendText();

	/**
	 * Checks whether meaningful content can be rendered inline.
	 * 
	 * @return true if it can be rendered inline, false otherwise.
	 */
	public boolean canBeRenderedInline();

	/**
	 * Checks whether this context can delegate the layout of its children.
	 * Certain types of formatting contexts cannot delegate. For example, they
	 * may base their layout completely on their children.
	 * 
	 * @return whether this context can delegate
	 */
	public boolean canDelegate();

	/**
	 * Configures the size and shape of the viewport.
	 * 
	 * @param width
	 *            the width of the viewport
	 * @param height
	 *            the height of the viewport
	 * @param isScreen
	 *            whether the viewport is a screen
	 * @param isOverridingStyle
	 *            is this setting overriding specified style sheets?
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	public void configureInitialContainingBlock(int width, int height, boolean isScreen, boolean isOverridingStyle) throws IllegalStateException;

	/**
	 * doneAddingChildren means we allow layout to happen and anonymous boxes to
	 * be made. Not doing this before the layout in the entire group of
	 * formatting contexts is finished would mean we would have to invalidate
	 * the layout each time we add a child.
	 * 
	 * @throws IllegalStateException
	 *             if components have already been made or delegate has been
	 *             set.
	 */
	public void doneAddingChildren() throws IllegalStateException;

	/**
	 * Sizes this context to the larger of its maximum and minimum sizes.
	 * 
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	public void expandToMaximum() throws IllegalStateException;

	/**
	 * border bounds.
	 * 
	 * @return border rect
	 */
	public Rectangle getBorderBounds();

	/**
	 * The CSSStyle object from which this context is made.
	 * 
	 * @return the style object.
	 */
	public CSSStyle getBoundingBlock();

	/**
	 * @return bounds
	 */
	public Rectangle getBounds();

	/**
	 * Gets the collection of box properties that determine the size of this
	 * context.
	 * 
	 * @return a collection of boundaries
	 */
	public CSSBoxDimensions getBoxDimensions();

	/**
	 * Gets the child at the given index.
	 * 
	 * @param childIndex
	 *            which child to get
	 * @return the child context at the given index
	 * @throws IndexOutOfBoundsException
	 *             if index is less than 0 or not less than the number of
	 *             children.
	 */
	public CSSFormattingContext getChild(int childIndex);

	/**
	 * How many children does this context have?
	 * 
	 * @return the number of children contexts to this context.
	 */
	public int getChildCount();

	/**
	 * Gets the children of this formatting context.
	 * 
	 * @return all the children of this formatting context.
	 */
	public CSSFormattingContext[] getChildren();

	/**
	 * Gets the panel that makes up this context. Contexts may be made up of
	 * different types of panels, depending on how they affect the parent
	 * context's layout. Or, they may have the same panel.
	 * 
	 * @return the panel representing this context.
	 *         XHTMLComponentFactory.getPanel() should be called before this
	 *         method is called. Most of the time that happens in
	 *         makeComponents().
	 */
	public Container getComponent();

	/**
	 * The bounds of the context's bounding block. If the bounding block's
	 * position is absolute, it uses the parent's padding bounds. Otherwise, it
	 * uses the parent's content bounds. Note that it is technically an error to
	 * put padding on an inline box.
	 * 
	 * @return the bounds
	 */
	public Rectangle getContainingBlockBounds();

	/**
	 * The content bounds of this context.
	 * 
	 * @return the bounds
	 */
	public Rectangle getContentBounds();

	/**
	 * Gets the delegate.
	 * 
	 * @return NULL if canDelegate is false. If this context is a delegate, it
	 *         returns itself.
	 */
	public CSSFormattingContext getDelegate();

	/**
	 * Gets the bounds of the inline. For most objects, this is just the inline
	 * bounds. However, for text delegates, text does need to be taken into
	 * account.
	 * 
	 * @return the bounds.
	 */
	public Rectangle getInlineBounds();

	/**
	 * Gets the length context view of the current context. A length must be
	 * relative to some font and media. Making a length-context view does this.
	 * 
	 * @return the view.
	 */
	public CSSLengthContextView getLengthContextView();

	/**
	 * Gets the maximum size we expect this formatting context to be.
	 * 
	 * @return the maximum width and height.
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	public Dimension getMaximumSize() throws IllegalStateException;

	/**
	 * Gets the minimum size we expect this formatting context to be.
	 * 
	 * @return the minimum size
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	public Dimension getMinimumSize() throws IllegalStateException;

	/**
	 * The padding bounds of this context.
	 * 
	 * @return the bounds
	 */
	public Rectangle getPaddingBounds();

	/**
	 * Gets the parent of this formatting context.
	 * 
	 * @return the parent.
	 */
	public CSSFormattingContext getParent();

	/**
	 * Gets the preferred size of the physical presence we expect this context
	 * to have.
	 * 
	 * @return the preferred size.
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	public Dimension getPreferredSize() throws IllegalStateException;

	/**
	 * Gets the panel recommended for this context.
	 * 
	 * @return the recommended panel.
	 */
	public JComponent getRecommendedPanel();

	/**
	 * Gets the text. Delegates may have text. They can return it through this
	 * method.
	 * 
	 * @return the text or an empty string for most contexts.
	 */
	public String getText();

	/**
	 * Checks whether has absolutely positioned children.
	 * 
	 * @return true if there is at least one absolutely positioned child, false
	 *         otherwise.
	 */
	public boolean hasAbsolutelyPositionedChildren();

	/**
	 * Checks whether this object has children that are not inline.
	 * 
	 * @return true if not all children are inline, false otherwise.
	 */
	public boolean hasBlockChildren();

	/**
	 * Checks whether a context has a delegate.
	 * 
	 * @return true if it does; otherwise false.
	 */
	public boolean hasDelegate();

	/**
	 * Checks whether CSS's absolute positioning applies to this context.
	 * 
	 * @return whether the "position:absolute" property has been set.
	 */
	public boolean isAbsolutelyPositioned();

	/**
	 * Checks whether this box is set to automatically grab whatever space it
	 * needs.
	 * 
	 * @return true if auto.
	 */
	public boolean isAuto();

	/**
	 * Checks whether this context follows a newline.
	 * 
	 * @return whether this is the beginning of a block.
	 */
	public boolean isBeginningOfBlock();

	/**
	 * Checks whether this context is type block.
	 * 
	 * @return true if block bounds, false otherwise.
	 */
	public boolean isBlock();

	/**
	 * Checks whether this context is at the level of a delegate.
	 * 
	 * @return true if it is.
	 */
	public boolean isDelegate();

	/**
	 * Checks whether this context still does its own layout. A context is
	 * disabled once a delegate has been set.
	 * 
	 * @return whether this context is enabled.
	 */
	public boolean isEnabled();

	/**
	 * Checks whether this context is the initial containing block.
	 * 
	 * @return true if it is.
	 */
	public boolean isInitialContainingBlock();

	/**
	 * Checks whether this context is at the level of an inline.
	 * 
	 * @return true if it is.
	 */
	public boolean isInline();

	/**
	 * Checks whether this context is a wrapped text delegate.
	 * 
	 * @return true if it is.
	 */
	public boolean isText();

	/**
	 * Sizes the borders and components for the children of the context.
	 * 
	 * @param factory
	 *            the object factory from which the components are made.
	 */
	public void layout(XHTMLComponentFactory factory);

	/**
	 * Sizes the borders and components for the children of the context.
	 * 
	 * @param container
	 *            the container from which to lay out our components
	 * @param factory
	 *            the object factory from which the components are made.
	 */
	public void layout(Container container, XHTMLComponentFactory factory);

	/**
	 * Makes the UI components that make up what the user sees. Since children
	 * of parents may have components belonging to the parent panel, we can't
	 * just run up the formatting context components for each context. We need
	 * to lay out a formatting context tree so that we know who belongs in who's
	 * panel. So, in our rendering engine, makeComponents() and layout()
	 * alternate per tree level.
	 * 
	 * @param container
	 *            our parent's container, if any
	 * @param factory
	 *            the object factory from which the components are made.
	 * @throws NullPointerException if factory is null
	 */
	public void makeComponents(Container container, XHTMLComponentFactory factory);

	/**
	 * Makes the UI component that makes up what the user sees. Contexts are
	 * made up of various components, along with children components of parent
	 * contexts.
	 * 
	 * @param container
	 *            our parent's container, if any
	 * @param factory
	 *            the object factory from which the components are made.
	 */
	public void makeMyComponent(Container container, XHTMLComponentFactory factory);

	/**
	 * Positions the bounding block of this context within its parent.
	 * 
	 * @param parent
	 *            the parent of this formatting context.
	 * @param childIndex
	 *            index of the child in the parent.
	 */
	public void positionBox(CSSFormattingContext parent, int childIndex);

	/**
	 * Replaces the child at the given index.
	 * 
	 * @param child
	 *            the context that is replacing the child.
	 * @param childIndex
	 *            the index of the child.
	 * @throws IndexOutOfBoundsException
	 *             if childIndex is less than zero or equals or exceeds the
	 *             number of children.
	 * @throws NullPointerException if child is null
	 */
	public void replaceChild(CSSFormattingContext child, int childIndex);

	/**
	 * Sets whether we are at the start of a block.
	 * 
	 * @param isBeginning
	 *            the new beginning setting - whether this is the beginning of a
	 *            block.
	 */
	public void setBeginningOfBlock(boolean isBeginning);

	/**
	 * Sets the component.
	 * 
	 * @param component
	 *            the component we want to keep a reference to.
	 * @throws IllegalStateException
	 *             if the component cannot be set.
	 */
	public void setComponent(Container component) throws IllegalStateException;

	/**
	 * Sets the delegate.
	 * 
	 * @param delegate
	 *            the delegate of this context.
	 * @throws IllegalStateException
	 *             if we cannot delegate or a delegate has already been set.
	 * @throws NullPointerException if delegate is null
	 */
	public void setDelegate(CSSFormattingContext delegate) throws IllegalStateException;

	/**
	 * Sets size dimensions for the bounding block.
	 * 
	 * @param width
	 *            the width of the context
	 * @param height
	 *            the height of the context
	 * @param isHeightUnbounded
	 *            whether the height is unbounded
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	public void setSize(float width, float height, boolean isHeightUnbounded) throws IllegalStateException;

	/**
	 * Sizes this context to its minimum size.
	 * 
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	public void shrinkToMinimum() throws IllegalStateException;

}
