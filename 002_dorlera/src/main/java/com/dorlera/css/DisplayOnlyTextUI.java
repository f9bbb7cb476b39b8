package com.dorlera.css;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledEditorKit;

  /**
   * The UI of DisplayOnlyTextPane: shows its StyledDocument with the styled views (wrapped
   * paragraphs, embedded components and icons) and paints the text anti-aliased when asked.
   * It extends BasicTextUI, since the text pane UIs require a JEditorPane.
   */
  public class DisplayOnlyTextUI extends BasicTextUI {
    private final EditorKit editorKit = new StyledEditorKit();
    private boolean antiAlias;

    public DisplayOnlyTextUI() {
      super();
    }

    @Override
    public EditorKit getEditorKit(JTextComponent component) {
      return editorKit;
    }

    @Override
    protected String getPropertyPrefix() {
      return "TextPane";
    }

    /**
     * Only CSS padding and borders put space around the text, so the look and feel's border,
     * which holds its margin, is taken off again.
     */
    @Override
    protected void installDefaults() {
      super.installDefaults();

      if (getComponent().getBorder() instanceof UIResource) {
        getComponent().setBorder(null);
      }
    }

    /**
     * Text views draw through the component's anti-alias hint, so it is set there; paintSafely
     * also turns it on for the graphics when asked.
     */
    public void setAntiAlias(boolean antiAlias) {
      this.antiAlias = antiAlias;
      JTextComponent component = getComponent();

      if (component != null) {
        component.putClientProperty(RenderingHints.KEY_TEXT_ANTIALIASING, textAntiAliasHint());
        component.repaint();
      }
    }

    @Override
    protected void paintSafely(Graphics g) {
      if (antiAlias && (g instanceof Graphics2D)) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntiAliasHint());
      }

      super.paintSafely(g);
    }

    private Object textAntiAliasHint() {
      return antiAlias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
    }
  }
