package vue.exam.driver.ui.components.legacyexternalitem.events;

/**
 * Handles one command an external item sends; the result goes back to the
 * item in the variable this handler names.
 */
public interface ExternalItemEventHandler {
    /**
     * @param args the command's arguments
     * @return the result for the item
     * @throws Exception if the command cannot be handled
     */
    String handle(String args) throws Exception;

    /**
     * @return the name of the item variable that takes the result
     */
    String getResultVarName();
}
