package vue.exam.driver.control.providers;

/**
 * Estimates ability (theta) from item response data using Item Response Theory.
 * Uses Newton-Raphson maximization of the likelihood function and provides
 * standard error of the estimate (SEE).
 */
public final class ThetaEstimator {

	/**
	 * Create a new estimator.
	 * @param ability Initial ability.
	 * @param lowerBound Minimum estimated ability.
	 * @param upperBound Maximum estimated ability.
	 * @param maxSteps Maximum number of Newton-Raphson iterations.
	 * @param tolerance Value at which to decide if iterations are converging.
	 * @param clamp If true clamp estimates to lowerBound and upperBound.
	 */
	public ThetaEstimator(ThetaEstimate ability, double lowerBound, double upperBound, int maxSteps, double tolerance, boolean clamp) {
		if (ability == null)
			throw new IllegalArgumentException(messages[0]);
		if (lowerBound > upperBound)
			throw new IllegalArgumentException(messages[3]);
		if (maxSteps < 1)
			throw new IllegalArgumentException(messages[1]);
		if (tolerance >= 1)
			throw new IllegalArgumentException(messages[2]);
		this.estimate = ability;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.maxSteps = maxSteps;
		this.convergenceThreshold = tolerance;
		this.clamp = clamp;
	}

	/**
	 * Estimate an examinee's ability from the given parameters.
	 * @param responses Pattern of right / wrong. Must be equal in length to parameters.
	 * @param discrimination Item discrimination.
	 * @param difficulty Item difficulties.
	 * @param guessing Item guessing.
	 * @return Ability estimate.
	 */
	public ThetaEstimate estimate(boolean[] responses, double[] discrimination, double[] difficulty, double[] guessing) {
		ThetaEstimate result = newtonRaphson(estimate.getTheta(), responses, discrimination, difficulty, guessing, true);
		if (clamp) {
			if (result.getTheta() > this.upperBound)
				result = new ThetaEstimate(this.upperBound, result.getStandardError());
			else if (result.getTheta() < this.lowerBound)
				result = new ThetaEstimate(this.lowerBound, result.getStandardError());
		}
		return result;
	}

	/**
	 * Estimate ability recursively, one item at a time.
	 * @param responses Must be as long as the above arrays.
	 * @param discrimination Item discrimination indices.
	 * @param difficulty Item difficulties.
	 * @param guessing Lower asymptote parameters.
	 * @return Ability estimate.
	 */
	public ThetaEstimate estimateSequential(boolean[] responses, double[] discrimination, double[] difficulty, double[] guessing) {
		ThetaEstimate result = estimate;
		for (int i = 0; i < responses.length; i++) {
			double priorV = result.getVariance();
			double priorSD = StrictMath.sqrt(priorV + (1 / (discrimination[i] * discrimination[i])));
			double z = (result.getTheta() - difficulty[i]) / priorSD;
			double pdf = normalPdf(z);
			double cdf = normalCdf(z);

			double l = 0;
			if (responses[i]) {
				l = pdf/(cdf + (guessing[i] / (1 - guessing[i])));
			} else {
				l = -pdf / (1 - cdf);
			}

			double e = result.getTheta() + (l * priorV / priorSD);
			double s2 = priorV - (l * priorV * priorV * (l + z) / (priorV + (1.0 / (discrimination[i] * discrimination[i]))));
			double posteriorSD = StrictMath.sqrt(s2);
			if (clamp) {
				if (e > this.upperBound)
					result = new ThetaEstimate(this.upperBound, posteriorSD);
				else if (e < this.lowerBound)
					result = new ThetaEstimate(this.lowerBound, posteriorSD);
				else
					result = new ThetaEstimate(e, posteriorSD);
			} else
				result = new ThetaEstimate(e, posteriorSD);
		}
		return result;
	}

	/**
	 * Attempt to find the first real root of the score function between `lowerBound`
	 * and `upperBound` using bisections with 5 iterations maximum.
	 * @param responses Examinee pattern of right / wrong responses.
	 * @param discrimination Item discriminations. Length must match `responses`.
	 * @param difficulty Item difficulties. Length must match `responses`.
	 * @param guessing Item guessing parameters length must match `responses`.
	 * @return The approximate root, or 0 if the score function has the same sign at both bounds.
	 */
	private double findRoot(boolean[] responses, double[] discrimination, double[] difficulty, double[] guessing) {
		double result = 0;
		double a = lowerBound, b = upperBound;
		double fA = score(a, responses, discrimination, difficulty, guessing);
		double fB = score(b, responses, discrimination, difficulty, guessing);

		if ((fA * fB) <= 0) {
			for (int i = 0; i < 5; i++) {
				double fResult = score(result, responses, discrimination, difficulty, guessing);
				if (fResult * fA > 0) {
					a = result;
					fA = fResult;
					result = (a + b) / 2;
				} else {
					b = result;
					result = (a + b) / 2;
				}
			}
		}

		return result;
	}

	/**
	 * Calculate the value of the score function at the given value of theta.
	 * @param theta Ability.
	 * @param responses Responses data.
	 * @param discrimination Item discriminations.
	 * @param difficulty Item difficulties.
	 * @param guessing Item guessings.
	 * @return The value of the function.
	 */
	private static double score(double theta, boolean[] responses, double[] discrimination, double[] difficulty, double[] guessing) {
		double D = 1.7;
		double upperBound = 200;
		double lowerBound = -200;
		double scoreA = 0.0;
		double scoreB = 0.0;
		for (int i = 0; i < responses.length; i++) {
			double exp = D*discrimination[i]*(theta - difficulty[i]);
			if (exp < lowerBound) {
				exp = lowerBound;
			}
			if (exp > upperBound) {
				exp = upperBound;
			}
			double rel = StrictMath.exp(exp);
			scoreA += discrimination[i] * rel / (1.0 + rel);
			scoreB += (responses[i] ? 1 : 0) * discrimination[i] * rel / (guessing[i] + rel);
		}
		return -(D * scoreA) + (D * scoreB);
	}

	/**
	 * Estimate an examinee's ability from the given parameters.
	 * Starts from a root found by bisection and does not apply
	 * the initial estimate as a prior.
	 * @param responses Pattern of right / wrong. Must be equal in length to parameters.
	 * @param discrimination Item discrimination.
	 * @param difficulty Item difficulties.
	 * @param guessing Item guessing.
	 * @return Ability estimate.
	 */
	public ConvergentEstimate estimateWithStdError(boolean[] responses, double[] discrimination, double[] difficulty, double[] guessing)  {
		double rootTheta = findRoot(responses, discrimination, difficulty, guessing);
		ConvergentEstimate result = newtonRaphson(rootTheta, responses, discrimination, difficulty, guessing, false);
		if (clamp) {
			if (result.getTheta() > this.upperBound) {
				result = new ConvergentEstimate(this.upperBound, result.getStandardError(), result.isConverged());
			} else if (result.getTheta() < this.lowerBound) {
				result = new ConvergentEstimate(this.lowerBound, result.getStandardError(), result.isConverged());
			}
		}
		return result;
	}

	/**
	 * Implementation of the Newton-Raphson method of finding
	 * a root of the score function which when found gives the
	 * most likely estimate of theta under IRT. This method will
	 * attempt at most maxSteps iterations before giving up.
	 * @param theta Initial ability.
	 * @param responses Pattern of right / wrong. Must be equal in length to parameters.
	 * @param discrimination Item discrimination parameters.
	 * @param difficulty Item difficulties. Must be equal in length to discrimination and guessing.
	 * @param guessing Item guessing parameters.
	 * @param applyPrior Indicates whether to apply the prior distribution when computing the value and derivative of the score function.
	 * @return Ability estimate.
	 */
	private ConvergentEstimate newtonRaphson(double theta, boolean[] responses, double[] discrimination, double[] difficulty, double[] guessing, boolean applyPrior) {
		double step = 1;
		double derivative = 0.0;
		boolean converged = false;
		for (int i = 0; i < maxSteps; i++) {
			double value = score(theta, responses, discrimination, difficulty, guessing);
			if (applyPrior) {
				value -= (theta - estimate.getTheta()) / estimate.getVariance();
			}
			derivative = secondDerivative(theta, responses, discrimination, difficulty, guessing);
			if (applyPrior) {
				derivative -= 1 / estimate.getVariance();
			}
			step = value / derivative;
			theta -= step;
			if (StrictMath.abs(step) <= convergenceThreshold) {
				converged = true;
				break;
			}
		}
		double standardError = (1 / StrictMath.sqrt(StrictMath.abs(derivative)));
		return new ConvergentEstimate(theta, standardError, converged);
	}

	/**
	 * Returns the probability density at a given point under the standard normal distribution.
	 * @param x The point at which to evaluate the density.
	 * @return The probability density.
	 */
	private static double normalPdf(double x) {
		double iSqrt2Pi = 0.398942280401433;
		double nsd = 1;
		double zero = 0;
		return (iSqrt2Pi * nsd) * StrictMath.exp((-0.5 * (x - zero) * (x - zero)) / (nsd * nsd));
	}

	/**
	 * Returns the approximate area of the normal distribution from negative
	 * infinity to the given value of x.
	 * @param x The upper limit of the area.
	 * @return The approximate area under the curve between -infinity and the given value of x.
	 */
	private static double normalCdf(double x) {
		double β = 0.2316419;
		double b1 = 0.3193815;
		double b2 = -0.3565638;
		double b3 = 1.781478;
		double b4 = -1.821256;
		double b5 = 1.330274;
		double px = 1.0 / (1.0 + β * StrictMath.abs(x));
		double y = 1.0 - normalPdf(x) * px * (((((b5 * px + b4) * px) + b3) * px + b2) * px + b1);
		return x < 0 ? (1.0 - y) : y;
	}

	/**
	 * Calculate the value of the second derivative of the score function at the given
	 * value of theta.
	 * @param theta Ability.
	 * @param responses Responses data.
	 * @param discrimination Item discriminations.
	 * @param difficulty Item difficulties.
	 * @param guessing Item guessings.
	 * @return The value of the second derivative at position theta.
	 */
	private static double secondDerivative(double theta, boolean[] responses,
			double[] discrimination, double[] difficulty, double[] guessing) {
		double upperBound = 200;
		double lowerBound = -200;
		double scoreA = 0.0;
		double scoreB = 0.0;
		for (int i = 0; i < responses.length; i++) {
			double exp = 1.7 * discrimination[i] * (theta - difficulty[i]);
			if (exp < lowerBound) {
				exp = lowerBound;
			}
			if (exp > upperBound) {
				exp = upperBound;
			}
			double rel = StrictMath.exp(exp);
			scoreA += discrimination[i] * discrimination[i] * rel / ((1 + rel)*(1+rel));
			scoreB += ((responses[i] ? 1 : 0) * discrimination[i] * discrimination[i] * guessing[i] * rel) / ((guessing[i] + rel)*(guessing[i] + rel));
		}
		return -(2.89 * scoreA) + 2.89 * scoreB;
	}

	/**
	 * Return the initial estimate provided.
	 * @return The estimate originally provided.
	 */
	public ThetaEstimate getEstimate() { return this.estimate; }

	/**
	 * Returns the upper bound supplied.
	 * @return The upper bound supplied.
	 */
	public double getUpperBound() { return this.upperBound; }

	/**
	 * Returns the lower bound supplied.
	 * @return The lower bound supplied.
	 */
	public double getLowerBound() { return this.lowerBound; }

	public static final double tolerance = 0.0025;
	public static final int maxIterations = 75;

	/**
	 * The initial ability supplied.
	 */
	private final ThetaEstimate estimate;

	/**
	 * The upper bound of the ability estimate if provided.
	 */
	private final double upperBound;

	/**
	 * The lower bound of the ability estimate if provided.
	 */
	private final double lowerBound;

	/**
	 * Number of iterations of the Newton-Raphson method to allow before declaring failure to converge.
	 */
	private final int maxSteps;

	/**
	 * Size of changes in the Newton-Raphson method towards the end to decide the answer is converging.
	 */
	private final double convergenceThreshold;

	/**
	 * Indicates whether to clamp estimates between the lower and upper bounds.
	 */
	private final boolean clamp;

	/**
	 * Exception messages.
	 */
	private static final String[] messages;

	static {
		messages = new String[] { decode(""), decode(""), decode(""), decode("") };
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
					key = 25;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 70;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 25;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
