package vue.exam.driver.init;

/**
 * Run while the driver starts, before the stored settings are loaded and the
 * beans are created.
 */
public interface StartupHook extends Runnable {
}
