package com.dorlera.css;

import com.dorlera.util.Validator;
import com.dorlera.xhtml.XHTMLComponentFactory;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

public class CSSTextFormattingContext
   extends CSSInlineFormattingContext {

   private final CSSWhiteSpace.Behavior behavior;
   private final StringBuilder document = new StringBuilder();
   private final CSSWhiteSpace.StatefulToken state = CSSWhiteSpace.makeStatefulToken();

   public CSSTextFormattingContext() {

      // behavior stays null here, and that null is passed to every whitespace process call.
      behavior = null;

   } // CSSTextFormattingContext()

   public CSSTextFormattingContext(CSSFormattingContext parent) {

      super(parent);
      // boundingBlock is assigned by the superclass constructor, so behavior can only be read
      // after super(parent).
      behavior = boundingBlock.getWhiteSpace().getValue();

   } // CSSTextFormattingContext()

   public CSSTextFormattingContext(CSSFormattingContext parent, CSSStyle boundingBlock) {

      super(parent, boundingBlock);
      behavior = boundingBlock.getWhiteSpace().getValue();

   } // CSSTextFormattingContext()

   /* begin public CSSFormattingContext overrides */
   public void addStyledTextTo(
      StyledDocument styledDocument,
      CSSWhiteSpace.StatefulToken state) {

      Validator.notNull("styledDocument", styledDocument);
      if (!isEnabled) return;

      MutableAttributeSet set = new SimpleAttributeSet();
      boundingBlock.addSwingAttributeTo(set);

      /*
       * Add styled (stateful) text to the styled document
       */
      int start = styledDocument.getLength();

      String text = CSSWhiteSpace.process(getText(), behavior, state);
      // This is the length after whitespace processing, which can differ from getText().length().
      int textLength = text.length();
      try {
         styledDocument.insertString(start, text, set);
      } catch (BadLocationException ex) {
         throw new IllegalArgumentException(ex);
      }

      /*
       * Add paragraph attributes unrelated to text characteristics
       */
      CSSStyle.removeSwingAttributesFrom(set);

      // Character attributes have been stripped, so with replace set to true the paragraph
      // attributes come only from the direction of the run's paragraph and the alignment; leading
      // and trailing resolve against that direction. The alignment is written as its value, so
      // that the unspecified default, leading, is written too and not read as left.
      getParagraphStyle().getBox().getDirection().addSwingAttributeTo(set);
      CSSTextAlign align = CSSTextAlign.make(boundingBlock.getBox().getAlignment().getValue());
      align.addSwingAttributeTo(set);
      styledDocument.setParagraphAttributes(start, textLength, set, true);

      /*
       * Now, let the superclass fill in any child text
       */
      super.addStyledTextTo(styledDocument, state);

   } // addStyledTextTo()

   public void append(char next) {

      if (!canAppendText()) return;
      // A single char is processed as the range 0 to 1 of a one-element array.
      document.append(CSSWhiteSpace.process(new char[]{
         next
      }, 0, 1, behavior, state));

   } // append()

   public void append(String next) {

      if (!canAppendText()) return;
      document.append(CSSWhiteSpace.process(next.toCharArray(), 0, next.length(), behavior, state));

   } // append()

   public void append(char ch[], int start, int length) {

      if (!canAppendText()) return;
      // CSSWhiteSpace.process takes an end index, not a length: start 2 with length 3 passes 2 and
      // 5.
      document.append(CSSWhiteSpace.process(ch, start, start + length, behavior, state));

   } // append()

   public boolean canAppendText() {
      return isEnabled;
   } // canAppendText()

   protected StringBuilder getDocument() {
      return document;
   } // getDocument()

   /**
    * Ensures the minimum height is at least one line of text.
    */
   public Dimension getMinimumSize() throws IllegalStateException {

      Dimension minimumSize = super.getMinimumSize();
      int lineHeight = boundingBlock.getUsedLineHeightInScaledPixels();
      // With a minimum height of 10 and a line height of 18, the result is 18.
      if (minimumSize.height < lineHeight) {
         minimumSize.height = lineHeight;
      }
      return minimumSize;

   } // getMinimumSize()

   public JComponent getRecommendedPanel() {

      DisplayOnlyTextPane textPane = new DisplayOnlyTextPane();
      textPane.setAntiAlias(boundingBlock.getAntiAlias().getValue());
      textPane.setBeginningOfLine(parent.isBlock() || getParent().isAbsolutelyPositioned());

      MutableAttributeSet set = new SimpleAttributeSet();
      boundingBlock.addSwingAttributeTo(set);
      textPane.append(getText(), set, behavior);
      return textPane;

   } // getRecommendedPanel()

   public String getText() {
      return document.toString();
   } // getText()

   public int getTextLength() {
      return document.length();
   } // getTextLength()

   public boolean isText() {
      return true;
   } // isText()

   public void makeComponents(Container container, XHTMLComponentFactory factory) {

      Validator.notNull("factory", factory);
      if (!isEnabled) return;
      makeMyComponent(container, factory);

   } // makeComponents()

   public void makeMyComponent(Container container, XHTMLComponentFactory factory) {

      if (!isEnabled) return;

      // componentMade is set even when the factory returns null, so a null component is not
      // requested again.
      if (!componentMade && factory != null) {
         component = factory.getText(this);
         componentMade = true;
         boundingBlock.applyStyle(component);

         // A component that is the container itself is neither wrapped nor added to the parent.
         if (component != null && component != container) {
            component = applyBorderAndPadding(component, factory);

            if (parent != null) {
               parent.addChildComponent(component);
            }
         }
      }

   } // makeMyComponent()

   public void setBeginningOfBlock(boolean isBeginning) {
      // This changes the shared whitespace state that later append calls use.
      state.setBeginningOfLine(isBeginning);
   } // setBeginningOfBlock()

   /* end public CSSFormattingContext overrides */

} // CSSTextFormattingContext
