/*
 * Tests ThetaEstimator, which estimates ability from right and wrong answers to six items under
 * the three-parameter logistic model. A, B and C hold each item's discrimination, difficulty and
 * guessing values. One test compares the maximum-likelihood, prior-weighted and sequential
 * estimates on the same answers, and the other narrows the bounds so the estimates are clamped.
 */
package vue.exam.driver.control.providers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 13: ability estimates under the three-parameter logistic model. */
class ThetaEstimatorTest {

	private static final double[] A = { 1.0, 1.2, 0.8, 1.5, 1.0, 0.9 };
	private static final double[] B = { -1.5, -0.5, 0.0, 0.5, 1.0, 1.5 };
	private static final double[] C = { 0.2, 0.2, 0.25, 0.2, 0.2, 0.2 };
	/**
	 * Four of six are right: the items at difficulty -1.5, -0.5, 0.0 and 1.0. The items at 0.5 and
	 * 1.5 are wrong.
	 */
	private static final boolean[] MIXED = { true, true, true, false, true, false };

	private static ThetaEstimator estimator() {
		// The estimator uses a prior built as ThetaEstimate(0, 1), bounds of -4 to 4, and the
		// class's own iteration limit and tolerance. The last flag is false here and true in the
		// clamping test.
		return new ThetaEstimator(new ThetaEstimate(0, 1), -4, 4, ThetaEstimator.maxIterations,
			ThetaEstimator.tolerance, false);
	}

	@Test
	void maximumLikelihoodConvergesAndThePriorPullsTowardsItsMean() {
		ConvergentEstimate mle = estimator().estimateWithStdError(MIXED, A, B, C);
		assertTrue(mle.isConverged());
		assertTrue(mle.getTheta() > 0 && mle.getTheta() < 4, mle.toString());
		assertTrue(mle.getStandardError() > 0);

		ThetaEstimate map = estimator().estimate(MIXED, A, B, C);
		// The prior centred at 0 pulls the estimate from the likelihood maximum toward 0 and gives
		// a smaller standard error.
		assertTrue(map.getTheta() > 0 && map.getTheta() < mle.getTheta(), map + " / " + mle);
		assertTrue(map.getStandardError() < mle.getStandardError());

		ThetaEstimate sequential = estimator().estimateSequential(MIXED, A, B, C);
		assertTrue(sequential.getTheta() > 0 && sequential.getStandardError() < 1, sequential.toString());

		// Turning the right answer on the easiest item into a wrong one must lower the estimate.
		boolean[] worse = MIXED.clone();
		worse[0] = false;
		assertTrue(estimator().estimateWithStdError(worse, A, B, C).getTheta() < mle.getTheta());
	}

	@Test
	void estimatesAreClampedToTheBounds() {
		// With bounds of -0.5 to 0.1, the mixed answers stop at the upper bound 0.1 and still
		// count as converged. With the easiest item wrong, the estimate stops at the lower bound
		// -0.5.
		ThetaEstimator narrow = new ThetaEstimator(new ThetaEstimate(0, 1), -0.5, 0.1, ThetaEstimator.maxIterations,
			ThetaEstimator.tolerance, true);
		ConvergentEstimate mle = narrow.estimateWithStdError(MIXED, A, B, C);
		assertEquals(0.1, mle.getTheta(), 0);
		assertTrue(mle.isConverged());
		assertEquals(0.1, narrow.estimate(MIXED, A, B, C).getTheta(), 0);
		boolean[] worse = MIXED.clone();
		worse[0] = false;
		assertEquals(-0.5, narrow.estimateWithStdError(worse, A, B, C).getTheta(), 0);
	}
}
