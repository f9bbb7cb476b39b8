package vue.exam.driver.control.providers;

/**
 * An estimate of theta and standard error of the estimate.
 */
public class ThetaEstimate {

	/**
	 * Return theta estimated.
	 *
	 * @return theta estimate.
	 */
	public double getTheta() {
		return theta;
	}

	/**
	 * Return standard error of the estimate.
	 *
	 * @return The standard error of the estimate.
	 */
	public double getStandardError() {
		return standardError;
	}

	/**
	 * Return the variance, the square of the standard error.
	 *
	 * @return variance estimated.
	 */
	public double getVariance() {
		return standardError * standardError;
	}

	/**
	 * Create a new estimate with the given theta and standard error of the estimate.
	 *
	 * @param theta The ability estimate.
	 * @param standardError The standard error of the estimate.
	 */
	public ThetaEstimate(double theta, double standardError) {
		this.theta = theta;
		this.standardError = standardError;
	}

	/**
	 * Return a String containing the standard error and theta estimate.
	 *
	 * @return String containing the standard error and theta estimate.
	 */
	@Override
	public String toString() {
		return messages[0] + theta + messages[1] + standardError + "";
	}

	private final double standardError;
	private final double theta;
	private static final String[] messages;

	static {
		messages = new String[] { decode(""), decode("") };
	}

	/**
	 * Decodes a stored message by XOR-ing each character with a repeating key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 16;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 14;
					break;
				default:
					key = 118;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
