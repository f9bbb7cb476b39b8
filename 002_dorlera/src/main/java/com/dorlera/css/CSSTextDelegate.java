/*
 * Declares a text target that takes text runs with Swing attribute sets, optionally under a CSS
 * white-space behavior, plus inline components and icons, and exposes its Swing Document and
 * layout bounds against a formatting context.
 */
package com.dorlera.css;

import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;

public interface CSSTextDelegate {

   void append(
      String text,
      AttributeSet set);

   /**
    * Like the two-argument append, but the caller picks how white space in the text is treated.
    */
   void append(
      String text,
      AttributeSet set,
      CSSWhiteSpace.Behavior behavior);

   void doneAppending();

   Document getDocument();

   Rectangle getWrappedTextBounds(CSSFormattingContext container);

   Rectangle getChildUnion(
      CSSFormattingContext container,
      boolean isAbsolute);

   boolean hasDelegate();

   void insertComponent(JComponent component);

   void insertIcon(Icon icon);

   void layoutChildren(CSSFormattingContext container);

   void setAntiAlias(boolean shouldAntiAlias);

} // CSSTextDelegate
