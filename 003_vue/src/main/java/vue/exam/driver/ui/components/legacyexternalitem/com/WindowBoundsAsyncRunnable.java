package vue.exam.driver.ui.components.legacyexternalitem.com;

class WindowBoundsAsyncRunnable implements Runnable {
    WindowBoundsAsyncRunnable(WindowBoundsAsync task, int left, int top, int width, int height, Throwable[] t) {
        boundsTask = task;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        errors = t;
    }

    final WindowBoundsAsync boundsTask;

    final int left;

    final int top;

    final int width;

    final int height;

    final Throwable[] errors;

    @Override
    public void run() {
        try {
            if (!boundsTask.outer.comItem.hitTest(left, top, width, height)) {
                throw new IllegalStateException("The external item window could not be sized");
            }
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
