package vue.exam.driver;

import com.dorlera.util.Date;

/**
 * The driver's clock: the current time and the time the delivery started.
 */
public interface DriverContext2 {

	/**
	 * @return The current time.
	 */
	Date now();

	/**
	 * @return The time the delivery started, null before it starts.
	 */
	Date getStartTime();
}
