package vue.exam.driver.control.providers.timing;

/**
 * Where an adjustment of elapsed time comes from.
 */
public enum TimeAdjustmentSource {
	/** Adjusted by the section itself. */
	SECTION,
	/** Passed up from a child section. */
	CHILD_SECTION;

	/**
	 * @param value Name of a source, in any case; null or empty for none.
	 * @return The source, or null for none.
	 * @throws IllegalArgumentException if the name is not a source.
	 */
	public static TimeAdjustmentSource fromString(String value) {
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		return valueOf(value.trim().toUpperCase(java.util.Locale.ROOT));
	}
}
