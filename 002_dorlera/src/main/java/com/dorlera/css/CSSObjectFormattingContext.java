package com.dorlera.css;

import com.dorlera.util.Validator;
import com.dorlera.xhtml.XHTMLComponentFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Formatting context for a component that represents an html object.
 */
public class CSSObjectFormattingContext extends CSSInlineFormattingContext {

    /**
     * Sentinel for tabindex: when it equals UNKNOWN the object is resolved by uri and mime type
     * instead of by tabindex.
     */
    public static final int UNKNOWN = -1;

    protected String mimeType = "";
    protected int tabindex = UNKNOWN;
    protected String uri = "";


    public CSSObjectFormattingContext() {
    }


    public CSSObjectFormattingContext(CSSFormattingContext parent) {
        super(parent);
    }


    public CSSObjectFormattingContext(CSSFormattingContext parent, CSSStyle boundingBlock) {
        super(parent, boundingBlock);
    }


    public CSSObjectFormattingContext(
            CSSFormattingContext parent,
            CSSStyle boundingBlock,
            String uri,
            String mimeType,
            int tabindex) {

        super(parent, boundingBlock);
        this.uri = uri;
        this.mimeType = mimeType;
        this.tabindex = tabindex;
    }


    /**
     * The CSSObjectFormattingContext cannot have child components.  Calling this method will result in an UnsupportedOperationException.
     * @param child
     */
    @Override
    public void addChildComponent(Component child)
    {
        // An object context shows exactly one resolved component, so it never accepts nested
        // components.
        throw new UnsupportedOperationException("Cannot add child to an object formatting context.");
    }


    /**
     * Adds the styled text for this component and all of its children to styledDocument.
     * @param styledDocument
     * @param state a token that keeps track of whitespace state in between calls to this method
     */
    @Override
    public void addStyledTextTo(StyledDocument styledDocument, CSSWhiteSpace.StatefulToken state) {
        Validator.notNull("styledDocument", styledDocument);

        if (!isEnabled)
            return;

        if (component == null)
            return;

        // The component is carried in character attributes; StyleConstants.setComponent makes
        // Swing draw it at the position of the character inserted below.
        MutableAttributeSet attributes = new SimpleAttributeSet();
        boundingBlock.addSwingAttributeTo(attributes);
        StyleConstants.setComponent(attributes, component);

        // Taken before the insert, so it is the offset of the one-character placeholder that the
        // paragraph attributes are applied to.
        int location = styledDocument.getLength();
        String value = ".";

        try {
            styledDocument.insertString(location, value, attributes);
        }
        catch (BadLocationException ex)
        {
            // Inserting at getLength() is always in range for a consistent document, so a failure
            // here is rethrown unchecked.
            throw new IllegalArgumentException(ex);
        }

        MutableAttributeSet paragraphAttributes = new SimpleAttributeSet();
        // Leading and trailing alignment resolve against the paragraph's direction; the unspecified
        // default, leading, is written as its value too, so it is not read as left.
        getParagraphStyle().getBox().getDirection().addSwingAttributeTo(paragraphAttributes);
        CSSTextAlign textAlign = CSSTextAlign.make(boundingBlock.getBox().getAlignment().getValue());
        textAlign.addSwingAttributeTo(paragraphAttributes);
        // With replace set to true, the direction and alignment replace any paragraph attributes
        // already on that paragraph instead of merging with them.
        styledDocument.setParagraphAttributes(location, value.length(), paragraphAttributes, true);

        // The placeholder goes through the whitespace state like ordinary text, so the shared
        // token stays in step with what was inserted.
        CSSWhiteSpace.process(value, boundingBlock.getWhiteSpace().getValue(), state);
    }


    @Override
    public boolean canDelegate() {
        return true;
    }


    /**
     * A tricky case.  If this object has block children and not inlined children but
     * is inside of a block parent it should be laid out as a block.
     * This is only important when determining if this child is a an offset sibling of
     * an inlined block.
     * @return true if this formatting context should be layed out as a block.
     */
    @Override
    public boolean isBlock() {
        return hasBlockChildren();
    }


    /**
     * A tricky case.  If this object has block children and not inlined children
     * it should be treated as a block only in the context of itself.  But
     * if is inside of a parent block it should be treated like it is inlined.
     * This is only important when determining if this child is a an offset sibling of
     * an inlined block.
     * @return true
     */
    @Override
    public boolean isInline() {
        return true;
    }


    /**
     * Called when it is time to layout the component.
     */
    @Override
    public void layout(XHTMLComponentFactory componentFactory) {

        makeMyComponent(parent.getComponent(), componentFactory);

        if (component != null) {
            // Sizes come from the preferred size after the component has been made.
            dimensions.setSize(component.getPreferredSize().width, component.getPreferredSize().height, true);
            if (component instanceof CSSPaddingContainer) {
                CSSPaddingContainer container = (CSSPaddingContainer)component;
                container.alignVertically();
            }

            dimensions.setComponentDimensions(component);
        }
    }


    /**
     * Makes the component for this item and adds it to the parent formatting context.
     * @param container
     */
    @Override
    public void makeMyComponent(Container container, XHTMLComponentFactory componentFactory) {

        if (!isEnabled)
            return;

        // The flag is set even when resolution returns null, so a failed resolution is not retried
        // on later layouts.
        if (componentMade) {
            return;
        }
        if (componentFactory == null) {
            return;
        }

        Container created;

        // A known tabindex takes precedence; uri and mimeType are only used when tabindex is
        // UNKNOWN.
        if (tabindex == UNKNOWN) {
            created = componentFactory.resolveReference(this, uri, mimeType);
        }
        else {
            created = componentFactory.resolveReference(this, tabindex);
        }
        componentMade = true;

        if (component != null) {
            Dimension size = component.getPreferredSize();
            dimensions.setSize(size.width, size.height, true);
        }

        // Nothing new to add when resolution failed or handed back the parent's own container; AWT
        // refuses to add a container into itself.
        if (created == null || created == container)
            return;

        component =  applyBorderAndPadding(created, componentFactory);

        if (parent != null)
            parent.addChildComponent(component);

        Dimension size = component.getPreferredSize();
        dimensions.setSize(size.width, size.height, true);
        // Gives the component its preferred size up front so it is not zero-sized before a layout
        // manager runs.
        component.setSize(size);

    }


    @Override
    public void positionBox(CSSFormattingContext parent, int childIndex) {

        if (!isEnabled) {
            return;
        }

        assertCorrectChild(parent, this, childIndex);

        CSSFormattingContext olderSibling = this.getOlderSibling(parent, childIndex);

        // With a delegate, only the bounding block is positioned and these dimensions stay as they
        // are.
        if (this.hasDelegate()) {
            boundingBlock.positionBox(parent, childIndex);
            return;
        }

        //If this is an inline sibling just use the default implementation
        if (olderSibling != null && olderSibling.isInline()) {
            super.positionBox(parent, childIndex);
            return;
        }

        // Without an inline older sibling, the object starts at the leading edge: left for
        // left-to-right, right otherwise.
        if (getParagraphStyle().isLeftToRight()) {
            dimensions.setLeft(0);
        }
        else {
            dimensions.setRight(0);
        }

        // Stacks below the older sibling; the first child, or one whose older sibling is the
        // parent, starts at top 0.
        dimensions.setTop(olderSibling == null || olderSibling == parent ? 0 : olderSibling.getBoxDimensions().getBottom());

        boundingBlock.positionBox(parent, childIndex);
    }


    /**
     * Returns the delegate for the given child; an object context is its own delegate.
     * @param whichChild the child formatting context which needs a delegate.
     * @return this formatting context
     */
    @Override
    protected CSSFormattingContext getDelegate(CSSFormattingContext whichChild) {
        Validator.notNull("whichChild", whichChild);

        // Every non-null child gets this context as its delegate.
        return this;
    }
}
