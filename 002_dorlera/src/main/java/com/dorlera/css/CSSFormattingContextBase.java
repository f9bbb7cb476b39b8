package com.dorlera.css;

import com.dorlera.util.Validator;
import com.dorlera.xhtml.XHTMLComponentFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

/**
 * A rectangular description of the formatting and layout of a box involved in
 * the CSS rendering process.
 * 
 */
public abstract class CSSFormattingContextBase implements CSSFormattingContext {

	/**
	 * Whether all the children are inline.
	 */
	protected boolean areAllChildrenInline;

	/**
	 * The style object from which this context is made.
	 */
	protected final CSSStyle boundingBlock;

	/**
	 * Are we still allowed to add children?
	 */
	private boolean canAddChildren = true;

	/**
	 * The sequence of children of this formatting context.
	 */
	protected ArrayList<CSSFormattingContext> children;

	/**
	 * The panel that makes up this context.
	 */
	protected Container component;

	/**
	 * Has makeComponents() or makeMyComponent() been called?
	 */
	protected boolean componentMade;

	/**
	 * The delegate of this context once it has been set.
	 */
	protected CSSFormattingContext delegate;

	/**
	 * The object that determines the various borders and padding of this box.
	 */
	protected final CSSBoxDimensions dimensions = new CSSBoxDimensions();

	/**
	 * Indicates whether or not we have absolutely positioned children?
	 */
	private boolean hasAbsolutelyPositionedChildren;

	/**
	 * Is this the beginning of a block?
	 */
	private boolean isBeginningOfBlock = true;

	/**
	 * Is this context active? Once a delegate has been set, the delegate does
	 * the work and this context is disabled.
	 */
	protected boolean isEnabled = true;

	/**
	 * Are we the initial containing block?
	 */
	private boolean isInitialContainingBlock;

	/**
	 * The parent of this context, null if we are the root of our tree.
	 */
	protected CSSFormattingContext parent;

	/**
	 * The size of the viewport when this is the initial containing block.
	 * The bounds of this are the independent of position.
	 */
	private Rectangle viewportBounds;

	/**
	 * Constructs a formatting context without a parent.
	 */
	protected CSSFormattingContextBase() {
		this(null);
	}

	/**
	 * Constructs a formatting context with a parent object.
	 * 
	 * @param parent
	 *            the parent of this context.
	 */
	protected CSSFormattingContextBase(CSSFormattingContext parent) {
		this(parent, CSSStyle.make());
	}

	/**
	 * Constructs a formatting context with parent and style objects.
	 * 
	 * @param parent
	 *            the parent of this context or null if not parented.
	 * @param boundingBlock
	 *            the style object for this block.
	 */
	protected CSSFormattingContextBase(CSSFormattingContext parent, CSSStyle boundingBlock) {
		// A style is required, while the parent may be null for a root.
		Validator.notNull("boundingBlock", boundingBlock);
		this.children = new ArrayList<CSSFormattingContext>();
		this.parent = parent;
		this.boundingBlock = boundingBlock;
		this.areAllChildrenInline = true;
		this.hasAbsolutelyPositionedChildren = false;
	}

	/**
	 * Adds a child context to this formatting context. The child becomes the
	 * last child of this parent.
	 * 
	 * @param nextChild
	 *            the child to add.
	 * @see CSSFormattingContext#addChild(CSSFormattingContext)
	 */
	@Override
	public void addChild(CSSFormattingContext nextChild) throws IllegalStateException {
		Validator.notNull("nextChild", nextChild);
		if (this.canAddChildren == false || this.isEnabled == false) {
			throw new IllegalStateException("Cannot add child after done adding children.");
		}
		// When this context starts a block, its first child keeps its own flag and every later
		// inline child is marked as not starting one. Otherwise every inline child is marked,
		// including the first. Block children are never changed. For example, with [text, span,
		// div] at the start of a block, only the span is set to false.
		if (this.isBeginningOfBlock) {
			if (this.children.isEmpty() == false && nextChild.isInline() == true) {
				// Not the beginning of a block if we really have a child.
				nextChild.setBeginningOfBlock(false);
			}
		} else if (nextChild.isInline() == true) {
			nextChild.setBeginningOfBlock(false);
		}
		this.children.add(nextChild);
		// Each child is inline, or not?
		this.areAllChildrenInline = true;
		this.hasAbsolutelyPositionedChildren = false;
		for (CSSFormattingContext next : this.children) {
			if (next.isInline() == false) {
				this.areAllChildrenInline = false;
			}
			if (next.isAbsolutelyPositioned() == true) {
				this.hasAbsolutelyPositionedChildren = true;
			}
		}
	}

	/**
	 * Adds a child component to this formatting context. Adds a child UI
	 * component that represents a child context.
	 * 
	 * @param child
	 *            an AWT component with some visual elements.
	 * @see CSSFormattingContext#addChildComponent(Component)
	 */
	@Override
	public void addChildComponent(Component child) {
		Validator.notNull("child", child);
		// A delegate takes every component. Without a component of its own, the child is passed
		// upward to land in the nearest ancestor's panel. A root without a component drops it.
		if (this.delegate != null) {
			this.delegate.addChildComponent(child);
		} else if (this.component == null) {
			// Top layout: the viewport.
			if (this.parent == null) {
				return;
			}
			this.parent.addChildComponent(child);
		} else {
			component.add(child);
		}
	}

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
	 * @see CSSFormattingContext#addStyledTextTo(StyledDocument,
	 *      CSSWhiteSpace.StatefulToken)
	 */
	@Override
	public void addStyledTextTo(StyledDocument styledDocument, CSSWhiteSpace.StatefulToken state) {
		Validator.notNull("styledDocument", styledDocument);
		if (this.isEnabled == false) {
			// Delegate will handle the text in stead of this context.
			return;
		}
		for (CSSFormattingContext next : this.children) {
			next.addStyledTextTo(styledDocument, state);
		}
	}

	/**
	 * Appends a character from the document to this context. Used by the XHTML
	 * content handler to build up the contents of the document.
	 * 
	 * @param next
	 *            the character read
	 * @throws IllegalStateException
	 *             if this context does not add text immediately.
	 * @see com.dorlera.css.CSSFormattingContext#append(char)
	 */
	@Override
	public void append(char next) {
		// The base class only enforces the canAppendText rule and does not store the characters.
		if (this.canAppendText() == false) {
			throw new IllegalStateException("Appending text not allowed.");
		}
	}

	/**
	 * Appends a string from the document to this context. Used by the XHTML
	 * content handler to build up the contents of the document.
	 * 
	 * @param next
	 *            the ssequence of characters read.
	 * @throws IllegalStateException
	 *             if this context does not add text immediately.
	 * @see com.dorlera.css.CSSFormattingContext#append(String)
	 */
	@Override
	public void append(String next) {
		if (this.canAppendText() == false) {
			throw new IllegalStateException("Appending text not allowed.");
		}
	}

	/**
	 * appends a buffer from the document to this context. Used by the XHTML
	 * content handler to build up the contents of the document.
	 * 
	 * @param length
	 *            the number of characters to append.
	 * @param ch
	 *            the buffer of characters to append to the document.
	 * @param start
	 *            the index to start at.
	 * @throws IllegalStateException
	 *             if this context does not add text immediately.
	 * @see com.dorlera.css.CSSFormattingContext#append(char[], int , int )
	 */
	@Override
	public void append(char[] ch, int start, int length) {
		if (canAppendText() == false) {
			throw new IllegalStateException("Appending text not allowed.");
		}
	}

	/**
	 * Applies max-min width and height given minimum and maximum sizes.
	 * 
	 * @param size
	 *            the minimum and maximum size.
	 * @throws NullPointerException if size is null
	 * @see com.dorlera.css.CSSFormattingContext#applyMinMaxConstraints(java.awt.Dimension)
	 */
	@Override
	public void applyMinMaxConstraints(Dimension size) {

		CSSBox box = this.getBoundingBlock().getBox();
		CSSLengthContextView lengthContextView = this.getLengthContextView();

		CSSMaxWidth maxWidth = box.getMaxWidth();
		// Maximums are applied before minimums, so a minimum larger than the maximum wins. A width
		// of 500 with max-width 300 and min-width 400 ends at 400. An unspecified or none maximum
		// leaves the value alone. size is changed in place.
		if (maxWidth.isUnspecified() == false && maxWidth.isNoneInstance() == false) {
			int width = maxWidth.getUsedValueInScaledPixels(lengthContextView);
			if (width < size.width) {
				size.width = width;
			}
		}

		CSSLengthProperty minWidth = box.getMinWidth();
		if (minWidth.isUnspecified() == false) {
			int width = minWidth.getUsedValueInScaledPixels(lengthContextView);
			if (width > size.width) {
				size.width = width;
			}
		}

		CSSMaxHeight maxHeight = box.getMaxHeight();
		if (maxHeight.isUnspecified() == false && maxHeight.isNoneInstance() == false) {
			int height = maxHeight.getUsedValueInScaledPixels(lengthContextView);
			if (height < size.height) {
				size.height = height;
			}
		}

		CSSLengthProperty minHeight = box.getMinHeight();
		if (minHeight.isUnspecified() == false) {
			int height = minHeight.getUsedValueInScaledPixels(lengthContextView);
			if (height > size.height) {
				size.height = height;
			}
		}
	}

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
	 * @see com.dorlera.css.CSSFormattingContext#configureInitialContainingBlock(int,
	 *      int, boolean, boolean)
	 */
	@Override
	public void configureInitialContainingBlock(int width, int height, boolean isScreen, boolean isOverridingStyle)
			throws IllegalStateException {
		if (this.boundingBlock == null) {
			throw new IllegalStateException("Attempt to configure initial block before bounding block set");
		}
		if (this.isEnabled == false) {
			throw new IllegalStateException("Attempt to configure initial block after delegate set set");
		}
		// Initialize geometry and size of containing block.
		boundingBlock.configureInitialContainingBlock(width, height, isScreen, isOverridingStyle);
		this.viewportBounds = new Rectangle();
		CSSLengthContextView lengthView = this.getLengthContextView();
		int initialWidthInPixels = boundingBlock.getWidth().getUsedValueInScaledPixels(lengthView);
		int initialHeightInPixels = boundingBlock.getHeight().getUsedValueInScaledPixels(lengthView);
		this.viewportBounds.width = initialWidthInPixels;
		this.viewportBounds.height = initialHeightInPixels;
		this.dimensions.setBounds(0, 0, initialWidthInPixels, initialHeightInPixels);
		this.isInitialContainingBlock = true;
	}

	/**
	 * doneAddingChildren means we allow layout to happen and anonymous boxes to
	 * be made. Not doing this before the layout in the entire group of
	 * formatting contexts is finished would mean we would have to invalidate
	 * the layout each time we add a child.
	 * 
	 * @throws IllegalStateException
	 *             if components have already been made or delegate has been
	 *             set.
	 * @see com.dorlera.css.CSSFormattingContext#doneAddingChildren()
	 */
	@Override
	public void doneAddingChildren() throws IllegalStateException {
		// This must run before any component exists, and only while this context is still enabled.
		// Afterwards addChild is refused.
		if (this.getComponent() != null) {
			throw new IllegalStateException("doneAddingChildren() called after components made.");
		}
		if (this.isEnabled == false) {
			throw new IllegalStateException("doneAddingChildren() called after delegate set.");
		}
		this.makeAnonymousBlockBoxes();
		this.canAddChildren = false;
	}

	/**
	 * Sizes this context to the larger of its maximum and minimum sizes.
	 * 
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 * @see com.dorlera.css.CSSFormattingContext#expandToMaximum()
	 */
	@Override
	public void expandToMaximum() throws IllegalStateException {

		Dimension maxSize = this.getMaximumSize();
		Dimension minSize = this.getMinimumSize();

		// Use the minimum if it is larger than the maximum.
		int newWidth = Math.max(maxSize.width, minSize.width);
		// Both sizes have already been through the min/max constraints, and taking the larger
		// keeps the minimum whenever it exceeds the maximum.
		int newHeight = Math.max(maxSize.height, minSize.height);
		this.dimensions.setWidth(newWidth);
		this.dimensions.setHeight(newHeight);
	}

	/**
	 * border bounds.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getBorderBounds()
	 * @return border rect
	 */
	@Override
	public Rectangle getBorderBounds() {
		return this.getBoxDimensions().getBorderBounds();
	}

	/**
	 * Gets the style object from which this context is made.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getBoundingBlock()
	 * @return the bounding block object of the context.
	 */
	@Override
	public CSSStyle getBoundingBlock() {
		return this.boundingBlock;
	}

	/**
	 * @see com.dorlera.css.CSSFormattingContext#getBounds()
	 * @return bounds
	 */
	@Override
	public Rectangle getBounds() {
		return this.getBoxDimensions().getMarginBounds();
	}

	/**
	 * Gets the collection of box properties that determine the size of this
	 * context.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getBoxDimensions()
	 * @return a collection of boundaries
	 */
	@Override
	public CSSBoxDimensions getBoxDimensions() {
		return this.dimensions;
	}

	/**
	 * Gets the child at the given index.
	 * 
	 * @param childIndex
	 *            which child to get
	 * @see com.dorlera.css.CSSFormattingContext#getChild(int)
	 * @return the child context at the given index
	 * @throws IndexOutOfBoundsException
	 *             if index is less than 0 or not less than the number of
	 *             children.
	 */
	@Override
	public CSSFormattingContext getChild(int childIndex) {
		return this.children.get(childIndex);
	}

	/**
	 * How many children does this context have?
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getChildCount()
	 * @return the number of children contexts to this context.
	 */
	@Override
	public int getChildCount() {
		return this.children.size();
	}

	/**
	 * Gets the children of this formatting context.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getChildren()
	 * @return all the children of this formatting context.
	 */
	@Override
	public CSSFormattingContext[] getChildren() {
		// The caller gets a new array, so changing it does not change the child list.
		CSSFormattingContext[] result = this.children.toArray(new CSSFormattingContext[this.children.size()]);
		return result;
	}

	/**
	 * Gets the panel that makes up this context. Contexts may be made up of
	 * different types of panels, depending on how they affect the parent
	 * context's layout. Or, they may have the same panel.
	 * 
	 * @return the panel representing this context.
	 * @see com.dorlera.css.CSSFormattingContext#getComponent()
	 *      XHTMLComponentFactory.getPanel() should be called before this
	 *      method is called. Most of the time that happens in
	 *      makeComponents().
	 */
	@Override
	public Container getComponent() {
		return this.component;
	}

	/**
	 * The bounds of the context's bounding block. If the bounding block's
	 * position is absolute, it uses the parent's padding bounds. Otherwise, it
	 * uses the parent's content bounds. Note that it is technically an error to
	 * put padding on an inline box.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getContainingBlockBounds()
	 * @return the bounds
	 */
	@Override
	public Rectangle getContainingBlockBounds() {
		if (isInitialContainingBlock() == true) {
			// For the initial containing block, the stored viewport rectangle is returned itself,
			// not a copy. Changing the result changes the viewport. getPaddingBounds behaves the
			// same way, while getContentBounds returns a copy.
			return this.viewportBounds;
		}
		if (boundingBlock.isAbsolute() == true) {
			// Absolutely positioned boxes resolve against the parent's padding box, all others
			// against its content box. A root that is not the initial containing block gets null.
			return (this.parent == null) ? null : this.parent.getPaddingBounds();
		}
		return (this.parent == null) ? null : this.parent.getContentBounds();
	}

	/**
	 * The content bounds of this context, or a copy of the viewport bounds for
	 * the initial containing block.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getContentBounds()
	 * @return the bounds
	 */
	@Override
	public Rectangle getContentBounds() {
		if (this.isInitialContainingBlock()) {
			return new Rectangle(this.viewportBounds);
		}
		return this.getBoxDimensions().getContentBounds();
	}

	/**
	 * Gets the delegate.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getDelegate()
	 * @return NULL if canDelegate is false. If this context is a delegate, it
	 *         returns itself.
	 */
	@Override
	public CSSFormattingContext getDelegate() {
		// We have a delegate.
		if (this.hasDelegate()) {
			// The lookup order is fixed: own delegate, then self, then the cases that never
			// delegate, then the parent's search among older siblings. Only the last step needs
			// the parent to be a CSSFormattingContextBase.
			return this.delegate;
		}
		// We are a delegate.
		if (isDelegate() == true) {
			return this;
		}
		if (this.parent == null) {
			return null;
		}
		// This context is locked into our own layout.
		if (this.canDelegate() == false) {
			return null;
		}
		// This context is likely to be a block level context.
		if (canBeRenderedInline() == false) {
			return null;
		}
		return ((CSSFormattingContextBase) parent).getDelegate(this);
	}

	/**
	 * Gets the bounds of the inline. For most objects, this is just the inline
	 * bounds. However, for text delegates, text does need to be taken into
	 * account.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getInlineBounds()
	 * @return the bounds.
	 */
	@Override
	public Rectangle getInlineBounds() {
		Rectangle inlineBounds = getBounds();
		if (this.hasDelegate() == true) {
			inlineBounds = this.getDelegate().getInlineBounds();
		} else if (isDelegate() == true) {
			// A context at delegate level is expected to have a CSSTextDelegate as its component.
			// Any other component type fails on this cast.
			inlineBounds = ((CSSTextDelegate) this.getComponent()).getWrappedTextBounds(this);
		}
		return inlineBounds;
	}

	/**
	 * Describes the dimensions of a formatting context.
	 * 
	 * @return the description.
	 */
	@Override
	public CSSLengthContextView getLengthContextView() {

		// A new view is built on every call by walking to the root, so the cost grows with tree
		// depth.
		CSSLengthContextView parentLittleGuy = (this.parent == null) ? null : this.parent.getLengthContextView();
		return new CSSLengthContextView(parentLittleGuy, this.boundingBlock.getFont(), this.boundingBlock.getMedia(),
				this.getContainingBlockBounds());
	}

	/**
	 * Gets the maximum size we expect this formatting context to be.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getMaximumSize()
	 * @return the maximum width and height.
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	@Override
	public Dimension getMaximumSize() throws IllegalStateException {
		// Start with the content size.
		final Rectangle contentBounds = this.dimensions.getContentBounds();
		final Dimension s = new Dimension(contentBounds.getSize());
		final Insets contentInsets = this.dimensions.getContentInsets();

		// Width: subtract offsets and insets from the parent's content width.
		if (this.boundingBlock.getWidth().isAuto()) {
			// An auto width takes the parent's content width minus the left offset, the horizontal
			// insets and the right constraint. A parent of 800 with left 10, insets 5+5 and right
			// constraint 20 gives 760. A root starts from Integer.MAX_VALUE. A width that is not
			// auto keeps the current content width.
			int availableWidth = (this.parent == null) ? Integer.MAX_VALUE : this.parent.getContentBounds().width;
			availableWidth -= this.dimensions.getLeft();
			availableWidth -= contentInsets.left + contentInsets.right;
			availableWidth -= this.dimensions.getRightConstraint();
			s.width = availableWidth;
		}

		// Height: subtract offsets and insets from the parent's content height.
		if (this.boundingBlock.getHeight().isAuto()) {
			int availableHeight = (this.parent == null) ? Integer.MAX_VALUE : this.parent.getContentBounds().height;
			availableHeight -= this.dimensions.getTop();
			availableHeight -= contentInsets.top + contentInsets.bottom;
			availableHeight -= this.dimensions.getBottomConstraint();
			s.height = availableHeight;
		}
		this.applyMinMaxConstraints(s);
		return s;
	}

	/**
	 * Gets the minimum size we expect this formatting context to be.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getMinimumSize()
	 * @return the minimum size
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	@Override
	public Dimension getMinimumSize() throws IllegalStateException {

		final Dimension s = new Dimension(this.dimensions.getContentBounds().getSize());

		// Do we want to bound children?
		if (this.boundingBlock.getWidth().isAuto() || this.boundingBlock.getHeight().isAuto()
				|| this.isInitialContainingBlock() == true) {
			Rectangle bounds = this.getBoundsOfChildren();
			// has children.
			if (bounds.width > 0 || this.component == null) {
				// An auto dimension takes the far edge of the children, measured from the origin.
				// A union at x=10 with width 200 gives a width of 210. When there is no component,
				// this applies even to an empty union, which gives 0.
				if (this.boundingBlock.getWidth().isAuto() || this.isInitialContainingBlock()) {
					s.width = bounds.x + bounds.width;
				}
				if (this.boundingBlock.getHeight().isAuto() || this.isInitialContainingBlock()) {
					s.height = bounds.y + bounds.height;
				}
			} else if (this.isDelegate()) {
				// has no children and is at the level of a delegate.
				s.setSize(this.component.getMinimumSize());
			}
		}
		applyMinMaxConstraints(s);
		return s;
	}

	/**
	 * The padding bounds of this context, or the viewport bounds for the
	 * initial containing block.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getPaddingBounds()
	 * @return the bounds
	 */
	@Override
	public Rectangle getPaddingBounds() {
		if (this.isInitialContainingBlock() == true) {
			return this.viewportBounds;
		}
		return this.getBoxDimensions().getPaddingBounds();
	}

	/**
	 * Gets the parent of this formatting context.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getParent()
	 * @return the parent.
	 */
	@Override
	public CSSFormattingContext getParent() {
		return this.parent;
	}

	/**
	 * Gets the preferred size of the physical presence we expect this context
	 * to have.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getPreferredSize()
	 * @return the component's preferred size, or the size of the margin bounds
	 *         if no component has been made.
	 */
	@Override
	public Dimension getPreferredSize() {
		if (this.isEnabled == false) {
			throw new IllegalStateException("Cannot call after delegate set.");
		}
		// A made component's preferred size takes precedence over the stored box size.
		if (this.component != null) {
			return this.component.getPreferredSize();
		}
		return this.getBoxDimensions().getMarginBounds().getSize();
	}

	/**
	 * Gets the text. Delegates may have text. They can return it through this
	 * method.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#getText()
	 * @return an empty string.
	 */
	@Override
	public String getText() {
		return "";
	}

	/**
	 * Checks whether has absolutely positioned children.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#hasAbsolutelyPositionedChildren()
	 * @return true if there is at least one absolutely positioned child, false
	 *         otherwise.
	 */
	@Override
	public boolean hasAbsolutelyPositionedChildren() {
		return this.hasAbsolutelyPositionedChildren;
	}

	/**
	 * Checks whether this object has children that are not inline.
	 * 
	 * @return true if not all children are inline, false otherwise.
	 * @see com.dorlera.css.CSSFormattingContext#hasBlockChildren()
	 */
	@Override
	public boolean hasBlockChildren() {
		return (this.areAllChildrenInline == false);
	}

	/**
	 * Checks whether a context has a delegate.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#hasDelegate()
	 * @return true if it does; otherwise false.
	 */
	@Override
	public boolean hasDelegate() {
		return (this.delegate != null);
	}

	/**
	 * Checks whether CSS's absolute positioning applies to this context.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#isAbsolutelyPositioned()
	 * @return whether the "position:absolute" property has been set.
	 */
	@Override
	public boolean isAbsolutelyPositioned() {
		return this.boundingBlock.getBox().getPositioningScheme().getValue() == CSSPositioningScheme.PositioningScheme.ABSOLUTE;
	}

	/**
	 * Checks whether this box is set to automatically grab whatever space it
	 * needs.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#isAuto()
	 * @return true if auto.
	 */
	@Override
	public boolean isAuto() {
		CSSBox box = this.getBoundingBlock().getBox();
		return box.isAuto();
	}

	/**
	 * Checks whether this context follows a newline.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#isBeginningOfBlock()
	 * @return whether this is the beginning of a block.
	 */
	@Override
	public boolean isBeginningOfBlock() {
		// An absolutely positioned box always counts as starting a block, whatever its flag says.
		if (this.isAbsolutelyPositioned() == true) {
			return true;
		}
		return this.isBeginningOfBlock;
	}

	/**
	 * Checks whether this context still does its own layout.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#isEnabled()
	 * @return false once a delegate has been set.
	 */
	@Override
	public boolean isEnabled() {
		return this.isEnabled;
	}

	/**
	 * Checks whether this context is the initial containing block.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#isInitialContainingBlock()
	 * @return true if it is.
	 */
	@Override
	public boolean isInitialContainingBlock() {
		return this.isInitialContainingBlock;
	}

	/**
	 * Sizes the borders and components for the children of the parent.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#layout(XHTMLComponentFactory)
	 * @param factory
	 *            the object factory from which the components are made.
	 */
	@Override
	public void layout(XHTMLComponentFactory factory) {
		// The root is laid out with a null container.
		layout((this.parent == null) ? null : this.parent.getComponent(), factory);
	}

	/**
	 * Sizes the borders and components for the children of the context.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#layout(Container,
	 *      XHTMLComponentFactory)
	 * @param container
	 *            the container from which to lay out our components
	 * @param factory
	 *            the object factory from which the components are made.
	 */
	@Override
	public void layout(Container container, XHTMLComponentFactory factory) {
		// The order matters. Expanding first gives the children the full available space as their
		// containing block. Components are made before the children lay out so they have a panel
		// to join. Shrinking runs only after the children are placed, because the minimum size is
		// read from their bounds. Swapping steps would size children against an already shrunk
		// parent. A context whose delegate is set is laid out by that delegate.
		if (this.isEnabled == false) {
			return;
		}
		this.expandToMaximum();
		this.makeMyComponent(container, factory);
		this.layoutChildren(factory);
		this.shrinkToMinimum();
		this.dimensions.setComponentDimensions(this.component);
	}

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
	 * @see com.dorlera.css.CSSFormattingContext#makeComponents(java.awt.Container,
	 * 		XHTMLComponentFactory)
	 */
	@Override
	public void makeComponents(Container container, XHTMLComponentFactory factory) {
		Validator.notNull("factory", factory);

		if (this.isEnabled == false) {
			return;
		}
		// The parent's component is made before the children's so their components have a panel to
		// join.
		this.makeMyComponent(container, factory);
		for (CSSFormattingContext next : this.children) {
			next.makeComponents(this.component, factory);
		}
	}

	/**
	 * Makes a new formatting context.
	 * 
	 * @param parent
	 *            the parent of this context.
	 * @param boundingBlock
	 *            the style object for this block.
	 * @param whichOne
	 *            display value to use if the style does not specify one.
	 * @return the new formatting context
	 * @throws NullPointerException
	 *             if parent is null or boundingBlock is null or whichOne is
	 *             null.
	 */
	public static CSSFormattingContext makeContext(CSSFormattingContext parent, CSSStyle boundingBlock, CSSDisplay.Display whichOne) {
		Validator.notNull("parent", parent);
		Validator.notNull("boundingBlock", boundingBlock);
		Validator.notNull("whichOne", whichOne);

		CSSDisplay displayProperty = boundingBlock.getBox().getDisplay();
		CSSDisplay.Display displayValue = displayProperty.isUnspecified() ? whichOne : displayProperty.getValue();
		// If the style gives no display, whichOne is used. Any display other than block, inline or
		// inline-block is built as inline.
		switch (displayValue) {
			case block:
				return new CSSBlockFormattingContext(parent, boundingBlock);
			case inline:
				return new CSSInlineFormattingContext(parent, boundingBlock);
			case inlineBlock:
				return new CSSInlineBlockFormattingContext(parent, boundingBlock);
			default:
				// Punt.
				return new CSSInlineFormattingContext(parent, boundingBlock);
		}
	}

	/**
	 * Makes the UI component that makes up what the user sees. Contexts are
	 * made up of various components, along with children components of parent
	 * contexts.
	 * 
	 * @param container
	 *            our parent's container, if any
	 * @param factory
	 *            the object factory from which the components are made.
	 * @see com.dorlera.css.CSSFormattingContext#makeMyComponent(java.awt.Container,
	 *      XHTMLComponentFactory)
	 */
	@Override
	public void makeMyComponent(Container container, XHTMLComponentFactory factory) {
		if (isEnabled == false) {
			return;
		}

		// Already made?
		if (this.componentMade == true || factory == null) {
			return;
		}
		this.component = factory.getPanel(this);
		this.componentMade = true;
		// A factory may return the parent's own container for this context. In that case nothing
		// is wrapped or added, which keeps the container from being added to itself. When the
		// component is null, children's components are forwarded to the nearest ancestor with one.
		if (this.component != null && this.component != container) {
			this.component = this.applyBorderAndPadding(this.component, factory);
			if (this.parent != null) {
				// The parent receives the padding wrapper, not the bare panel.
				this.parent.addChildComponent(this.component);
			}
		}
	}

	/**
	 * Positions the bounding block of this context within its parent.
	 * 
	 * @param parent
	 *            the parent of this formatting context.
	 * @param childIndex
	 *            index of the child in the parent.
	 * @see com.dorlera.css.CSSFormattingContext#positionBox(CSSFormattingContext,
	 *      int)
	 */
	@Override
	public void positionBox(CSSFormattingContext parent, int childIndex) {
		if (this.isEnabled == false) {
			return;
		}
		this.boundingBlock.positionBox(parent, childIndex);
	}

	/**
	 * Replaces the child at the given index.
	 * 
	 * @param child
	 *            the context that is replacing the child.
	 * @see com.dorlera.css.CSSFormattingContext#replaceChild(CSSFormattingContext,
	 *      int)
	 * @param childIndex
	 *            the index of the child.
	 * @throws IndexOutOfBoundsException
	 *             if childIndex is less than zero or equals or exceeds the
	 *             number of children.
	 * @throws NullPointerException if child is null
	 */
	@Override
	public void replaceChild(CSSFormattingContext child, int childIndex) {
		Validator.notNull("child", child);
		this.children.set(childIndex, child);
	}

	/**
	 * Sets whether we are at the start of a block.
	 * 
	 * @param isBeginning
	 *            the new beginning setting - whether this is the beginning of a
	 *            block.
	 * @see com.dorlera.css.CSSFormattingContext#setBeginningOfBlock(boolean)
	 */
	@Override
	public void setBeginningOfBlock(boolean isBeginning) {
		this.isBeginningOfBlock = isBeginning;
	}

	/**
	 * Sets the component.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#setComponent(Container)
	 * @param component
	 *            the component we want to keep a reference to.
	 */
	@Override
	public void setComponent(Container component) throws IllegalStateException {
		this.component = component;
	}

	/**
	 * Sets the delegate.
	 * 
	 * @param delegate
	 *            the delegate of this context.
	 * @see com.dorlera.css.CSSFormattingContext#setDelegate(CSSFormattingContext)
	 * @throws IllegalStateException
	 *             if we cannot delegate or a delegate has already been set.
	 * @throws NullPointerException if delegate is null
	 */
	@Override
	public void setDelegate(CSSFormattingContext delegate) throws IllegalStateException {
		Validator.notNull("delegate", delegate);
		// Setting a context as its own delegate does nothing and leaves it enabled.
		if (this == delegate) {
			return;
		}
		if (canDelegate() == false) {
			throw new IllegalStateException("This context cannot delegate the layout of its children.");
		}
		if (this.isEnabled == false) {
			throw new IllegalStateException("Cannot set delegate a second time.");
		}
		this.delegate = delegate;
		// After a delegate is set, the component reference is dropped and the context is disabled
		// for good. Most operations then return early or throw.
		this.component = null;
		this.isEnabled = false;
	}

	/**
	 * Sets size dimensions for the bounding block.
	 * 
	 * @see com.dorlera.css.CSSFormattingContext#setSize(float, float, boolean)
	 * @param width
	 *            the width of the context
	 * @param height
	 *            the height of the context
	 * @param isHeightUnbounded
	 *            whether the height is unbounded
	 * @throws IllegalStateException
	 *             if delegate has been set.
	 */
	@Override
	public void setSize(float width, float height, boolean isHeightUnbounded) {
		if (this.isEnabled == false) {
			throw new IllegalStateException("Cannot call after delegate set.");
		}
		// The floats are rounded to the nearest int, so 10.5 becomes 11 and 10.49 becomes 10.
		this.dimensions.setSize(Math.round(width), Math.round(height), false);
	}

	/**
	 * Wraps the component in a padding container styled by the bounding block,
	 * unless the factory handles borders or the component already is one.
	 * 
	 * @param component
	 *            the component to add the border to.
	 * @param factory
	 *            the factory that made the component.
	 * @return the pane on which to do layout.
	 */
	protected Container applyBorderAndPadding(Container component, XHTMLComponentFactory factory) {
		// Wrapping is skipped when the factory draws borders itself or the component is already a
		// padding container, so a component is never padded twice.
		if (factory.isBorderDelegate()) {
			return component;
		}
		if (component instanceof CSSPaddingContainer) {
			return component;
		}
		CSSPaddingContainer container = new CSSPaddingContainer(this);
		this.boundingBlock.applyStyle(container);
		container.add(component);
		return container;
	}

	/**
	 * Makes sure the child given matches the position in the parent given.
	 * 
	 * @param parent
	 *            the given parent. The child should be a child in this list.
	 * @param child
	 *            the item at the index
	 * @param childIndex
	 *            the index in the sequence given
	 * @throws IllegalArgumentException
	 *             if the child is not there
	 */
	protected static void assertCorrectChild(CSSFormattingContext parent, CSSFormattingContext child, int childIndex) {
		// A bad index throws IndexOutOfBoundsException before the identity check. The check
		// compares references, not equality.
		if (child != parent.getChild(childIndex)) {
			throw new IllegalArgumentException("Index given (" + childIndex + ") not of this child.");
		}
	}

	/**
	 * Gets the delegate for a child by looking at its older siblings and then
	 * up the tree.
	 * 
	 * @param whichChild
	 *            the child in the list who should look up the tree for the
	 *            delegate.
	 * @return NULL if a delegate is not to be used. Otherwise, the delegate.
	 * @throws NullPointerException
	 *             if whichChild is null
	 */
	protected CSSFormattingContext getDelegate(CSSFormattingContext whichChild) {
		Validator.notNull("whichChild", whichChild);

		// The search starts at the sibling just before whichChild. If whichChild is not in the
		// list, indexOf gives -1, the loop never runs, and the lookup goes straight up the tree.
		// The first sibling that takes part in the inline flow decides the result: its delegate,
		// itself if it is a delegate, or null, which stops text from being shared across it. For
		// example, with children [text delegate T, span S], S gets T.
		for (int index = this.children.indexOf(whichChild) - 1; index >= 0; index--) {
			CSSFormattingContext next = this.children.get(index);
			// Skip siblings that take no part in the inline flow.
			if (next.isAbsolutelyPositioned() || (next.isInline() && next.isBlock())) {
				continue;
			}
			if (next.hasDelegate() == true) {
				return next.getDelegate();
			} else if (next.isDelegate()) {
				return next;
			} else {
				return null;
			}
		}
		return this.getDelegate();
	}

	/**
	 * Gets the older sibling, skipping absolutely positioned siblings.
	 * 
	 * @param parent
	 *            my parent
	 * @param childIndex
	 *            what child in my parent list I am
	 * @return my older sibling, its delegate if it has one, or null if there
	 *         is none
	 * @throws IndexOutOfBoundsException
	 *             if children indexes out of range.
	 */
	protected static CSSFormattingContext getOlderSibling(CSSFormattingContext parent, int childIndex) {
		CSSFormattingContext result = null;
		for (int index = childIndex - 1; index >= 0; index--) {
			result = parent.getChild(index);
			// A sibling with a delegate yields that delegate even when it is absolutely
			// positioned. Only siblings without a delegate are skipped for absolute positioning.
			if (result.hasDelegate()) {
				return result.getDelegate();
			} else if (result.isAbsolutelyPositioned() == false) {
				return result;
			}
			// This reset makes the method return null when every older sibling is skipped.
			result = null;
		}
		return result;
	}

	/**
	 * Sizes the borders of the components for the children of the context.
	 * 
	 * @param factory
	 *            the object factory from which the components are made.
	 */
	void layoutChildren(XHTMLComponentFactory factory) {
		final int childrenCount = this.children.size();
		int index = 0;
		while (index < childrenCount) {
			final CSSFormattingContext next = this.children.get(index);
			// Each child is positioned before it lays out, so its layout sees its place in this
			// parent. The text delegate lays out its wrapped children only after all of them have
			// been sized.
			next.positionBox(this, index);
			next.layout(factory);
			index++;
		}
		if (this.component instanceof CSSTextDelegate) {
			((CSSTextDelegate) this.component).layoutChildren(this);
		}
	}

	/**
	 * Gets the union of the bounds of the enabled children.
	 * 
	 * @return the union, or an empty rectangle if there is none.
	 */
	private Rectangle getBoundsOfChildren() {
		Rectangle union = null;
		for (CSSFormattingContext next : this.children) {
			// Disabled children are left to their delegate, and empty bounds add nothing to the
			// union.
			if (next.isEnabled() == false) {
				continue;
			}
			Rectangle bounds = next.getBounds();
			if (bounds.isEmpty() == true) {
				continue;
			}
			// An auto-sized child is stretched horizontally. The first one reaches from its x to
			// the right edge of its containing block (x=10 in a 500-wide block gives width 490).
			// Later ones take the union's x and width, so they add height but never widen the
			// union.
			if (next.getBoundingBlock().getBox().isAuto() == true) {
				if (union == null) {
					bounds.width = next.getContainingBlockBounds().width - bounds.x;
				} else {
					bounds.x = union.x;
					bounds.width = union.width;
				}
			}
			if (union == null) {
				union = bounds;
			} else {
				// The result is written back into union, so the rectangle built up so far grows in
				// place.
				Rectangle2D.union(bounds, union, union);
			}
		}
		return (union == null) ? new Rectangle() : union;
	}

	/**
	 * Makes anonymous block boxes to contain runs of inline elements when
	 * block and inline children are mixed.
	 */
	private void makeAnonymousBlockBoxes() {
		int blockCount = 0;
		int inlineCount = 0;
		for (CSSFormattingContext next : this.children) {
			if (next.isBlock() == true) {
				blockCount++;
			}
			if (next.isInline() == true) {
				inlineCount++;
			}
		}
		// Mixed children: drop a trailing single space.
		if (inlineCount != this.children.size() && blockCount != this.children.size()) {
			// Both counts being below the size implies at least one child. An empty list makes
			// both counts 0, which equals the size, so the list is never read empty here.
			CSSFormattingContext lastChild = this.children.get(this.children.size() - 1);
			if (lastChild.isText() == true) {
				String text = lastChild.getText();
				// Only a final text child that is exactly one space is dropped. Longer whitespace
				// is kept.
				if (" ".equals(text)) {
					this.children.remove(lastChild);
					if (lastChild.isInline() == true) {
						inlineCount--;
					}
					if (lastChild.isBlock() == true) {
						blockCount--;
					}
				}
			}
		}
		// All inline: no anonymous boxes needed.
		if (inlineCount == this.children.size()) {
			this.areAllChildrenInline = true;
			return;
		} else if (blockCount == this.children.size()) {
			this.areAllChildrenInline = false;
			if (this.isBlock() == true) {
				return;
			}
			// A context that is not itself a block but holds only block children is wrapped in a
			// new block context.
			this.placeIntoBlockContext();
			return;
		}
		// Wrap each run of inline children into an anonymous block.
		this.areAllChildrenInline = false;
		ArrayList<CSSFormattingContext> newChildren = new ArrayList<CSSFormattingContext>();
		CSSFormattingContext anonymousBox = null;
		for (CSSFormattingContext next : this.children) {
			if (next.isInline() == false) {
				newChildren.add(next);
				// The next inline starts a new anonymous box.
				anonymousBox = null;
			} else {
				if (anonymousBox == null) {
					// The anonymous box is built from this context's style with an empty attribute
					// set, and it is placed where the run of inline children began.
					anonymousBox = new CSSBlockFormattingContext(this, CSSStyle.make(this.boundingBlock, SimpleAttributeSet.EMPTY));
					newChildren.add(anonymousBox);
				}
				// The fresh anonymous box still accepts children, so this call cannot fail.
				// addChild does not touch the child's parent field, so that field is rewired on
				// the next line by hand.
				anonymousBox.addChild(next);
				((CSSFormattingContextBase) next).parent = anonymousBox;
			}
		}
		// From here on, indexes into the old list no longer match. The per-box trailing-space pass
		// below also covers block children, not just the anonymous boxes.
		this.children = newChildren;
		// Remove the last child of each new child if it is a single space.
		for (CSSFormattingContext next : this.children) {
			int lastChildIndex = ((CSSFormattingContextBase) next).children.size() - 1;
			// Children without children of their own are skipped, so get(-1) is never reached.
			if (lastChildIndex < 0) {
				continue;
			}
			CSSFormattingContext lastChild = next.getChild(lastChildIndex);
			if (lastChild.isText() == true) {
				String text = lastChild.getText();
				if (" ".equals(text)) {
					((CSSFormattingContextBase) next).children.remove(lastChild);
				}
			}
		}
		if (this.isBlock() == true) {
			return;
		}
		this.placeIntoBlockContext();
	}

	/**
	 * Wraps this context in a new block context that takes its place in the
	 * parent's children.
	 */
	private void placeIntoBlockContext() {
		// The wrapper shares this context's style object and takes its place in the parent. This
		// needs a non-null parent that is a CSSFormattingContextBase.
		CSSFormattingContext newContext = new CSSBlockFormattingContext(this.parent, this.getBoundingBlock());
		newContext.addChild(this);
		final CSSFormattingContextBase myParent = (CSSFormattingContextBase) this.parent;
		// The match is by identity, and only the first occurrence is replaced. this.parent is
		// reassigned whether or not a match was found.
		for (int i = 0; i < myParent.children.size(); i++) {
			if (myParent.children.get(i) == this) {
				myParent.children.set(i, newContext);
				break;
			}
		}
		this.parent = newContext;
	}
}
