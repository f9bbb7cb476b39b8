package vue.exam.driver.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.dorlera.css.exam.UserInterfaceUtilities;
import com.dorlera.css.exam.ZoomFactor;

import vue.exam.driver.DefaultDriverContext;
import vue.exam.driver.DriverContext;
import vue.exam.driver.ui.controller.ColorScheme;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.controller.DefaultLookAndFeelController;
import vue.exam.driver.ui.controller.LookAndFeelController.ColorCategory;
import vue.exam.driver.ui.controller.UiControllerOptions;

class DeliveryInitializerTest {

	/**
	 * Starts the program from its main in a JVM of its own: the start must end
	 * where BaseDeliveryInitializer's static initialiser asks for the system
	 * property with the hidden (empty) name, and not earlier (the empty
	 * config location before it must decode to empty). Every other use of the
	 * class (makeUIController, the bean definitions) stops at the same place;
	 * that stop is checked here only.
	 */
	@Test
	void startFromMainStopsAtTheHiddenSystemPropertyName() throws Exception {
		final List<String> command = Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"--add-exports", "java.desktop/sun.font=ALL-UNNAMED",
				"--add-exports", "java.xml/com.sun.org.apache.xerces.internal.parsers=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"),
				DeliveryInitializer.class.getName());
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = process.getInputStream()) {
			in.transferTo(out);
		}
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertNotEquals(0, process.exitValue());
		final List<String> lines = Arrays.asList(out.toString().split("\\R"));
		assertEquals("Exception in thread \"main\" java.lang.ExceptionInInitializerError", lines.get(0));
		assertEquals("Caused by: java.lang.IllegalArgumentException: key can't be empty", lines.get(1));
		final int getProperty = indexOf(lines, "at java.base/java.lang.System.getProperty(");
		assertTrue(lines.get(getProperty + 1).trim().startsWith(
				"at vue.exam.driver.init.BaseDeliveryInitializer.<clinit>("), lines.toString());
		assertFalse(out.toString().contains("xorToString"));
	}

	/**
	 * What makeUIController does after the class the resources name is found:
	 * build it through {@link ContentController#CONSTRUCTOR_SIGNATURE} with its
	 * arguments in their order, and make a zoom entry a factor of the font its
	 * font manager gives at 96 dpi.
	 */
	@Test
	void contentControllerIsBuiltThroughItsSignature() throws Exception {
		final DefaultLookAndFeelController lookAndFeel = new DefaultLookAndFeelController(
				new ColorScheme(true, new EnumMap<ColorCategory, Color>(ColorCategory.class)),
				new Font(Font.SERIF, Font.PLAIN, 12), new ZoomFactor("100%", 1.0));
		final DriverContext failures = new DefaultDriverContext();
		final UiControllerOptions options = new UiControllerOptions();
		final ContentController controller = (ContentController) Class.forName(ContentController.class.getName())
				.getConstructor(ContentController.CONSTRUCTOR_SIGNATURE)
				.newInstance(null, null, failures, lookAndFeel, options);

		final double size = controller.getFontManager().getFont(96).getSize();
		assertEquals(16.0, size);
		final ZoomFactor large = UserInterfaceUtilities.getZoomFactorFromFontSize("Large", 18, size);
		controller.getFontManager().setZoomFactors(new ZoomFactor[] {large});
		assertEquals(1.5, large.getFactor(), 1e-9);
	}

	private static int indexOf(final List<String> lines, final String start) {
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).trim().startsWith(start)) {
				return i;
			}
		}
		throw new AssertionError(start + " not in " + lines);
	}
}
