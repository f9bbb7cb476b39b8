package vue.exam.driver.info;

import java.io.File;

/**
 * The directories of the driver's installation.
 */
public class InstallationInfo {

	/** The directories, in the order given. */
	private final File[] directories;

	/**
	 * @param installation The installation directory.
	 * @param program The directory of the program files.
	 * @param library The directory of the libraries.
	 * @param configuration The directory of the settings.
	 * @param content The directory of the exam content.
	 * @param results The directory the results are written to.
	 * @param logs The directory of the log files.
	 * @param temporary The directory of temporary files.
	 */
	public InstallationInfo(
			final File installation,
			final File program,
			final File library,
			final File configuration,
			final File content,
			final File results,
			final File logs,
			final File temporary
	) {
		this.directories = new File[] {
				installation, program, library, configuration, content, results, logs, temporary
		};
	}
}
