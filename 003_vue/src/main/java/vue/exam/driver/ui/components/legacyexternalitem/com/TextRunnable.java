/*
 * Reads the item's state text through getName on the apartment thread, storing it in result or any
 * failure in errors.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

class TextRunnable implements Runnable {
    TextRunnable(TextFetch fetch, String[] text, Throwable[] t) {
        textFetch = fetch;
        result = text;
        errors = t;
    }

    final TextFetch textFetch;

    final String[] result;

    final Throwable[] errors;

    @Override
    public void run() {
        try {
            result[0] = textFetch.outer.comItem.getName();
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
