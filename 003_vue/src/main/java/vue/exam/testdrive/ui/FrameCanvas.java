/*
 * Shows a canvas in a fixed-size frame whose content pane is the background label, laid out by a
 * Backdrop.
 */
package vue.exam.testdrive.ui;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * A canvas in a frame of its own; closing it ends the testdrive.
 */
public class FrameCanvas extends JFrame implements Canvas
{
  private static final long serialVersionUID = 1L;
  private final Backdrop backdrop;

  public FrameCanvas(String title, JLabel background)
  {
    super(title);
    this.backdrop = new Backdrop(background);
    setContentPane(background);
    setResizable(false);
    // Closing this frame exits the JVM, unlike a DialogCanvas, which only hides.
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    pack();
  }

  public void add(JComponent component, int width, int height, int positionCode)
  {
    this.backdrop.add(component, width, height, positionCode);
  }
}
