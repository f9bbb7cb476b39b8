package vue.exam.driver;

/**
 * How the driver runs: offline, on this machine alone.
 */
public enum OperatingMode {

	/** The delivery runs on this machine without a connection to a host. */
	OFFLINE
}
