package vue.exam.driver.control.sequencing;

import java.io.Serializable;

/**
 * Item response theory parameters of an item (three-parameter logistic model).
 */
public class IrtParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Double discrimination;
	private final Double difficulty;
	private final Double guessing;

	/**
	 * Create the parameters.
	 * @param discrimination Item discrimination (a).
	 * @param difficulty Item difficulty (b).
	 * @param guessing Lower asymptote (c).
	 */
	public IrtParameters(Double discrimination, Double difficulty, Double guessing) {
		this.discrimination = discrimination;
		this.difficulty = difficulty;
		this.guessing = guessing;
	}

	public Double getDiscrimination() {
		return discrimination;
	}

	public Double getDifficulty() {
		return difficulty;
	}

	public Double getGuessing() {
		return guessing;
	}
}
