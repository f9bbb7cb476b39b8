package vue.exam.driver.ui.inputs;

import java.util.EventObject;

/**
 * Tells an {@link InputEventListener} that the response held by an input
 * component has changed.
 */
public class InputEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final InputDescriptor input;

    /**
     * @param source the component whose response changed
     * @param input the response the component holds now
     */
    public InputEvent(Object source, InputDescriptor input) {
        super(source);
        this.input = input;
    }

    /**
     * @return the response the component holds now
     */
    public InputDescriptor getInput() {
        return input;
    }
}
