package vue.exam.driver.ui.components.legacyexternalitem.com;

/**
 * Marks the constructors of the {@link ComBridge} tasks that the bridge calls.
 */
final class AccessMarker {
    private AccessMarker() {
    }
}
