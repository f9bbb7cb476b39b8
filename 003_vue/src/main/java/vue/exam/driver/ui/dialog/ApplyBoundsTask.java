/*
 * Runnable queued by BottomLeftResizeListener that moves its dialog to a precomputed location,
 * sets the precomputed size, and then revalidates so the layout follows the new bounds.
 */
package vue.exam.driver.ui.dialog;

import java.awt.Dimension;
import java.awt.Point;

class ApplyBoundsTask implements Runnable {
    final Point newLocation;
    final Dimension newSize;
    final BottomLeftResizeListener listener;

    ApplyBoundsTask(BottomLeftResizeListener listener,
        Point newLocation, Dimension newSize) {
        this.listener = listener;
        this.newLocation = newLocation;
        this.newSize = newSize;
    }

    public void run() {
        listener.dialog.setLocation(newLocation);
        listener.dialog.setSize(newSize);
        listener.dialog.validate();
    }
}
