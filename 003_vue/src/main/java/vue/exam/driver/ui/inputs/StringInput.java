/*
 * Holds one typed text as an immutable serializable response; toString returns that text
 * unchanged, including null when it was built with null.
 */
package vue.exam.driver.ui.inputs;

/**
 * A typed text response.
 */
public final class StringInput implements InputDescriptor {

    private static final long serialVersionUID = 1L;

    private final String text;

    public StringInput(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
