/*
 * Declares no members, so implementing it, as FontSpec does, adds only a type tag.
 */
package vue.exam.driver.ui.components;

public interface ComponentMarker {
}
