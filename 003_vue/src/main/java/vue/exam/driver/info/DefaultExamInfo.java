package vue.exam.driver.info;

/**
 * The {@link ExamInfo} of a delivery, as its initializer gives it.
 */
public class DefaultExamInfo implements ExamInfo {

	private final String name;
	private final String clientName;
	private final String clientScoreReportNumber;
	private final String registrationId;
	private final String seriesCode;

	/**
	 * @param name The name of the exam.
	 * @param clientName The name of the client.
	 * @param clientScoreReportNumber The client's score report number.
	 * @param registrationId The id of the registration.
	 * @param seriesCode The code of the exam series.
	 */
	public DefaultExamInfo(
			final String name,
			final String clientName,
			final String clientScoreReportNumber,
			final String registrationId,
			final String seriesCode
	) {
		this.name = name;
		this.clientName = clientName;
		this.clientScoreReportNumber = clientScoreReportNumber;
		this.registrationId = registrationId;
		this.seriesCode = seriesCode;
	}

	public String getName() {
		return name;
	}

	public String getClientName() {
		return clientName;
	}

	public String getClientScoreReportNumber() {
		return clientScoreReportNumber;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public String getSeriesCode() {
		return seriesCode;
	}
}
