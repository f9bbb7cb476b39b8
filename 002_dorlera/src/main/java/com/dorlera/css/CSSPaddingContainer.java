/*
 * Lays out and paints the box of one CSS formatting context as a Swing panel that has no layout
 * manager. The panel holds either a lazily created text pane that receives every text operation,
 * or other child components. Text calls such as append, insertIcon and setAntiAlias create the
 * text pane on first use and forward to it. Preferred size and child-union bounds come from the
 * children and are then clamped in applyConstraints by the bounding block's width, height and
 * their min and max limits. setDimensions places the panel against its parent's border box, adds a
 * matte border in the border color when a border is set, and fits the text pane to the content
 * box.
 */
package com.dorlera.css;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;

import sun.font.FontDesignMetrics;

/**
 * Handles layout and display for an <code>CSSFormattingContext</code>
 * <em>only</em>.
 */
public class CSSPaddingContainer extends JPanel implements CSSTextDelegate {
   /**
    * Context whose box, style and children drive sizing, placement, borders and vertical
    * alignment; setContext can replace it.
    */
   private CSSFormattingContext context;
   /**
    * Text pane created by getDelegate on the first text call; while it is null the panel holds
    * non-text children and hasDelegate reports false.
    */
   private DisplayOnlyTextPane delegate;
   
   /**
    * Creates a container for the given <code>CSSFormattingContext</code>
    */
   public CSSPaddingContainer(CSSFormattingContext context) {
      // Without a layout manager, children keep whatever bounds are set on them explicitly, as in
      // setDimensions and alignVertically.
      super(null);
      this.context = context;
   }
   
   @Override 
   public synchronized void addMouseListener(MouseListener l) {
      // an object formatting context does not share the mouse listener
      // with its children; otherwise, the children get it too
      if (context instanceof CSSObjectFormattingContext == false) {
         // Only components present at this moment receive the listener; children added later do
         // not get it.
         Component[] componentChildren = getComponents();
         for (Component next : componentChildren) {
            next.addMouseListener(l);
         }
      }
      // The panel itself always gets the listener, whatever the type of context.
      super.addMouseListener(l);
   }
   
   public void alignVertically() {
      // Only the first component is aligned; an empty panel has nothing to move.
      if (getComponentCount() == 0) { return; }
      
      Component component = getComponent(0);
      CSSFont font = context.getBoundingBlock().getFont();
      CSSMedia media = context.getBoundingBlock().getMedia();
      CSSBoxDimensions dimensions = context.getBoxDimensions();
      int componentHeight = component.getHeight();
      
      // Pixel offset from the vertical-align property, computed for the component's height under
      // the bounding block's font and media; an offset of 0 leaves the layout untouched.
      int alignOffset = font.getVerticalAlign().getPixelOffset(this,
         componentHeight, font, media);
         
      if (alignOffset == 0) {
         // No vertical offset to apply
         return;
      }
      
      // The cast requires the component's font metrics to be a FontDesignMetrics instance;
      // otherwise it throws ClassCastException.
      FontDesignMetrics fontMetrics = (FontDesignMetrics)
         component.getFontMetrics(font.getValue(true));
      int fontHeight = fontMetrics.getHeight();

      // The box height is reset to one font line height before the component is moved; an offset
      // of 4, for example, puts the component's top at y = 4 and keeps its x.
      dimensions.setHeight(fontHeight);
      
      component.setLocation(component.getX(), alignOffset);
   }   
   
   public void append(String content, AttributeSet set) {
      
      // getDelegate creates and adds the text pane if needed, so the first text call turns this
      // panel into a text container.
      getDelegate();
      if (delegate == null) {
         throw new UnsupportedOperationException();
      }
      delegate.append(content, set);
   }   

   public void append(String content, AttributeSet set, 
         CSSWhiteSpace.Behavior behavior) {
      
      getDelegate();
      if (delegate == null) {
         throw new UnsupportedOperationException();
      }
      delegate.append(content, set, behavior);
   }
   
   /**
    * Finishes appending content to the text delegate.
    */
   public void doneAppending() {
     
      getDelegate();
      if (delegate == null) {
         throw new UnsupportedOperationException();
      }
      delegate.doneAppending();
   }
   
   public Rectangle getChildUnion(CSSFormattingContext context,
         boolean includeMargins) {
      // With no child contexts the panel is treated as a text box. No components gives an empty
      // rectangle, more than one throws, and a single one reports its wrapped text bounds or plain
      // bounds. None of these results goes through the width and height constraints.
      if (context.getChildCount() == 0) {
         int componentCount = getComponentCount();
         
         if (componentCount == 0) {
            return new Rectangle();
         }
         else if (componentCount != 1) {
            throw new RuntimeException(
               "A padding container in a text context may " +
               "only contain one child component.");
         }
         else {
            Component component = getComponent(0);
            if (component instanceof CSSTextDelegate) {
               CSSTextDelegate delegate = (CSSTextDelegate) component;
               return delegate.getWrappedTextBounds(context);
            }
            return component.getBounds();
         }
      }
      
      Rectangle childUnion = null;
      // Unions the margin or border bounds of each child context; for example, (0,0,50,20) and
      // (0,20,80,10) give (0,0,80,30). The union is then clamped using this panel's own context
      // rather than the context passed in.
      for (CSSFormattingContext next : context.getChildren()) {
         Rectangle nextBounds;
         if (includeMargins) {
            nextBounds = next.getBoxDimensions().getMarginBounds();
         }
         else {
            nextBounds = next.getBoxDimensions().getBorderBounds();
         }
         if (childUnion == null) {
            childUnion = nextBounds;
         }
         else {
            Rectangle2D.union(nextBounds, childUnion, childUnion);
         }
      }
      return applyConstraints(childUnion);
   }   
   
   public CSSFormattingContext getContext() {
      return context;
   }

   public Document getDocument() {
      // Prefers the panel's own text pane, then a first child that is a text delegate, and returns
      // null otherwise.
      if (hasDelegate()) {
         return getDelegate().getDocument();
      }
      else if (getComponentCount() > 0 && 
            getComponent(0) instanceof CSSTextDelegate) {
         return ((CSSTextDelegate) getComponent(0)).getDocument();
      }
      return null;
   }

   @Override
   public Dimension getMaximumSize() {
      Dimension result;

      // Before the panel has been sized its width is 0 and the JPanel maximum is used; after that
      // the maximum is pinned to the current size.
      if (getWidth() == 0) {
         result = super.getMaximumSize();
      }
      else {
         result = getSize();
      }
      
      return result;
   }

   @Override
   public Dimension getPreferredSize() {
      Dimension result;

      int componentCount = getComponentCount();
      // An empty panel starts from the JPanel preferred size and then has the constraints applied.
      if (componentCount == 0) {
         // For an empty container, start from the unconstrained Panel size.
         Rectangle bounds = new Rectangle(super.getPreferredSize());

         result = applyConstraints(bounds).getSize();
      }
      else {
         Component myComponent = getComponent(0);
         
         if (myComponent instanceof DisplayOnlyTextPane) {
            DisplayOnlyTextPane pane = (DisplayOnlyTextPane) myComponent;
            // An empty document contributes an empty rectangle; otherwise the pane's child union
            // without margins is clamped.
            Rectangle bounds = pane.getDocument().getLength() == 0 ?
                  new Rectangle() :
                  pane.getChildUnion(context, false);

            result = applyConstraints(bounds).getSize();
         }
         else {
            Rectangle childUnion = null;
            Component[] componentChildren = getComponents();
            // Each other child is placed at its current location with its preferred size, and
            // children with a preferred width of 0 are skipped. For example, children at (0,0)
            // sized 40x12 and at (10,20) sized 30x10 union to a size of 40x30 before clamping. If
            // every child is skipped, the result is 0x0 with no constraints applied.
            for (Component next : componentChildren) {
               Rectangle bounds = next.getBounds();
               Dimension preferredSize = next.getPreferredSize();
               if (preferredSize.width == 0) {
               }
               else {
                  bounds.setSize(preferredSize);
                  if (childUnion == null) {
                     childUnion = bounds;
                  }
                  else {
                     Rectangle2D.union(bounds, childUnion, childUnion);
                  }
               }
            }
            result = (childUnion == null) ?
               new Dimension() :
               applyConstraints(childUnion).getSize();
         }
      }
      
      return result;
   }

   public Rectangle getWrappedTextBounds(
         CSSFormattingContext constrainingContext) {
      Rectangle result;

      if (hasDelegate()) {
         result = getDelegate().getWrappedTextBounds(constrainingContext);
      }
      else { // This is a non-text component
         // A non-text panel reports the origin of the constraining context's content box together
         // with the panel's own current size.
         result = constrainingContext.getContentBounds();
         result.setSize(getSize());
      }

      return result;
   }

   public boolean hasDelegate() {
      return delegate != null;
   }

   public void insertComponent(JComponent component) {

      getDelegate();
      if (delegate == null) {
         throw new UnsupportedOperationException();
      }
      delegate.insertComponent(component);
   }   

   public void insertIcon(Icon icon) {
      
      getDelegate();
      if (delegate == null) {
         throw new UnsupportedOperationException();
      }
      delegate.insertIcon(icon);
   }   
   
   public void layoutChildren(CSSFormattingContext context) {
      Component[] components = getComponents();
      
      // Only text-pane children are asked to lay out; other components keep their bounds.
      for (Component component : components) {
         if (component instanceof DisplayOnlyTextPane) {
            ((CSSTextDelegate) component).layoutChildren(context);
         }
      }
   }   
   
   @Override
   public synchronized void removeMouseListener(MouseListener l) {
      // Unlike addMouseListener, removal reaches every current child regardless of the context
      // type.
      Component[] componentChildren = getComponents();

      for (Component next : componentChildren) {
         next.removeMouseListener(l);
      }

      super.removeMouseListener(l);
   }
   
   public void setAntiAlias(boolean antiAlias) {
      
      getDelegate();
      if (delegate == null) {
         throw new UnsupportedOperationException();
      }
      getDelegate().setAntiAlias(antiAlias);
   }   
   
   public void setDimensions() {
      CSSBoxDimensions boxDimensions = context.getBoxDimensions();
      CSSStyle style = context.getBoundingBlock();

      // Set a MatteBorder in the border color when the style has a border
      if (style.getBorder().isEmpty() == false) {
         // A new matte border in the border color is installed only when there is none or its
         // insets differ from the computed ones, so repeated calls with unchanged insets keep the
         // existing border.
         Insets borderInsets = boxDimensions.getBorderInsets();
         Border myBorder = getBorder();
         
         if (myBorder == null || 
               myBorder.getBorderInsets(this).equals(borderInsets) == false) {
            CSSBorderColor borderColor = style.getBorderColor();
            setBorder(new MatteBorder(
               borderInsets,
               borderColor.getValue().getValue()));
         }
      }

      // Requires the context to have a parent; the panel's bounds are its border box measured
      // relative to the parent's border box.
      CSSBoxDimensions parentDimensions = context.
         getParent().getBoxDimensions();

      Rectangle bounds = boxDimensions.getBorderBoundsRelativeToParentBorder(
            parentDimensions);

      setBounds(bounds);
      if (hasDelegate()) {
         // The text pane gets the content box after applyPositionTo has adjusted it.
         Rectangle delegateBounds = boxDimensions.getContentBounds();
         boxDimensions.applyPositionTo(delegateBounds); 
         delegate.setBounds(delegateBounds);
      }
   }   
   
   protected void setContext(CSSFormattingContext context) {
      this.context = context;
   }   

   /**
    * Width is handled only when it is not auto. A positive used width replaces the width,
    * min-width then raises it, and max-width lowers it last, so the maximum wins. For example,
    * width 100 with min 120 and max 110 goes to 120 and then 110. The same rectangle is changed in
    * place and returned.
    */
   private Rectangle applyConstraints(Rectangle bounds) {
      CSSBox box = context.getBoundingBlock().getBox();
      CSSLengthContextView lengthContextView = context.getLengthContextView();
      
      // Apply width property with min/max overrides
      if (box.getWidth().isAuto() == false) {
         int widthConstraint = box.getWidth().getUsedValueInScaledPixels(
               lengthContextView);
   
         if (widthConstraint > 0) {
            bounds.width = widthConstraint;
         }
         
         CSSLengthProperty minWidth = box.getMinWidth();
         if (minWidth.isUnspecified() == false) {
            int width = minWidth.getUsedValueInScaledPixels(lengthContextView);
            
            if (width > bounds.width) {
               bounds.width = width;
            }
         }
         
         CSSMaxWidth maxWidth = box.getMaxWidth();
         if (maxWidth.isUnspecified() == false && 
               maxWidth.isNoneInstance() == false) {
            int width = maxWidth.getUsedValueInScaledPixels(lengthContextView);
            
            if (width < bounds.width) {
               bounds.width = width;
            }
         }
      }
      

      // Apply height property with min/max overrides
      if (box.getHeight().isAuto() == false) {
         // Height follows the same order as width, and a max-height of none is ignored.
         int heightConstraint = box.getHeight().getUsedValueInScaledPixels(
               lengthContextView);
   
         if (heightConstraint > 0) {
            bounds.height = heightConstraint;
         }
         
         CSSLengthProperty minHeight = box.getMinHeight();
         if (minHeight.isUnspecified() == false) {
            int height = minHeight.getUsedValueInScaledPixels(
               lengthContextView);
            
            if (height > bounds.height) {
               bounds.height = height;
            }
         }
         
         CSSMaxHeight maxHeight = box.getMaxHeight();
         if (maxHeight.isUnspecified() == false && 
               maxHeight.isNoneInstance() == false) {
            int height = maxHeight.getUsedValueInScaledPixels(
                  lengthContextView);
            
            if (height < bounds.height) {
               bounds.height = height;
            }
         }
      }
      
      return bounds;
   }   

   private CSSTextDelegate getDelegate() {
      // Creates the text pane once and adds it as a child, so later calls return the same pane.
      if (delegate == null) {
         delegate = new DisplayOnlyTextPane();
         add(delegate);
      }
      
      return delegate;
   }   
}
