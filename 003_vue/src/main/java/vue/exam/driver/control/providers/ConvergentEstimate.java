package vue.exam.driver.control.providers;

/**
 * A {@link ThetaEstimate} that also tells whether the iterations that
 * produced it converged.
 */
public class ConvergentEstimate extends ThetaEstimate {

	/** True if the estimate converged within the allowed iterations. */
	private final boolean converged;

	/**
	 * Create an estimate.
	 * @param theta The ability estimate.
	 * @param standardError The standard error of the estimate.
	 * @param converged True if the iterations converged.
	 */
	public ConvergentEstimate(double theta, double standardError, boolean converged) {
		super(theta, standardError);
		this.converged = converged;
	}

	/**
	 * @return True if the iterations converged.
	 */
	public boolean isConverged() {
		return converged;
	}
}
