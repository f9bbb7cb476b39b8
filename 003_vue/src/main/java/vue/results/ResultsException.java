package vue.results;

/**
 * Results could not be read.
 */
public class ResultsException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param cause What stopped the results from being read.
	 */
	public ResultsException(Throwable cause) {
		super(cause);
	}
}
