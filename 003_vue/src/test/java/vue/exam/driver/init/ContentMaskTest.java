package vue.exam.driver.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vue.ExchangeFile;
import vue.core.xfile.ExchangeEntry;

class ContentMaskTest {

	/**
	 * loadContentMask's branch for a missing installation file: the defaults
	 * are set and written, and the file then reads back as the exchange file
	 * the next start parses.
	 */
	@Test
	void storesTheDefaultsInTheInstallationFile(@TempDir final Path dir) throws Exception {
		final File file = dir.resolve("installation").toFile();
		final Map<String, Integer> defaults = new LinkedHashMap<String, Integer>();
		defaults.put("fontSize", 12);
		defaults.put("zoom", 100);
		final ContentMask mask = new ContentMask();
		mask.setInstallable(true);
		mask.setInstallationFile(file);
		mask.setMaskDefaults(defaults);

		mask.setEntries(Collections.singletonMap("zoom", 150));

		assertEquals(2, mask.getMaskEntries().size());
		final ExchangeFile stored = ExchangeFile.load(file);
		final ExchangeEntry fontSize = stored.findRow("fontSize");
		assertEquals("12", stored.getValue(fontSize));
		assertEquals("150", stored.getValue(stored.findRow("zoom")));
		assertEquals("", stored.getDescription(fontSize));
	}
}
