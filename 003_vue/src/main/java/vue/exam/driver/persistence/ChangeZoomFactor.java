package vue.exam.driver.persistence;

import com.dorlera.css.exam.ZoomFactor;
import vue.exam.core.persistence.Transaction;

/**
 * Sets the zoom factor of the content ({@link ChangeZoomHandler}).
 */
public class ChangeZoomFactor implements Transaction {

	private static final long serialVersionUID = 1L;

	private final ZoomFactor zoomFactor;

	public ChangeZoomFactor(ZoomFactor zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public ZoomFactor getZoomFactor() {
		return zoomFactor;
	}
}
