package vue.core.util;

import org.junit.jupiter.api.Test;

/**
 * FileUtil's static block reads the system name from a system property whose
 * name is a hidden (here empty) string, so the class cannot initialise: every
 * file job of vue.core.util.FileUtil (copy, zip/unzip, find, expand names,
 * read configuration values) stops there.
 */
class FileUtilTest {
    @Test
    void stopsAtTheHiddenSystemPropertyName() {
        HiddenKeyStop.assertStopsAtHiddenPropertyName(FileUtil.class);
    }
}
