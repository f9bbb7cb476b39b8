package vue.exam.driver.control.providers;

/**
 * Base type of the providers attached to run-time nodes and found with
 * {@link ItemInfo#getProvider(Class)}.
 */
public interface ControlProvider {
}
