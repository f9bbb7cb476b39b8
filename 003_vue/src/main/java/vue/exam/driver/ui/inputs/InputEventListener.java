/*
 * Callback contract: implementations receive each InputEvent passed to handle.
 */
package vue.exam.driver.ui.inputs;

public interface InputEventListener {

    void handle(InputEvent inputEvent);
}
