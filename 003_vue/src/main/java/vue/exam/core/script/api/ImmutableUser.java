package vue.exam.core.script.api;

/**
 * The <code>ImmutableUser</code> interface provides access to information about the user associated with the test
 * taking experience.
 */
public interface ImmutableUser extends Scriptable {

    /**
     * Retrieves the given name of the user.  If the field is not present, then <code>null</code> will be returned.
     *
     * @return The first name of the user or <code>null</code> if that piece of information is not present.
     */
    String getFirstName();

    /**
     * Retrieves the full name of the user.  If the field is not present, then <code>null</code> will be returned.
     *
     * @return The full name of the user or <code>null</code> if this information is not present.
     */
    String getFullName();

    /**
     * Retrieves the family name of the user.  If the field is not present, then <code>null</code> will be returned.
     *
     * @return The last name of the user or <code>null</code> if this information is not present.
     */
    String getLastName();

    /**
     * Retrieves any middle name and/or initials as defined by the user. If this information is not present, then
     * <code>null</code> will be returned.
     *
     * @return The middle name or initials of the user or <code>null</code> if this information is not present.
     */
    String getMiddleName();

    /**
     * Retrieves the address of the user.
     *
     * @return The address of the user.
     */
    ImmutableAddress getPrimaryAddress();

    /**
     * Retrieves a primary ID.  The ID most likely refers to either a username or the user ID associated with the user
     * taking an exam.
     *
     * @return An ID used within the exam or <code>null</code> if no such ID is present.
     */
    String getPrimaryID();

    /**
     * Retrieves the salutation used within the name, if any.
     *
     * @return The salutation or <code>null</code> if this information is not present.
     */
    String getSalutation();

    /**
     * Retrieves a secondary or alternate ID.  The ID may represent a Social Security Number, a biometric identifier,
     * or any other ID chosen by the user.
     *
     * @return The secondary ID or <code>null</code> if the information is not present.
     */
    String getSecondaryID();

    /**
     * Retrieves the full name of the user as a lexicographically sortable string.  If this field is not populated in
     * the source instance data, then a generated value may not be present.
     *
     * @return The sortable name or <code>null</code> if no such name exists.
     */
    String getSortableName();

}
