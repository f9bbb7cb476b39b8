package vue.exam.driver.ui.components.legacyexternalitem.com;

class WindowBoundsSyncRunnable implements Runnable {
    WindowBoundsSyncRunnable(WindowBoundsSync task, int left, int top, int width, int height, Throwable[] t) {
        boundsTask = task;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        errors = t;
    }

    final WindowBoundsSync boundsTask;

    final int left;

    final int top;

    final int width;

    final int height;

    final Throwable[] errors;

    @Override
    public void run() {
        try {
            // The window takes the bounds at its place; the item is given them, and its answer is no sizing failure.
            boundsTask.outer.comWindow.setBounds(left, top, width, height);
            boundsTask.outer.comItem.contains(left, top, width, height);
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
