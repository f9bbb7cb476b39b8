package vue.exam.driver.info;

/**
 * What identifies the exam delivered: its name, the client it is delivered
 * for, the client's score report number, the registration and the series.
 */
public interface ExamInfo {

	/**
	 * @return The name of the exam.
	 */
	String getName();

	/**
	 * @return The name of the client the exam is delivered for.
	 */
	String getClientName();

	/**
	 * @return The client's score report number.
	 */
	String getClientScoreReportNumber();

	/**
	 * @return The id of the candidate's registration for the exam.
	 */
	String getRegistrationId();

	/**
	 * @return The code of the exam series.
	 */
	String getSeriesCode();
}
