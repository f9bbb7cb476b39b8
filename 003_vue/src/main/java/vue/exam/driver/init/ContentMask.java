package vue.exam.driver.init;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import vue.core.EncodingOutputStream;

/**
 * The stored settings of a delivery: the mask entries (this installation's
 * settings, over the defaults) and the source entries (the defaults read
 * from the source files). Each entry has a key, a value and a description.
 * When the delivery is installable, the mask entries are stored in the
 * installation file, an exchange file.
 */
public class ContentMask {

	/**
	 * One setting.
	 */
	public static final class Entry {

		private final String key;
		private final String value;
		private final String description;

		Entry(final String key, final String value, final String description) {
			this.key = key;
			this.value = value;
			this.description = description;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		public String getDescription() {
			return description;
		}
	}

	private final List<Entry> maskEntries = new ArrayList<Entry>();
	private final List<Entry> sourceEntries = new ArrayList<Entry>();
	private Map<String, Integer> maskDefaults = Collections.emptyMap();
	private boolean installable;
	private File installationFile;

	/**
	 * @param key The key of the setting.
	 * @param value Its value.
	 * @param description Its description.
	 * @return A setting.
	 */
	public static Entry createEntry(final String key, final String value, final String description) {
		return new Entry(key, value, description);
	}

	/**
	 * @return The mask entries; entries added to the list are kept.
	 */
	public List<Entry> getMaskEntries() {
		return maskEntries;
	}

	/**
	 * @return The source entries; entries added to the list are kept.
	 */
	public List<Entry> getSourceEntries() {
		return sourceEntries;
	}

	/**
	 * @param installable True if the settings are stored on this machine.
	 */
	public void setInstallable(final boolean installable) {
		this.installable = installable;
	}

	/**
	 * @param installationFile The file the settings are stored in.
	 */
	public void setInstallationFile(final File installationFile) {
		this.installationFile = installationFile;
	}

	/**
	 * @param maskDefaults The default value of each mask setting, by key.
	 */
	public void setMaskDefaults(final Map<String, Integer> maskDefaults) {
		this.maskDefaults = maskDefaults;
	}

	/**
	 * Replaces the mask entries by the defaults, each overridden by the
	 * value given for its key, and then the other values given; stores them
	 * in the installation file if the delivery is installable.
	 * @param entries Values by key.
	 * @throws IOException If the installation file cannot be written.
	 */
	public void setEntries(final Map<String, ?> entries) throws IOException {
		maskEntries.clear();
		for (final Map.Entry<String, Integer> setting : maskDefaults.entrySet()) {
			final Object value = entries.containsKey(setting.getKey())
					? entries.get(setting.getKey()) : setting.getValue();
			maskEntries.add(createEntry(setting.getKey(), String.valueOf(value), null));
		}
		for (final Map.Entry<String, ?> setting : entries.entrySet()) {
			if (!maskDefaults.containsKey(setting.getKey())) {
				maskEntries.add(createEntry(setting.getKey(), String.valueOf(setting.getValue()), null));
			}
		}
		if (installable && installationFile != null) {
			store();
		}
	}

	/**
	 * Writes the mask entries to the installation file.
	 * @throws IOException If the file cannot be written.
	 */
	private void store() throws IOException {
		final Writer writer = new OutputStreamWriter(
				new EncodingOutputStream(new FileOutputStream(installationFile)));
		try {
			writer.write("key\tvalue\tdescription\n");
			for (final Entry entry : maskEntries) {
				writer.write(entry.getKey() + '\t' + entry.getValue() + '\t'
						+ (entry.getDescription() == null ? "" : entry.getDescription()) + '\n');
			}
		} finally {
			writer.close();
		}
	}
}
