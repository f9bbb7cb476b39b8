package com.dorlera.css;

import com.dorlera.css.exam.EmptyCaret;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

  /**
   * A display-only styled text component.
   * This wraps pieces to be displayed to the CSS width if needed.
   */
  public class DisplayOnlyTextPane extends JTextComponent implements CSSTextDelegate {
    /**
     * Scratch set shared by insertComponent and insertIcon. It is emptied before each use so one
     * placeholder's component or icon never carries into the next.
     */
    private final MutableAttributeSet attr = new SimpleAttributeSet();
    private boolean isDoneAppending;
    /**
     * Content bounds from the last layout, used to skip layout when nothing changed. doneAppending
     * sets it to null so the next layoutChildren always runs.
     */
    private Rectangle lastBounds = new Rectangle();
    private StyledDocument model;
    private final CSSWhiteSpace.StatefulToken state;


    /**
     * Creates a non-editable pane without a caret, backed by a default StyledDocument.
     */
    public DisplayOnlyTextPane() {
      super();
      setEditable(false);
      isDoneAppending = false;
      setCaret(new EmptyCaret());
      // Whitespace state carried from one append to the next, so whitespace handling can depend on
      // earlier text.
      state = CSSWhiteSpace.makeStatefulToken();

      // getDocument() creates the model lazily; if it already ran, keep that model.
      if (model == null) {
        model = new DefaultStyledDocument();
      }
    }

    /**
    /* Append text to JTextPane with Bidi and alignment encoding
    /* @param str  text to append
    /* @param attrSet  text attributes
     */
    public void append(String str, AttributeSet attrSet) {
      append(str, attrSet, CSSWhiteSpace.Behavior.normal);
    }

    /**
     * Returns the text bounds placed at the content origin. Text that fits the content width is
     * returned unchanged; wider text is measured at the content width and the box dimensions are
     * updated to match.
     */
    public Rectangle getWrappedTextBounds(CSSFormattingContext constrainingContext) {
      Rectangle textBounds = getBounds();

      // Zero width means no bounds are assigned yet, so fall back to the preferred size.
      if (textBounds.width == 0) {
        textBounds.setSize(getPreferredSize());
      }

      CSSBoxDimensions dimensions = constrainingContext.getBoxDimensions();
      Rectangle contentBounds = dimensions.getContentBounds();
      textBounds.setLocation(contentBounds.x, contentBounds.y);

      if (textBounds.width <= contentBounds.width) {
        return textBounds;
      }

      // wrap
      setSize(contentBounds.getSize());
      // Measured after the setSize above, so the preferred size reflects the content width.
      contentBounds.setSize(getChildUnion(constrainingContext, false).getSize());
      dimensions.applyComponentBounds(contentBounds);

      return contentBounds;
    }

    /**
    /* Append text to JTextPane with Bidi and alignment encoding
    /* @param str  text to append
    /* @param attrSet  text attributes
    /* @param style  CSS white space style
     */
    public void append(String str, AttributeSet attrSet, CSSWhiteSpace.Behavior style) {
      if (isDoneAppending) {
        throw new IllegalStateException("Cannot append after done appending.");
      }

      // Text always goes at the end of the document.
      int offset = model.getLength();
      String inputToken = CSSWhiteSpace.process(str, style, state);

      try {
        // Special attributes -- set on paragraphs
        Boolean doLeft = (Boolean) attrSet.getAttribute(TextAttribute.RUN_DIRECTION);
        MutableAttributeSet setAt = new SimpleAttributeSet();

        if (doLeft != null) {
          setAt.addAttribute(TextAttribute.RUN_DIRECTION, doLeft);
        }

        int text = StyleConstants.getAlignment(attrSet);

        if (text != StyleConstants.ALIGN_LEFT) {
          StyleConstants.setAlignment(setAt, text);
        }

        // An unset first-line indent reads as 0 and is still copied; only negative indents are
        // left out.
        float tab = StyleConstants.getFirstLineIndent(attrSet);

        if (tab >= 0.0f) {
          StyleConstants.setFirstLineIndent(setAt, tab);
        }

        if (attrSet.isDefined(StyleConstants.LineSpacing)) {
          StyleConstants.setLineSpacing(setAt, StyleConstants.getLineSpacing(attrSet));
        }

        if (setAt.getAttributeCount() > 0) {
          // Applied before the insert, at the current end; replace is false so existing paragraph
          // attributes are merged, not cleared.
          model.setParagraphAttributes(offset, inputToken.length(), setAt, false);
        }

        model.insertString(offset, inputToken, attrSet);
      } catch (BadLocationException e) {
        throw new IllegalArgumentException(e);
      }
    }

    /**
     * Always true once constructed, since the constructor creates the model and nothing resets it
     * to null.
     */
    public boolean hasDelegate() {
      return model != null;
    }

    public void doneAppending() {
      isDoneAppending = true;
      // Null never equals the content bounds, so the next layoutChildren is forced to run.
      lastBounds = null;
      revalidate();
    }

    /**
    /* Determine the size of the component based on the CSS box
    /* If size is based on the element's content then get the preferred size
    /* otherwise just use the size of the current box of the element
    /* @return the size the child element will assume based on its parent.
     */
    public Rectangle getChildUnion(CSSFormattingContext context, boolean includeMargins) {
      Dimension preferred = getPreferredSize();
      Rectangle contentBounds = context.getContentBounds();

      // A zero auto width counts as unconstrained and takes the preferred width; otherwise the
      // narrower wins. E.g. preferred 300 in a 200 box gives 200, in a 0 box 300.
      if (context.getBoundingBlock().getWidth().isAuto()) {
        contentBounds.width = (contentBounds.width == 0) ? preferred.width
                                                         : Math.min(preferred.width, contentBounds.width);
      }

      if (context.getBoundingBlock().getHeight().isAuto()) {
        contentBounds.height = preferred.height ;
      }

      return contentBounds;
    }

    /**
    /* Report the model
    /* @return  a document model 
     */
    public Document getDocument() {
      if (model == null) {
        model = new DefaultStyledDocument();
      }

      return model;
    }

    /* Inserts a component into the document control
     */
    public void insertComponent(JComponent component) {
      if (isDoneAppending) {
        throw new IllegalStateException("Cannot insert component after done appending.");
      }

      attr.removeAttributes(attr);
      // One placeholder character carries this attribute, so the component takes one document
      // position.
      StyleConstants.setComponent(attr, component);

      // Any period will do.
      append(".", attr, CSSWhiteSpace.Behavior.pre);
    }

    /* Inserts an icon into the document control
     */
    public void insertIcon(Icon icon) {
      if (isDoneAppending) {
        throw new IllegalStateException("Cannot insert icon after done appending.");
      }

      attr.removeAttributes(attr);
      StyleConstants.setIcon(attr, icon);

      // Any period will do.
      append(".", attr, CSSWhiteSpace.Behavior.pre);
    }

    /**
     * Lays out this component inside the content box of the context,
     * aligned according to the bounding block's text alignment.
     */
    public void layoutChildren(CSSFormattingContext context) {
      CSSBoxDimensions dimensions = context.getBoxDimensions();
      Rectangle contentBounds = dimensions.getContentBounds();

      if (contentBounds.equals(lastBounds)) {
        return;
      }

      if (lastBounds == null) {
        lastBounds = new Rectangle();
      }

      // Copies the values, so later changes to contentBounds leave the cache alone.
      lastBounds.setBounds(contentBounds);

      Insets paddingInsets = dimensions.getPaddingInsets();
      Insets boxInsets = dimensions.getBorderInsets();

      // Offset inside this box by the left and top padding plus border.
      contentBounds.setLocation(paddingInsets.left + boxInsets.left, paddingInsets.top + boxInsets.top);
      // Set at full content width first so getChildUnion below measures at that width.
      setBounds(contentBounds);

      Rectangle bounds = getChildUnion(context, false);

      CSSStyle boundingBlock = context.getBoundingBlock();
      CSSTextAlign.Alignment alignment = boundingBlock.getBox().getAlignment().getValue();
      // Puts the text's right edge on the box's right edge. E.g. x 10, width 200, text 150 gives
      // 60; center gives 10 + 25 = 35.
      int rightAlignX = (contentBounds.x + contentBounds.width - bounds.width);

      // Leading is right in right-to-left blocks, trailing right in left-to-right ones; any other
      // value keeps the left edge.
      switch (alignment) {
        case right:
          contentBounds.x = rightAlignX;

          break;

        case center:
          contentBounds.x +=
            (contentBounds.width - bounds.width) / 2;

          break;

        case leading:
          if (!boundingBlock.isLeftToRight()) {
            contentBounds.x = rightAlignX;
          }

          break;

        case trailing:
          if (boundingBlock.isLeftToRight()) {
            contentBounds.x = rightAlignX;
          }

          break;
      }

      contentBounds.setSize(bounds.getSize());

      setBounds(contentBounds);

      if (context.getChildCount() == 0) {
        return;
      }

      CSSFormattingContext textContext = context.getChild(0);
      CSSBoxDimensions childDimensions = textContext.getBoxDimensions();
      childDimensions.applyComponentBounds(contentBounds);
    }

    public void setAntiAlias(boolean antiAlias) {
      // Relies on updateUI always installing DisplayOnlyTextUI; any other UI makes this cast fail.
      DisplayOnlyTextUI ui = (DisplayOnlyTextUI) DisplayOnlyTextPane.this.ui;
      ui.setAntiAlias(antiAlias);
    }

    public void setBeginningOfLine(boolean isBeginning) {
      state.setBeginningOfLine(isBeginning);
    }

    public String toString() {
      if (model == null) {
        return "null," + super.toString();
      }

      try {
        int length = model.getLength();

        if (length == 0) {
          return "," + super.toString();
        }

        String text = model.getText(0, length);

        return "'" + text + "'," + super.toString();
      } catch (BadLocationException e) {
        return e.toString() + "," + super.toString();
      }
    }

    public void updateUI() {
      setUI(new DisplayOnlyTextUI());
      invalidate();
    }
  }
