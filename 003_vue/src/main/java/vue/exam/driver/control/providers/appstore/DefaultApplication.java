/*
 * Runs an external program through a native library that is loaded when the class initialises. The
 * process handle returned by launch is stored and passed to the liveness, stacking and stop calls.
 * Every native call holds one class-wide lock, so calls are serialised across all instances, not
 * just within one object. launch has to come first; until then the handle is -1, and the other
 * methods pass that value to native code.
 */
package vue.exam.driver.control.providers.appstore;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

import vue.core.util.Validator;

public final class DefaultApplication implements Application {
	private static final Category log = Logger
			.getLogger(DefaultApplication.class);
	private static final Object lock = new Object();
	private final ApplicationDescriptor descriptor;
	/**
	 * Native process handle: -1 before any launch, replaced by each launch, and left at the failed
	 * value when a launch fails.
	 */
	private int handle = -1;

	private static final String[] strings = { decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")) };

	static {
		System.loadLibrary(decode(prepare("")));
	}

	public DefaultApplication(ApplicationDescriptor descriptor) {
		Validator.notNull(strings[4], descriptor);
		this.descriptor = descriptor;
	}

	/**
	 * Equals any Application whose descriptor is equal, so an object of another Application class
	 * can match.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Application)) {
			return false;
		}
		Application other = (Application) obj;
		if (!this.descriptor.equals(other.getDescriptor())) {
			return false;
		}

		return true;
	}

	public ApplicationDescriptor getDescriptor() {
		return this.descriptor;
	}

	public int hashCode() {
		return this.descriptor.hashCode();
	}

	public boolean isRunning() {
		boolean v = false;
		synchronized (lock) {
			if (isAlive(this.handle)) {
				v = true;
			}
		}
		return v;
	}

	private native boolean isAlive(int i);

	/**
	 * Starts the program by its absolute path. A handle above zero counts as success and is
	 * logged. Any other value throws IllegalStateException carrying the path, and that value stays
	 * stored in handle.
	 */
	public void launch() {
		String n = this.descriptor.getFile().getAbsolutePath();
		synchronized (lock) {
			this.handle = start(n);
			if (this.handle > 0) {
				log.info(strings[0] + n + strings[1]);
				return;
			}
			throw new IllegalStateException(strings[2] + n);
		}
	}

	private native int start(String path);

	/**
	 * The stop runs under the lock, but the log line is written after the lock is released. The
	 * handle is not reset afterwards.
	 */
	public void terminate() {
		String n = this.descriptor.getFile().getAbsolutePath();
		synchronized (lock) {
			stop(this.handle);
		}
		log.info(strings[3] + n + strings[1]);
	}

	private native void stop(int i);

	public void sendToBack() {
		synchronized (lock) {
			toBack(this.handle);
		}
	}

	private native void toBack(int i);

	public void bringToFront() {
		synchronized (lock) {
			toFront(this.handle);
		}
	}

	private native void toFront(int i);

	// masks the first character of a one-character string
	private static char[] prepare(String s) {
		char[] cs = s.toCharArray();
		int length;
		do {
			length = cs.length;
			if (length >= 2 || length == 0) {
				return cs;
			}
		} while (length == 0);
		cs[0] ^= 0x50;
		return cs;
	}

	// XOR-decodes an embedded string with a five-character key
	private static String decode(char[] cs) {
		int i = 0;
		while (i < cs.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 121;
				break;
			case 2:
				key = 103;
				break;
			case 3:
				key = 46;
				break;
			default:
				key = 80;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
			i++;
		}
		return new String(cs).intern();
	}
}
