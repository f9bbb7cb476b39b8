package vue.exam.driver.info;

/**
 * A postal address.
 */
public class Address {

	private final String[] addressLines;
	private final String city;
	private final String state;
	private final String postalCode;
	private final String country;

	/**
	 * @param addressLines The street lines of the address.
	 * @param city The city.
	 * @param state The state or region.
	 * @param postalCode The postal code.
	 * @param country The country.
	 */
	public Address(
			final String[] addressLines,
			final String city,
			final String state,
			final String postalCode,
			final String country
	) {
		this.addressLines = addressLines.clone();
		this.city = city;
		this.state = state;
		this.postalCode = postalCode;
		this.country = country;
	}

	/**
	 * @return A copy of the street lines of the address.
	 */
	public String[] getAddressLines() {
		return addressLines.clone();
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getCountry() {
		return country;
	}
}
