package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

/**
 * Block-level context: it always begins a block, is never inline, and ends its text with an end of
 * line unless its last child is itself a block.
 */
public class CSSBlockFormattingContext extends CSSFormattingContextBase {
    // //////////////////////////////
    // // CLASS CONSTANTS
    // //////////////////////////////	

    // //////////////////////////////
    // // INSTANCE CONSTANTS
    // //////////////////////////////	

    // //////////////////////////////
    // // INSTANCE VARIABLES
    // //////////////////////////////	

    // //////////////////////////////
    // // CONSTRUCTION
    // //////////////////////////////	

	/**
	 * Creates a new instance.
	 */
    public CSSBlockFormattingContext() {
    	super();
    	// Starts true. shrinkToMinimum extends the delegate rectangle to the origin only when this
    	// is false or there are absolutely positioned children.
    	areAllChildrenInline = true;
    }
    
    public CSSBlockFormattingContext(CSSFormattingContext parentContext) {
        super(parentContext);
    	areAllChildrenInline = true;
    }

    public CSSBlockFormattingContext(CSSFormattingContext parentContext, CSSStyle boundingBlock) {
        super(parentContext, boundingBlock);
    	areAllChildrenInline = true;
    }

    // //////////////////////////////
    // // ACCESS
    // //////////////////////////////	

    // //////////////////////////////
    // // QUERY
    // //////////////////////////////	

    /**
     * {@inheritDoc}
     * 
     * @see com.dorlera.css.CSSFormattingContextBase#addStyledTextTo(javax.swing.text.StyledDocument,
     *      com.dorlera.css.CSSWhiteSpace.StatefulToken)
     */
    @Override
    public void addStyledTextTo(StyledDocument styledDocument, CSSWhiteSpace.StatefulToken state) {
        Validator.notNull("styledDocument", styledDocument);
        
        // Disabled once a delegate is set; no text is added then.
        if( !isEnabled )
            return;

        // Children add their text first, so the trailing end-of-line handling below applies after
        // all child content.
        super.addStyledTextTo(styledDocument, state);

        // A block ends with an end of line.
        // if the last child is a block-level element, we skip the trailing CR
        boolean isLastChildBlock = children.isEmpty() ? false : children.get(children.size() - 1)
                .isBlock();
        CSSWhiteSpace.Behavior behavior = getBoundingBlock().getWhiteSpace().getValue();

        // A block child has already ended its text with an end of line, so trailing whitespace is
        // only trimmed and no second line break is added.
        if (isLastChildBlock)
        {
            CSSWhiteSpace.trimTrailing(styledDocument, behavior, state);
        }
        else
        {
            try
            {
                // ensure that there is no trailing whitespace before the
                // end of line.
                if (state != null && !state.isLastCharEndOfLine())
                {
                    if (state.isLastCharWhiteSpace())
                    {
                        CSSWhiteSpace.trimTrailing(styledDocument, behavior, state);
                    }
                }
                
                MutableAttributeSet attr = new SimpleAttributeSet();
                // The line break carries the bounding block's Swing attributes rather than those
                // of the last inline child.
                boundingBlock.addSwingAttributeTo(attr);
                
                styledDocument.insertString(styledDocument.getLength(), "\n", attr);
                // Records the inserted newline in the whitespace state, so following text starts
                // as a new line.
                CSSWhiteSpace.process("\n", behavior, state);
            }
            catch (BadLocationException e)
            {
                // Inserting at getLength() is always a valid offset for the document.
                throw new IllegalArgumentException(e);
            }
        }
    }

    /**
     * @see com.dorlera.css.CSSFormattingContextBase#canAppendText()
     */
    public boolean canAppendText() {
        return false;
    }

    /**
     * @see com.dorlera.css.CSSFormattingContextBase#canBeRenderedInline()
     */
    public boolean canBeRenderedInline() {
        return false;
    }

    /**
     * @see com.dorlera.css.CSSFormattingContextBase#canDelegate()
     */
    public boolean canDelegate() {
        return false;
    }

    /**
     * Gets the minimum size of this FormattingContext.  This is the smallest size required
     * to display all of the children without any overflow.
     * @return the minimum size.
     * @throws IllegalStateException if called after a delegate was set.
     */
    @Override
    public Dimension getMinimumSize() throws IllegalArgumentException {
         if( !isEnabled )
            throw new IllegalStateException("Cannot call after delegate set.");

        Dimension size = super.getMinimumSize();

        // the min size will be at least the line height
        int lineHeight = boundingBlock.getUsedLineHeightInScaledPixels();

        // An empty block still takes one line: children needing 10 px with a line height of 18
        // give a height of 18.
        if (size.height < lineHeight)
            size.height = lineHeight;

        return size;
    }

    /**
     * @see com.dorlera.css.CSSFormattingContextBase#getRecommendedPanel()
     */
    public JComponent getRecommendedPanel() {
        JComponent component = new CSSPaddingContainer(this);
        
        return component;
    }

    /**
     * Determines if this block starts a new line.
     * @return always true.
     */
    @Override
    public boolean isBeginningOfBlock() {
        return true;
    }

    /**
     * @see com.dorlera.css.CSSFormattingContext#isBlock()
     */
    public boolean isBlock() {
        return true;
    }

    /**
     * @see com.dorlera.css.CSSFormattingContext#isDelegate()
     */
    public boolean isDelegate() {
        return component instanceof CSSTextDelegate;
    }

    /**
     * @see com.dorlera.css.CSSFormattingContextBase#isInline()
     */
    public boolean isInline() {
        return false;
    }

    /**
     * @see com.dorlera.css.CSSFormattingContextBase#isText()
     */
    public boolean isText() {
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.dorlera.css.CSSFormattingContextBase#positionBox(com.dorlera.css.CSSFormattingContext,
     *      int)
     */
    @Override
    public void positionBox(CSSFormattingContext parent, int index) {
        if( !isEnabled )
            return;
        
        assertCorrectChild(parent, this, index);

        CSSFormattingContext previousSibling = getOlderSibling(parent, index);

            // Box position is relative to parent, so the leading edge is always zero.
            if (boundingBlock.isLeftToRight())
                dimensions.setLeft(0);
            else
                dimensions.setRight(0);

            // Blocks stack vertically: each one starts at the bottom of its older sibling, and the
            // first starts at 0.
            dimensions.setTop(previousSibling == null ? 0 : previousSibling.getBoxDimensions()
                    .getBottom());
         

        // The position must be set before the base class runs, so it works with the updated
        // dimensions.
        super.positionBox(parent, index);
    }

    /**
     * Sets whether this context begins a block.
     * @param value  This property does not apply to Block formatting contexts.
     * @throws RuntimeException If value is false.
     */
    @Override
    public void setBeginningOfBlock(boolean value) {

        // True is accepted and ignored, since a block always begins a block.
        if (value)
            return;

        throw new RuntimeException("A block context cannot set beginning of block to false");
    }

    /**
     * @see com.dorlera.css.CSSFormattingContextBase#shrinkToMinimum()
     */
    public void shrinkToMinimum() {
         if( !isEnabled )
            throw new IllegalStateException("Cannot call after delegate set.");

        Dimension dims;

         if (component instanceof CSSTextDelegate)
         {
             // if we are rendering to a block-delegate, we must fit in the text.
             CSSTextDelegate delegate = (CSSTextDelegate) component;
             Rectangle rect = delegate.getChildUnion(this, true);
             
             
             // if empty, set the rectangle size to the minimum height.
             if (rect.height == 0)
                 rect.setSize(getMinimumSize());

             // extend the bounds to include the origin
             if (!areAllChildrenInline || hasAbsolutelyPositionedChildren())
                 Rectangle2D.union(new Rectangle(), rect, rect);

             dims = rect.getSize();
         }
         else
         {
             // get the size of the child contexts
             dims = getMinimumSize();
         }

         applyMinMaxConstraints(dims);

         // Width shrinks to fit only for absolutely positioned blocks whose width and right are
         // both auto.
         if (isAbsolutelyPositioned() && boundingBlock.getWidth().isAuto() && boundingBlock.getBox().getRight().isAuto()) {
             // shrink the width to fit the content.
             dimensions.shrinkWidth(dims.width);
         }

         // Height shrinks only when both height and bottom are auto; otherwise the set height is
         // kept.
         if (!boundingBlock.getHeight().isAuto())
             return;

         if( !boundingBlock.getBox().getBottom().isAuto() )
             return;
         
         dimensions.shrinkHeight(dims.height);
    }    
}
