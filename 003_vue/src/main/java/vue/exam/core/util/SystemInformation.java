package vue.exam.core.util;

/**
 * A summary of the operating system and the Java runtime, for the start-up
 * log.
 */
public final class SystemInformation
{
	private SystemInformation()
	{
	}

	/**
	 * @return one line naming the operating system, its version and
	 *         architecture, the Java runtime and its vendor.
	 */
	public static String getSummary()
	{
		return System.getProperty("os.name") + ' ' + System.getProperty("os.version") + " ("
				+ System.getProperty("os.arch") + "), Java " + System.getProperty("java.version") + " ("
				+ System.getProperty("java.vendor") + ')';
	}
}
