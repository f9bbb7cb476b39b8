package vue.exam.driver.ui.inputs;

import java.io.Serializable;

/**
 * A response value held by an input component: what the candidate selected,
 * typed or clicked. Responses are stored with the item, so they are
 * serializable.
 */
public interface InputDescriptor extends Serializable {
}
