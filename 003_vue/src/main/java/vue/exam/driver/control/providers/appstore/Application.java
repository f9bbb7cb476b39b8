/*
 * Contract for an external program tied to a descriptor: start it, stop it, check whether it is
 * alive and move it to the front or back.
 */
package vue.exam.driver.control.providers.appstore;

public abstract interface Application {

	public abstract ApplicationDescriptor getDescriptor();

	public abstract boolean isRunning();

	public abstract void sendToBack();

	public abstract void bringToFront();

	public abstract void launch();

	public abstract void terminate();
}
