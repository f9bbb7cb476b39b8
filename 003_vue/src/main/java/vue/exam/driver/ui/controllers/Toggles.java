package vue.exam.driver.ui.controllers;

/**
 * A switch the search code reads; it stays off.
 */
final class Toggles {

    static boolean enabled = false;

    private Toggles() {
    }
}
