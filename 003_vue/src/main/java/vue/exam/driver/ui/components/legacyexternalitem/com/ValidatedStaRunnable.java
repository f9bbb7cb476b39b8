/*
 * Opens an item file on the apartment thread by calling addEntry with the call's key, value and
 * options, recording any failure in errors.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

class ValidatedStaRunnable implements Runnable {
    ValidatedStaRunnable(ValidatedStaCall call, Throwable[] t) {
        validatedCall = call;
        errors = t;
    }

    final ValidatedStaCall validatedCall;

    final Throwable[] errors;

    @Override
    public void run() {
        try {
            // A false answer becomes an IllegalStateException naming the key, so the caller sees
            // which open failed.
            if (!validatedCall.outer.comItem.addEntry(ValidatedStaCall.keyOf(validatedCall),
                    ValidatedStaCall.valueOf(validatedCall), ValidatedStaCall.optionsOf(validatedCall))) {
                throw new IllegalStateException("The external item could not open " + ValidatedStaCall.keyOf(validatedCall));
            }
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
