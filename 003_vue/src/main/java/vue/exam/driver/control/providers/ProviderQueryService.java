package vue.exam.driver.control.providers;

import java.util.List;
import java.util.Map;

import vue.exam.driver.control.evaluators.Variable;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.JournalState;

/**
 * Defines methods used to support variable retrieval by evaluators.
 */
public interface ProviderQueryService {

    /**
     * Return the variable with the given qualified name.
     *
     * @param qualifiedName The qualified name of the variable.
     * @return The variable object.
     */
    Variable getVariable(String qualifiedName);

    /**
     * Get service providers by the service class and filter.
     * @param provisionType Class used to register the services provider.
     * @param filter The filter to apply.
     * @return List of matching service providers.
     */
    @Deprecated
    List<? extends ControlProvider> findServices(Class<? extends ControlProvider> provisionType, ServiceProviderFilter filter);

    /**
     * Return the journal state for the given journal entry.
     *
     * @param item The item journal entry.
     * @return The journal state for the specified item.
     */
	@Deprecated
    JournalState getJournalState(ItemJournalEntry item);

    /**
     * Return the journal entries.
     *
     * @param includeBarred True if barred entries should also be returned.
     * @return The journal entries.
     */
    ItemJournalEntry[] getJournalEntries(boolean includeBarred);

    /**
     * The properties of a journal entry.
     *
     * @param entry The entry to get properties from.
     * @return Properties in the entry.
     */
    Map<String, Object> toProperties(ItemJournalEntry entry);

    /**
     * Name of this assessment.
     *
     * @return The name of this assessment.
     */
    String getTitle();

    /**
     * Current section.
     *
     * @return Information about the current section.
     */
    ItemInfo getSection();

}
