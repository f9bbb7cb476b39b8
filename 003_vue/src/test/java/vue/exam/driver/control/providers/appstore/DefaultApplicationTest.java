package vue.exam.driver.control.providers.appstore;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Job 15 up to where it stops: the native library's name is a hidden (empty) string. */
class DefaultApplicationTest {

	@Test
	@Timeout(value = 10, unit = TimeUnit.SECONDS)
	void applicationStopsAtLoadingTheUnnamedNativeLibrary() {
		ApplicationDescriptor descriptor = new ApplicationDescriptor(new File("calc"), 'c', "Calculator", null, null, null);
		assertThrows(UnsatisfiedLinkError.class, () -> new DefaultApplication(descriptor).launch());
	}
}
