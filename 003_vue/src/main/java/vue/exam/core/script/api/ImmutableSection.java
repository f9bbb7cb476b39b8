package vue.exam.core.script.api;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import vue.exam.core.util.Duration;

/**
 * The <code>ImmutableSection</code> interface provides access to information about a section under test.
 */
public interface ImmutableSection extends Groupable {

    /**
     * Retrieve the number of answerable items in this section. This value respects shared shared items and droppable
     * options.
     *
     * @return The number of answerable items in this section
     */
    int getAnswerableCount();

    /**
     * Get the number of answered items in this section. This value respects shared items and droppable options.
     *
     * @return The number of answered items
     */
    int getAnsweredCount();

    /**
     * Gets the collection of any child sections.
     *
     * @return The immutable collection of child sections. The collection will be empty if there are no child sections.
     */
    LinkedList<ImmutableSection> getChildSections();

    /**
     * Retrieve the number of items in this section that were answered correctly. This value respects shared items and
     * droppable options.
     *
     * @return The number of items answered correctly
     */
    int getCorrectCount();

    /**
     * Gets the cut score for this section.
     *
     * @return The cut score.
     */
    String getCutScore();

    /**
     * Retrieve the number of items in this section that were delivered, regardless of whether they were answered or
     * not.
     *
     * @return The number of items
     */
    int getDeliveredCount();

    /**
     * Retrieve the number of items in this section that are displayed to the user in one way or another. This value
     * respects shared items and droppable options. {@code displayCount = getAnswerableCount() + getUnscoredCount() }
     *
     * @return The number of items displayed to the user
     */
    int getDisplayCount();

    /**
     * Get the section duration in milliseconds. This value will be set to -1 if there is no duration for the
     * section.
     *
     * @return The duration in milliseconds or -1 if there is no duration for the section.
     */
    long getDuration();

    /**
     * Gets the grade (e.g. "Passed", "Failed") for this section.
     *
     * @return The grade.
     */
    String getGrade();

    /**
     * Retrieve the number of items in this section that were answered, but incorrectly. This value respects shared items
     * and droppable options.
     *
     * @return The number of items answered incorrectly
     */
    int getIncorrectCount();

    /**
     * Retrieves an item by its external identifier or <code>null</code> if there is no item found to match the
     * requested identifier. Note that this item does not have to exist in the section, it just needs to be under test
     * (i.e. the item may be located in a <code>QSectionScript</code>).
     *
     * @param externalIdentifier The external identifier that uniquely identifies an item.
     *
     * @return The item or <code>null</code> if no item if found to match the requested external identifier.
     */
    ImmutableItem getItem(String externalIdentifier);

    /**
     * Retrieve all of the items belonging to this section.
     *
     * @return The items within this section. The collection will return <code>null</code> if there are no items to be returned.
     */
    LinkedList<ImmutableItem> getItems();

    /**
     * Retrieve the section's metadata (i.e. custom key/value pairs as defined within the packaged assessment
     * content).
     *
     * @return The immutable copy of the section metadata.
     */
    Map getMetadata();

    /**
     * Retrieve the value for a key/value pair of metadata as defined within the packaged assessment content.
     *
     * @param key The key requested.
     *
     * @return The value associated with <code>key</code>... or <code>null</code> if there is no value associated with the
     * given key.
     */
    String getMetadataValue(String key);

    /**
     * Retrieves all entries (i.e. a group of items and/or a number of displayed elements) for the page.
     *
     * @return The immutable collection of page entries.
     */
    @Deprecated
    LinkedList<ImmutablePageEntry> getPageEntries();

    /**
     * Retrieves a specific page entry (i.e. a group of items and/or a number of displayed elements) for the page by
     * its identifier.
     * <p/>
     * Not all section elements are page entries (e.g. <code>assessmentItemRef</code>). Only those that are represented as containers
     * in the flattened instance will be retrievable as page entries. Otherwise, <code>null</code> will be returned.
     *
     * @param identifier The identifier for the page entry.
     *
     * @return The immutable page entry or <code>null</code> if no entry could be found to match that identifier.
     */
    @Deprecated
    ImmutablePageEntry getPageEntry(final String identifier);

    /**
     * Retrieves the parent section object.
     *
     * @return The parent of this section or <code>null</code> if there is no parent.
     */
    ImmutableSection getParent();

    /**
     * Gets the raw score for this section as either an integer value or float value. The number of decimals for a float
     * value is determined by the underlying OBBS representing the score.
     *
     * @return The raw score as an integer or float value.
     */
    String getRawScore();

    /**
     * Retrieve the score for this section, as a value of type integer or float, or <code>null</code> if the section
     * has since been evaluated or there is an unresolved response (i.e. this is the default score if a candidate doesn't
     * answer an item). This value is subject to any "Add one point for each item the candidate have answered"
     * configuration.
     *
     * @return The score
     */
    String getScore();

    /**
     * Retrieve the score for the specified score set within this section, as a value of type integer or float, or <code>null</code> if the section
     * has since been evaluated or there is an unresolved response (i.e. this is the default score if a candidate doesn't
     * answer an item). This value is subject to any "Add one point for each item the candidate have answered"
     * configuration.
     *
     * @return The score
     */
    @Deprecated
    String getScore(String scoreSetName);

    /**
     * Gets the max score for this section as either an integer value or float value.
     *
     * @return The max score as an integer or float value.
     */
    String getScoreMax();

    /**
     * Gets the min score for this section as either an integer value or float value.
     *
     * @return The min score as an integer or float value.
     */
    String getScoreMin();

    /**
     * Retrieve the number of items in this section that were scored This value respects shared shared items and
     * droppable options.
     *
     * @return The number of items able to be scored
     */
    int getScoredCount();

    /**
     * The SegmentedDuration for this section.
     *
     * @return The SegmentedDuration. The method will return null if there is no SegmentedDuration for the section.
     */
    Duration getSegmentedDuration();

    /**
     * Retrieve the <code>selectionNumber</code> of the <code>selection</code> in a <code>sectionPart</code>.
     *
     * @return The <code>selectionNumber</code> of the <code>selection</code> in a <code>sectionPart</code> or
     * <code>null</code> if the <code>sectionPart</code> does not contain a <code>selection</code>.
     */
    Integer getSelectedCount();

    /**
     * Retrieve the number of items in this section that were skipped. This value respects shared items and
     * droppable options.
     *
     * @return The number of items skipped
     */
    int getSkippedCount();

    /**
     * The time remaining for this section as a value of milliseconds or <code>null</code> if there is no duration for the
     * section.
     *
     * @return The time remaining in milliseconds or <code>null</code> if the section has no duration.
     */
    Long getTimeRemaining();

    /**
     * The time used for this section as a value of milliseconds or <code>null</code> if there is no duration for the
     * section.
     *
     * @return The time used in milliseconds or <code>null</code> if the parent section has no duration.
     */
    Long getTimeUsed();

    /**
     * Retrieves the title of the section based on those used in the packaged assessment content.
     *
     * @return The section title, or <code>null</code> if no title was provided.
     */
    String getTitle();

    /**
     * Get the total section duration in milliseconds. This value will be set to -1 if there is no duration for the
     * section (or segment). The duration returned will be the result of adding the section duration to all its ancestors durations.
     *
     * @return The duration in milliseconds or -1 if there is no duration for the section (or segment).
     */
    Long getTotalDuration();

    /**
     * The time remaining for this section as a value of milliseconds or <code>null</code> if there is no duration for the
     * section. The milliseconds returned will be the result of adding the time remaining to all its ancestors time remaining.
     *
     * @return The total time remaining in milliseconds or <code>null</code> if neither the section nor any parent section has a duration.
     */
    Long getTotalTimeRemaining();

    /**
     * The time used for this section as a value of milliseconds or <code>null</code> if there is no duration for the
     * section. The milliseconds returned will be the result of adding the time used to all its ancestors time used.
     *
     * @return The total time used in milliseconds or <code>null</code> if neither the section nor any parent section has a duration.
     */
    Long getTotalTimeUsed();

    /**
     * Retrieve the number of the items in this section that were answered but couldn't be scored, possibly because the
     * item uses manual scoring and a human grader exception was thrown. This value respects shared items and droppable
     * options.
     *
     * @return The number of items unable to be scored
     */
    int getUnscoredCount();

    /**
     * Retrieves a variable that was added by a script call from an item.
     *
     * @param name The variable name added by the script API
     *
     * @return The variable
     */
    ImmutableVariable getVariable(final String name);

    /**
     * Retrieve the set of names of variables used to carry state information between sections.
     *
     * @return The set of variable names.
     */
    Set<String> getVariableNames();

    /**
     * Gets the variable title that correlates to the variable name.
     *
     * @param name The variable name.
     *
     * @return The variable title.
     */
    String getVariableTitle(final String name);

    /**
     * Retrieve a variable's value.
     *
     * @param name The name of the variable.
     *
     * @return The variable value.
     */
    String getVariableValue(final String name);


    /**
     * Only use this method if you have a scenario where <code>selectCount</code> or <code>maxNumber</code> is used in a selection rule and this is set on the root section
     * (or section that contains section parts with selectCount of maxNumber set on section (or subsection) level), in the packaged content.
     *
     * @return true if the section uses selectCount or maxNumber and false if not
     */
    boolean hasSelectedCount();

    /**
     * Indicates if this section is an ancestor of the specified section.
     * <p/>
     * Lets say that root is the root section and there are two subsections: foo and bar. Then
     * <ul>
     * <li>root.isAncestor(foo) is true.</li>
     * <li>foo.isAncestor(root) is false.</li>
     * <li>foo.isAncestor(bar) is false.</li>
     * <li>foo.isAncestor(foo) is true.</li>
     * </ul>
     * Of course, one can perform this via calls to {@link #getParent()}.
     *
     * @param other The section of interest.
     *
     * @return <code>true</code> if this section is equal to or a deeply nested ancestor of <code>other</code>;
     * <code>false</code> if this section is an unrelated sibling of <code>other</code>.
     */
    boolean isAncestor(ImmutableSection other);

    /**
     * Indicates whether the section has been evaluated or not.
     *
     * @return true if the section was evaluated, otherwise false.
     */
    boolean isEvaluated();

    /**
     * Indicates whether the section has been scored or not.
     *
     * @return true if the section was scored, otherwise false.
     */
    boolean isScored();

}
