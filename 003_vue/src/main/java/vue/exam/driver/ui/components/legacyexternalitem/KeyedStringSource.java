package vue.exam.driver.ui.components.legacyexternalitem;

/**
 * Supplies the strings an external item asks for by key.
 */
public interface KeyedStringSource {
    /**
     * @param key the key the item asks for
     * @return the string for the key
     */
    String getString(String key);
}
