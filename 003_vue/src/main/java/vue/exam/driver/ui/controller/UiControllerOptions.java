package vue.exam.driver.ui.controller;

/**
 * The options the content controller is created with.
 */
public class UiControllerOptions {
}
