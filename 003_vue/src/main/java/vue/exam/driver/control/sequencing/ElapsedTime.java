package vue.exam.driver.control.sequencing;

/**
 * Time elapsed in a sequence.
 */
public final class ElapsedTime {

	private long total;

	/**
	 * @param total The new total.
	 */
	public synchronized void setTotal(long total) {
		this.total = total;
	}

	/**
	 * @param time Time to add to the total.
	 */
	public synchronized void add(long time) {
		this.total += time;
	}

	public synchronized long getTotal() {
		return total;
	}
}
