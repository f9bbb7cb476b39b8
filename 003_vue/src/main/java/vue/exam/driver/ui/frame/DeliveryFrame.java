package vue.exam.driver.ui.frame;

import javax.swing.JFrame;

/**
 * The window the delivery is shown in.
 */
public class DeliveryFrame {

    private final JFrame frame;

    /**
     * @param frame the window
     */
    public DeliveryFrame(JFrame frame) {
        this.frame = frame;
    }

    /**
     * @return the window
     */
    public JFrame getFrame() {
        return frame;
    }

    /**
     * Releases the window and the screen resources it holds.
     */
    public void release() {
        frame.dispose();
    }
}
