package com.dorlera.css;

import com.dorlera.util.Validator;
import com.dorlera.xhtml.XHTMLComponentFactory;

import java.awt.Component;

/**
 * A formatting context for objects that render their own components.
 */
public class CSSObjectPaneFormattingContext extends CSSObjectFormattingContext {


    public CSSObjectPaneFormattingContext() {
        super();
    }


    public CSSObjectPaneFormattingContext(CSSFormattingContext parent) {
        super(parent);
    }


    public CSSObjectPaneFormattingContext(CSSFormattingContext parent, CSSStyle boundingBlock) {
        super(parent, boundingBlock);
    }


    public CSSObjectPaneFormattingContext(
            CSSFormattingContext parent,
            CSSStyle boundingBlock,
            String uri,
            String mimeType,
            int tabindex) {

        super(parent, boundingBlock, uri, mimeType, tabindex);
    }


    /**
     * Called when all children have been added or an exception has occured.
     * @throws IllegalStateException if there was an unexpected error
     */
    @Override
    public void doneAddingChildren() throws IllegalStateException {

        // The superclass finishes first so that the child list is final before it is inspected.
        super.doneAddingChildren();

        //If there are children, drop a trailing blank text child;
        //otherwise replace this context in the parent with a plain object context.
        if (getChildCount() > 0) {
            CSSFormattingContext formattingContext = children.get(children.size() - 1);
            if (formattingContext.isText()) {
                String value = formattingContext.getText();
                // Only a trailing child that is exactly one space is removed; any other trailing
                // text is kept.
                if (" ".equals(value)) {
                    children.remove(formattingContext);
                }
            }
            return;
        }

        // The replacement keeps the same uri, mime type and tabindex, so it resolves the same
        // object. The cast requires the parent to be a CSSFormattingContextBase.
        CSSFormattingContext newBase = new CSSObjectFormattingContext(parent, getBoundingBlock(), uri, mimeType, tabindex);
        CSSFormattingContextBase myParent = (CSSFormattingContextBase)parent;
        for (int i = 0; i < myParent.children.size(); i++) {
            // Matches by identity. If this context is not found, the parent is left unchanged but
            // the new context is still finished.
            if (myParent.children.get(i) == this) {
                myParent.children.set(i, newBase);
                break;
            }
        }
        //no children to worry about
        newBase.doneAddingChildren();
    }


    /**
     * Adds a child component to the pane.
     * This operation is ignored if there is no pane.
     * @param child component to be added to this formatting context
     */
    @Override
    public void addChildComponent(Component child) {
        Validator.notNull("child", child);

        // Children added before the pane component exists are dropped silently.
        if (component != null) {
            component.add(child);
        }
    }


    /**
     * Method to set the delegate when the formatting engine has
     * determined that the whichChild parent needs a delegate
     * @param delegate
     * @throws IllegalStateException if there was an unexpected error
     */
    @Override
    public void setDelegate(CSSFormattingContext delegate)
            throws IllegalStateException {

        Validator.notNull("delegate", delegate);

        // Making this context its own delegate is a no-op.
        if (this == delegate) {
            return;
        }

        if (!canDelegate()) {
            throw new IllegalStateException("This context cannot delegate the layout of its children.");
        }

        if (this.delegate != null) {
            throw new IllegalStateException("Cannot set delegate a second time.");
        }

        this.delegate = delegate;
    }


    @Override
    public boolean canDelegate() {
        return true;
    }


    @Override
    protected CSSFormattingContext getDelegate(CSSFormattingContext whichChild) {
        Validator.notNull("whichChild", whichChild);

        // Unlike the base object context, the pane is not a delegate for its children.
        return null;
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
     * This context is treated as inline unless it has block children.
     * @return true if this formatting context has no block children
     */
    @Override
    public boolean isInline() {
        // Unlike the base object context, the pane counts as inline only while it has no block
        // children.
        return !hasBlockChildren();
    }


    @Override
    public void layout(XHTMLComponentFactory componentFactory) {
        if (!isEnabled) {
            return;
        }

        // The pane has to exist before the container-based layout below runs.
        makeMyComponent(parent == null ? null : parent.getComponent(), componentFactory);

        layout(parent == null ? null : parent.getComponent(), componentFactory);
    }
}
