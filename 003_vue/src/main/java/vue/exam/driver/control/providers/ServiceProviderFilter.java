package vue.exam.driver.control.providers;

/**
 * Filter applied when service providers are looked up.
 */
public interface ServiceProviderFilter {
}
