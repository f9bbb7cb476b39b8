package vue.exam.driver.persistence;

import java.util.Random;

import org.apache.log4j.Logger;

import vue.exam.core.persistence.Transaction;

/**
 * Makes the run-time exam of an assessment: seeds the providers' random
 * source ({@link MakeRuntimeExamHandler}).
 */
public class MakeRuntimeExam implements Transaction {

	private static final long serialVersionUID = 1L;

	/** Log of run-time exam creation. */
	static final Logger LOG = Logger.getLogger(MakeRuntimeExam.class);

	private final String assessmentName;
	private final Random random;

	public MakeRuntimeExam(String assessmentName, Random random) {
		this.assessmentName = assessmentName;
		this.random = random;
	}

	public String getAssessmentName() {
		return assessmentName;
	}

	public Random getRandom() {
		return random;
	}
}
