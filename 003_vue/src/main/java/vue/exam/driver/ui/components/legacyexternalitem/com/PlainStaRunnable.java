/*
 * Checks on the apartment thread that the item is enabled; a disabled item or a failed call leaves
 * its Throwable in errors for the caller.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

class PlainStaRunnable implements Runnable {
    PlainStaRunnable(PlainStaCall call, Throwable[] t) {
        plainCall = call;
        errors = t;
    }

    final PlainStaCall plainCall;

    final Throwable[] errors;

    @Override
    public void run() {
        try {
            if (!plainCall.outer.comItem.isEnabled()) {
                throw new IllegalStateException("The external item is not enabled");
            }
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
