/*
 * Places an inline box after its older sibling along the paragraph direction. It also shrinks the
 * box to its content when the style leaves width or height automatic. positionBox sets the left
 * edge (left to right) or the right edge (right to left) from the older sibling's inline bounds
 * and copies the sibling's top, then lets the base class finish. getParagraphStyle decides the
 * direction by climbing to the nearest context that is not purely inline. isDelegate depends on
 * the current component, so it means something only after the component has been made.
 */
package com.dorlera.css;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * CSSInlineFormattingContext
 *
 * Lays out its box next to its older sibling, left to right or right to left.
 */
public class CSSInlineFormattingContext extends CSSFormattingContextBase
{
	public CSSInlineFormattingContext()
	{
	}

    public CSSInlineFormattingContext(final CSSFormattingContext parent)
    {
        super(parent);
    }

    public CSSInlineFormattingContext(final CSSFormattingContext parent,
                                      final CSSStyle boundingBlock)
    {
        super(parent, boundingBlock);
    }

    public boolean canAppendText()
    {
        return false;
    }

    public boolean canBeRenderedInline()
    {
        // Only boxes that are not absolutely positioned and whose isAuto() is true qualify.
        return !isAbsolutelyPositioned() && isAuto();
    }

  public boolean canDelegate()
  {
    return true;
  }

    public boolean isBlock()
    {
        return false;
    }

    public boolean isDelegate()
    {
        return component instanceof CSSTextDelegate;
    }

    public boolean isInline()
    {
        return true;
    }

    public boolean isText()
    {
        return false;
    }

    @Override
    public void positionBox(final CSSFormattingContext parent,
                            final int childIndex)
    {
		if ( !isEnabled ) return;

        assertCorrectChild(parent, this, childIndex);

        // A null older sibling marks the first child, which starts at offset 0.
        CSSFormattingContext olderSibling = getOlderSibling(parent, childIndex);

        if ( getParagraphStyle().isLeftToRight() )
        {
          if ( olderSibling == null )
          {
            dimensions.setLeft(0);
          }
          else
          {
            final Rectangle previousBounds = olderSibling.getInlineBounds();
            // For example, a sibling with x 10 and width 30 puts this box's left edge at 40.
            dimensions.setLeft(previousBounds.x + previousBounds.width);
          }
        }
        else// right to left ///////////////////////////////////////////////////////
        {
          if ( olderSibling == null )
          {
            dimensions.setRight(0);
          }
          else
          {
            // Right to left, this box's right edge is set to the sibling's x. A sibling at x 50
            // gives right 50.
            dimensions.setRight(olderSibling.getInlineBounds().x);
          }
        }
        int height = 0;
        // An older sibling that is the parent itself also gives a top of 0.
        if ( olderSibling == null
             || olderSibling == parent )
        {
            height = 0;
        }
        else
        {
            // Copying the sibling's top keeps boxes on one line at the same top.
            height = olderSibling.getBoxDimensions().getTop();
        }
        dimensions.setTop(height);
        super.positionBox(parent, childIndex);
    }

    /**
     * The paragraph that an inline box's text goes into is its block's: the nearest context up
     * the tree that is not an inline box. A direction set on an inline box is not its paragraph's.
     */
    protected CSSStyle getParagraphStyle()
    {
        CSSFormattingContext block = this;
        // Climbing stops at the root, or at any context that is a block (such as an inline-block)
        // or is not inline.
        while ( block.getParent() != null && block.isInline() && !block.isBlock() )
        {
            block = block.getParent();
        }
        return block.getBoundingBlock();
    }

    public JComponent getRecommendedPanel()
    {
        return new CSSPaddingContainer(this);
    }

    public void shrinkToMinimum()
    {
        Dimension minimum;
		if( component instanceof CSSTextDelegate )
		{
            CSSTextDelegate textDelegate = (CSSTextDelegate)component;
			// The content size is the union of the delegate's children.
			Rectangle childrenUnion = textDelegate.getChildUnion(this, false);
			minimum = childrenUnion.getSize();
		}
		else
        {
            minimum = getMinimumSize();
        }
        applyMinMaxConstraints(minimum);
        // Height shrinks only when both height and bottom are auto. A style with a fixed height or
        // bottom keeps its size.
        if ( boundingBlock.getHeight().isAuto()
             && boundingBlock.getBox().getBottom().isAuto() )
        {
            dimensions.setHeight(minimum.height);
        }
        // Width follows the same rule, using width and right.
        if ( boundingBlock.getWidth().isAuto()
                 && boundingBlock.getBox().getRight().isAuto() )
        {
            dimensions.setWidth(minimum.width);
        }
    }
}
