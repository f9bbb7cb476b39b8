package vue.core.util;

import org.junit.jupiter.api.Test;

/**
 * StringUtil reads the line separator from a system property whose name is a
 * hidden (here empty) string, so the class cannot initialise: every job that
 * uses it stops there (encodeText, ExamData, whose static block calls it, the
 * building of Flash requests, RgbParser).
 */
class StringUtilTest {
    @Test
    void stopsAtTheHiddenSystemPropertyName() {
        HiddenKeyStop.assertStopsAtHiddenPropertyName(StringUtil.class);
    }
}
