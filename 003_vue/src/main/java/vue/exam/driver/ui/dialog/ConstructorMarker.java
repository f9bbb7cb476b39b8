/*
 * Empty type, used only as an extra parameter that selects a package-visible constructor.
 */
package vue.exam.driver.ui.dialog;

class ConstructorMarker {
    ConstructorMarker() {
    }
}
