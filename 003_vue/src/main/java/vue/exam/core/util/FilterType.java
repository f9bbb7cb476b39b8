package vue.exam.core.util;

/**
 * The kind of filter an input row applies to its values.
 */
public enum FilterType
{
	/** The value is picked from a list of the available selections. */
	SELECTION,

	/** The value is typed text. */
	TEXT
}
