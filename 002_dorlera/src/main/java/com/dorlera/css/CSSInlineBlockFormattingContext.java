/*
 * Builds a context that is both inline and block. It acts as its own delegate, makes its panel
 * once through the factory, wraps it in border and padding, and inserts it into the text-delegate
 * component of its parent. Positioning goes to the bounding block style instead of the
 * sibling-based placement of the inline superclass. The parent's component must already be a
 * CSSTextDelegate when makeMyComponent runs.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;
import com.dorlera.xhtml.XHTMLComponentFactory;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * CSSInlineBlockFormattingContext
 *
 * An inline context that is laid out as a block; its component is inserted
 * into the text delegate of its parent.
 */
public class CSSInlineBlockFormattingContext extends CSSInlineFormattingContext
{

    public CSSInlineBlockFormattingContext()
    {
    }

    public CSSInlineBlockFormattingContext(final CSSFormattingContext parent)
    {
        super(parent);
    }

    public CSSInlineBlockFormattingContext(final CSSFormattingContext parent,
                                           final CSSStyle boundingBlock)
    {
        super(parent, boundingBlock);
    }

    @Override
    public boolean canDelegate()
    {
        return true;
    }

    @Override
    protected CSSFormattingContext getDelegate(final CSSFormattingContext whichChild)
    {
        // A null child is rejected even though the result ignores it, because every child is
        // delegated to this context itself.
        Validator.notNull("whichChild", whichChild);
        return this;
    }

    @Override
    public void makeMyComponent(final Container container,
                                final XHTMLComponentFactory factory)
    {
		if ( !isEnabled ) return;

        if ( componentMade
             || factory == null  ) return;

        // componentMade is set before the null check, so a factory that returns no panel is not
        // asked again on later calls.
        component = factory.getPanel(this);
        componentMade = true;
        // A null panel, or one that is the container itself, is neither wrapped nor inserted.
        if ( component == null || component == container ) return;
        component = applyBorderAndPadding(component, factory);
        if( parent == null ) throw new NullPointerException("Missing parent for inline block context");
        if( !parent.isDelegate() )
        {
            throw new UnsupportedOperationException("Inline block context must have a parent delegate.");
        }
        ((CSSTextDelegate)parent.getComponent()).insertComponent((JComponent)component);
    }

    @Override
    public boolean isBlock()
    {
        // Because this is true, the paragraph lookup in the inline superclass stops climbing here,
        // so children of an inline-block take their direction from it.
        return true;
    }

    @Override
    public boolean isInline()
    {
        return true;
    }

    @Override
    public void positionBox(final CSSFormattingContext parent,
                            final int childIndex)
    {
		if ( !isEnabled ) return;

        assertCorrectChild(parent, this, childIndex);

        // Placement comes from the bounding block style, not from the left, right or top offsets
        // that the inline superclass derives from the older sibling.
        boundingBlock.positionBox(parent, childIndex);
    }
}
