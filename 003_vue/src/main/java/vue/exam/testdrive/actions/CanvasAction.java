/*
 * Makes its button open a canvas: each press calls setVisible(true) on the same canvas object,
 * which this class never hides.
 */
package vue.exam.testdrive.actions;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import vue.exam.testdrive.ui.Canvas;

/**
 * Opens a canvas.
 */
public class CanvasAction extends ButtonAction
{
  private final Canvas canvas;

  public CanvasAction(JButton button, Canvas canvas)
  {
    super(button);
    this.canvas = canvas;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.canvas.setVisible(true);
  }
}
