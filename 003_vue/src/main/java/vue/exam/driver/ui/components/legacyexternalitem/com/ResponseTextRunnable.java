/*
 * Reads one response text on the apartment thread, storing it in result or the failure in errors.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

class ResponseTextRunnable implements Runnable {
    ResponseTextRunnable(ResponseTextFetch fetch, String[] text, Throwable[] t) {
        textFetch = fetch;
        result = text;
        errors = t;
    }

    final ResponseTextFetch textFetch;

    final String[] result;

    final Throwable[] errors;

    @Override
    public void run() {
        try {
            // The response type's ordinal is the position asked for, so reordering that enum
            // changes the text read.
            result[0] = textFetch.outer.comItem.getNameAt(ResponseTextFetch.responseTypeOf(textFetch).ordinal());
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
