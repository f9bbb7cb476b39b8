package vue.exam.core.util;

import java.util.concurrent.ThreadFactory;

/**
 * Makes named daemon threads, so that background workers never keep the
 * program alive.
 */
public class DaemonThreadFactory implements ThreadFactory
{
	private final String name;

	/**
	 * @param name the name given to every thread made.
	 */
	public DaemonThreadFactory(final String name)
	{
		this.name = name;
	}

	public Thread newThread(final Runnable task)
	{
		final Thread thread = new Thread(task, name);
		thread.setDaemon(true);
		return thread;
	}
}
