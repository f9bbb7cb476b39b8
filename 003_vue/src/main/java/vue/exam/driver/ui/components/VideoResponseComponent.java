package vue.exam.driver.ui.components;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.function.IntSupplier;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import vue.exam.driver.ui.inputs.InputDescriptor;
import vue.exam.driver.ui.inputs.InputEvent;
import vue.exam.driver.ui.inputs.VideoResponseInput;

/**
 * A video the candidate responds to by clicking on it while it plays. Each
 * press on the video adds the frame shown and the time of the press to the
 * {@link VideoResponseInput}. The presses are taken from the AWT event queue
 * ({@link MousePressListener}), so that presses on a player that handles its
 * own mouse events count too.
 */
public class VideoResponseComponent
  extends AbstractInputComponent
{
  private final JComponent video;
  private final IntSupplier frameSource;
  private final MousePressListener pressListener = new MousePressListener(this);
  private VideoResponseInput input = new VideoResponseInput();

  /**
   * @param video the component that shows the video
   * @param frameSource gives the number of the frame shown
   */
  public VideoResponseComponent(JComponent video, IntSupplier frameSource) {
    this.video = video;
    this.frameSource = frameSource;
  }

  /**
   * Starts taking presses.
   */
  public void start() {
    Toolkit.getDefaultToolkit().addAWTEventListener(pressListener, AWTEvent.MOUSE_EVENT_MASK);
  }

  /**
   * Stops taking presses.
   */
  public void stop() {
    Toolkit.getDefaultToolkit().removeAWTEventListener(pressListener);
  }

  /**
   * Records a press that falls on the video.
   */
  void mousePressed(MouseEvent event) {
    if (!isEditable() || !video.isShowing()) {
      return;
    }
    java.awt.Point point = SwingUtilities.convertPoint(event.getComponent(), event.getPoint(), video);
    if (!video.contains(point)) {
      return;
    }
    input.addResponse(frameSource.getAsInt(), event.getWhen());
    fireInputEvent(new InputEvent(this, input));
  }

  @Override
  public JComponent getComponent() {
    return video;
  }

  @Override
  public InputDescriptor getInput() {
    return input;
  }

  @Override
  public void setInput(InputDescriptor input) {
    this.input = (VideoResponseInput) input;
  }
}
