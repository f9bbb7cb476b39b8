package vue.exam.driver.info;

/**
 * The candidate the delivery is for.
 */
public class UserInfo {

	private final String primaryID;
	private final String firstName;
	private final String middleName;
	private final String lastName;
	private final String salutation;
	private final String secondaryID;
	private final Address primaryAddress;
	private final Object secondaryAddress;

	/**
	 * @param primaryID The candidate's primary id.
	 * @param firstName The first name.
	 * @param middleName The middle name, empty for none.
	 * @param lastName The last name.
	 * @param salutation The salutation, empty for none.
	 * @param secondaryID The candidate's secondary id.
	 * @param primaryAddress The primary address.
	 * @param secondaryAddress A further address, or null.
	 */
	public UserInfo(
			final String primaryID,
			final String firstName,
			final String middleName,
			final String lastName,
			final String salutation,
			final String secondaryID,
			final Address primaryAddress,
			final Object secondaryAddress
	) {
		this.primaryID = primaryID;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.salutation = salutation;
		this.secondaryID = secondaryID;
		this.primaryAddress = primaryAddress;
		this.secondaryAddress = secondaryAddress;
	}

	public String getPrimaryID() {
		return primaryID;
	}

	public String getSecondaryID() {
		return secondaryID;
	}

	public String getSalutation() {
		return salutation;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	/**
	 * @return First, middle and last name, the empty ones left out.
	 */
	public String getFullName() {
		return join(join(firstName, middleName, " "), lastName, " ");
	}

	/**
	 * @return The last name, then the first and middle names after a comma.
	 */
	public String getSortableName() {
		return join(lastName, join(firstName, middleName, " "), ", ");
	}

	public Address getPrimaryAddress() {
		return primaryAddress;
	}

	private static String join(final String first, final String second, final String separator) {
		if (second == null || second.length() == 0) {
			return first == null ? "" : first;
		}
		if (first == null || first.length() == 0) {
			return second;
		}
		return first + separator + second;
	}
}
