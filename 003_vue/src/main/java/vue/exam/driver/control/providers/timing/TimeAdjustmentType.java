package vue.exam.driver.control.providers.timing;

/**
 * What a time adjustment changes.
 */
public enum TimeAdjustmentType {
	/** The elapsed time. */
	ELAPSED_TIME,
	/** The time limit. */
	TIME_LIMIT;

	/**
	 * @param value Name of a type, in any case; null or empty for none.
	 * @return The type, or null for none.
	 * @throws IllegalArgumentException if the name is not a type.
	 */
	public static TimeAdjustmentType fromString(String value) {
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		return valueOf(value.trim().toUpperCase(java.util.Locale.ROOT));
	}
}
