/*
 * Restores the item's state by passing the call's label to setName on the apartment thread,
 * recording any failure in errors.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

class LabelledStaRunnable implements Runnable {
    LabelledStaRunnable(LabelledStaCall call, Throwable[] t) {
        labelledCall = call;
        errors = t;
    }

    final LabelledStaCall labelledCall;

    final Throwable[] errors;

    @Override
    public void run() {
        try {
            labelledCall.outer.comItem.setName(LabelledStaCall.labelOf(labelledCall));
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
