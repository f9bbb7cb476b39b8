package vue.exam.driver.ui.inputs;

/**
 * A selected or not selected response, such as one option of a multiple-choice item.
 */
public final class BooleanInput implements InputDescriptor {

    private static final long serialVersionUID = 1L;

    private final boolean value;

    public BooleanInput(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
