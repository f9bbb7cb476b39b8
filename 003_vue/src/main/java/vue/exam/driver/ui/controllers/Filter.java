package vue.exam.driver.ui.controllers;

import vue.exam.core.content.ContentNode;
import vue.exam.driver.control.items.Item;

/**
 * A check of delivered items, configured from exam content.
 */
public interface Filter {

    /**
     * Takes the settings of the check from a content node.
     */
    void readConfig(ContentNode config);

    /**
     * @return the name of the check
     */
    String getLabel();

    /**
     * @return true if the item is flagged by the check
     */
    boolean isSpaced(Item item);
}
