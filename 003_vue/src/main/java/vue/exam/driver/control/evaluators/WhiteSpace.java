package vue.exam.driver.control.evaluators;

/**
 * How white space is treated when text responses are compared.
 */
public enum WhiteSpace {
	/** Compare as given. */
	PRESERVE,
	/** Collapse runs of white space to one space. */
	COLLAPSE,
	/** Remove all white space. */
	REMOVE
}
