package vue.exam.core.script.api;

import com.dorlera.util.Date;

import java.text.DateFormat;
import java.util.LinkedList;
import java.util.List;

import vue.exam.core.util.Duration;

/**
 * The <code>ImmutableSystem</code> interface provides access to system/application-wide information used within script
 * to perform test-related operations.
 */
public interface ImmutableSystem extends Scriptable {

    /**
     * Get a defined duration that matches the duration element with the specified identifier and has a firstItemOccurence
     * matiching the itemOccurenceStartValue and a lastItemOccurence matching the itemOccurenceEndValue.
     *
     * @param identifier Identifier describing the duration element.
     * @param itemOccurenceStartValue value for firstItemOccurence.
     * @param itemOccurenceEndValue value for lastItemOccurence.
     * @return The adjusted duration (see {@linkplain Duration#getDeltaDuration()} and {@linkplain Duration#getDuration()}).
     */
    Duration findAdjustedDuration(String identifier, String rootSectionIdentifier, String itemOccurenceStartValue, String itemOccurenceEndValue);

    /* Global System Methods */

    /**
     * Formats a date object to the <code>:dateTime</code> format of XML/QTI.
     *
     * @param date The date to format.
     *
     * @return The date formatted in a string.
     */
    String formatDate(Date date);

    /**
     * Formats a date object to the specified.
     *
     * @param date   The date to format.
     * @param format The instance to use to format the date.
     */
    String formatDate(Date date, DateFormat format);

    /**
     * Retrieve a hard-corded string label for a given action. This method does not check for existence of items, sections, etc.
     *
     * @param action The action to be labeled.
     */
    String getActionLabel(final ImmutableSystemImpl.Action action);

    /**
     * Retrieves all of the reporting groups configured in the packaged assessment content.
     *
     * @return The collection of reporting groups or an empty list if no reporting groups are defined
     */
    List<ImmutableReportingGroup> getAllReportingGroups();

    /**
     * Retrieves all of the sections configured in the packaged assessment content.
     *
     * @return The collection of all sections in the assessment.  The sections will be ordered as defined in the packaged
     * assessment content.  This method will also respect any pre-shuffling that may occur.
     */
    public List<ImmutableSection> getAllSections();

    /**
     * Retrieves the assessment section object which is the parent section object for the assessment test being taken.
     *
     * @return The parent section of all other sections or <code>null</code> if the engine state is invalid.
     */
    ImmutableSection getAssessment();

    /**
     * Retrieves the information about the center in which the candidate is testing.
     *
     * @return The center information.
     */
    ImmutableCenter getCenterInformation();

    /**
     * Retrieves the current item.
     *
     * @return The item that the user is currently viewing or <code>null</code> if the user is not currently viewing an
     * item or if there is an invalid engine state.
     */
    ImmutableItem getCurrentItem();

    /**
     * The page number for the most recently displayed page. If the user is currently on page 6, then 6 will be
     * returned.
     * <p/>
     * This value will be identical to the result retrieved by calling {@code getPageNumber} from within an case element
     * that evaluates its condition to true, as the <i>case</i> element is evaluated in a scope that is one page
     * <i>AFTER</i> the {@code Section.currentItem} and is already applying the QTI rule to move to the next page (if
     * applicable).
     *
     * @return The page number
     */
    int getCurrentPageNumber();

    /**
     * Retrieves the current section.
     *
     * @return The current section being viewed by the user or <code>null</code> if the engine state is invalid.
     */
    ImmutableSection getCurrentSection();

    /**
     * Retrieves the delivery session information that is associated with this test taking experience.
     *
     * @return The delivery session information.
     */
    ImmutableDelivery getDeliveryInformation();

    /**
     * A method to retrieve all text that was typed on a Text Entry page.
     *
     * @return list of Strings containing the text that was entered on Text Entry Pages or empty List if the user has not visited that any Text Entry Pages.
     */
    @Deprecated
    List<String> getDisplayTextResponses(String startIdentifier, String endIdentifier);

    /**
     * Retrieves the information about the exam for which this test taking experience is based upon.
     *
     * @return The exam information or <code>null</code> if this information is unknown.
     */
    ImmutableExam getExamInformation();

    /**
     * Retrieves an item if the item is part of a section.
     *
     * @param externalIdentifier The external identifier that uniquely identifies an item from within a section.
     *
     * @return The item or <code>null</code> if an item if not found to match the requested external identifier.
     */
    ImmutableItem getItem(String externalIdentifier);

    /**
     * A method to retrieve the number of pages (fixed + dynamic) the test contains.  Implementors of the interface
     * should be aware that there could be a computational cost associated with this value.
     *
     * @return The number of pages contained in the current test.
     */
    int getNumberOfPages();

    /**
     * A method to retrieve the names of all Open Workflow (OW) and Open Exam (OE) object banks.
     */
    List<String> getOpenObjectBankNames();

    /**
     * Retrieves all entries (i.e. a group of items and/or a number of displayed elements) for the page.
     *
     * @return The immutable collection of page entries.
     */
    @Deprecated
    LinkedList<ImmutablePageEntry> getPageEntries();

    /**
     * Retrieves all page entries (i.e. a group of items and/or a number of displayed elements) for the page that are in
     * the current section.
     *
     * @param currentSectionIdentifier Must be <code>null</code> as the current section is hardcoded into the mthod.
     *
     * @return The immutable collection of page entries.
     */
    @Deprecated
    LinkedList<ImmutablePageEntry> getPageEntries(String currentSectionIdentifier);

    /**
     * Retrieves a reporting group if any reporting groups are configured in the packaged assessment content.
     *
     * @param id The identifier that uniquely identifies a reporting group.
     *
     * @return The reporting group or <code>null</code> if a group is not found to match the requested id.
     */
    ImmutableReportingGroup getReportingGroup(final String id);

    /**
     * Retrieves the response for the requested global response.
     *
     * @param responseIdentifier The identifer that uniquely identifies a response.
     *
     * @return The response, or <code>null</code> if the requested response did not have one.
     */
    ImmutableResponse getResponse(String responseIdentifier);

    /**
     * Retrieves an individual section given a section identifier.
     *
     * @param sectionIdentifier The identifier of the section requested.
     *
     * @return The section for the given identifier.
     */
    ImmutableSection getSection(String sectionIdentifier);

    /**
     * Retrieves a section and an associated score for that section from the previous state.
     *
     * @param sectionIdentifier The section identifier to get the score from
     * @param scoreVariable     The variable name for the score, e.g. score or category, to request the score for.
     *
     * @return The score for the sectionIdentifier
     */
    @Deprecated
    String getSectionScore(String sectionIdentifier, String scoreVariable);

    /**
     * Retrieves the user associated with the test taking experience.
     *
     * @return The user information.
     */
    ImmutableUser getUser();

    /**
     * Checks if the specified item is part of a section.
     *
     * @param externalIdentifier The external identifier that uniquely identifies an item from within a section.
     *
     * @return <code>true</code> if the item is within a section, <code>false</code> otherwise.
     */
    boolean hasItem(String externalIdentifier);

    /**
     * Checks if the specified reporting group is configured in the packaged assessment content.
     *
     * @param id The identifier that uniquely identifies a reporting group.
     *
     * @return <code>true</code> if the reporting group is configured, <code>false</code> otherwise.
     */
    boolean hasReportingGroup(final String id);

    /**
     * A utility method for determining whether or not the current candidate has responded to the item identified by
     * <code>responseIdentifier</code>.
     *
     * @param responseIdentifier The identifier that uniquely identifies a response.
     *
     * @return <code>true</code> if the user has responded to the item corresponding to the requested
     *         identifier... <code>false</code> otherwise.
     */
    boolean hasResponse(String responseIdentifier);

    /**
     * Checks if the specified section is part of the assessment content. Note that this is a utility method to determine
     * if the requested section is part of the assessment content (flattened content). It does not indicate that the
     * candidate has access to view it, as it may or may not respect the predefined sections.
     *
     * @param sectionIdentifier The section identifier of interest.
     *
     * @return <code>true</code> if the requested section identifer corresponds to a real section in the assessment
     *         content, <code>false</code> otherwise.
     */
    boolean hasSection(final String sectionIdentifier);

    /** Writes the given throwable to the test taker's log. */
    void log(Throwable t);

    /**
     * Writes the given message to the test taker's log.
     *
     * @param message The message to log.
     */
    void log(String message);

}
