package vue.exam.driver.ui.components.legacyexternalitem.com;

/**
 * A call of a {@link ComBridge} that runs on the item window's apartment
 * thread while the bridge is connected.
 *
 * @param <T> the type of the call's value
 */
abstract class StaTask<T> {
    StaTask(ComBridge outer, AccessMarker marker) {
    }

    /**
     * @return the value of the call
     */
    protected abstract T execute();
}
