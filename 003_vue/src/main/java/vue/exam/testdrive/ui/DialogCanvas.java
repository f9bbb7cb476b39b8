/*
 * Shows a canvas in a fixed-size dialog whose content pane is the background label, laid out by a
 * Backdrop.
 */
package vue.exam.testdrive.ui;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * A canvas in a dialog, opened over the canvases of the pages.
 */
public class DialogCanvas extends JDialog implements Canvas
{
  private static final long serialVersionUID = 1L;
  private final Backdrop backdrop;

  public DialogCanvas(String title, JLabel background)
  {
    setTitle(title);
    this.backdrop = new Backdrop(background);
    // pack comes after the label is made the content pane, so the dialog takes the label's size.
    setContentPane(background);
    setResizable(false);
    // Closing only hides the dialog, so the same instance can be shown again with
    // setVisible(true).
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    pack();
  }

  public void add(JComponent component, int width, int height, int positionCode)
  {
    this.backdrop.add(component, width, height, positionCode);
  }
}
