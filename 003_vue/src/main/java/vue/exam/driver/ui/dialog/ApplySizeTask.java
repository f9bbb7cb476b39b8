/*
 * Runnable queued by BottomRightResizeListener that gives its dialog a precomputed size, leaving
 * the location as is, and then revalidates the layout.
 */
package vue.exam.driver.ui.dialog;

import java.awt.Dimension;

class ApplySizeTask implements Runnable {
    final Dimension newSize;
    final BottomRightResizeListener listener;

    ApplySizeTask(BottomRightResizeListener listener, Dimension newSize) {
        this.listener = listener;
        this.newSize = newSize;
    }

    public void run() {
        listener.dialog.setSize(newSize);
        listener.dialog.validate();
    }
}
