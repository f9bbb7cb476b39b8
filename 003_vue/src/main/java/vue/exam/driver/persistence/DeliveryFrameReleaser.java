package vue.exam.driver.persistence;

import vue.exam.driver.ui.frame.DeliveryFrame;

/** Releases the delivery frame; run on the event dispatch thread. */
class DeliveryFrameReleaser implements Runnable {
	// [ Fields ]============================================================

	/** The frame to release */
	final DeliveryFrame deliveryFrame;

	/** The handler that created this releaser */
	final FrameReleaseHandler handler;


	// [ Constructors ]======================================================

	/**
	 * Instantiate a releaser.
	 */
	DeliveryFrameReleaser( final FrameReleaseHandler handler,
			final DeliveryFrame deliveryFrame )
	{
		this.handler = handler;
		this.deliveryFrame = deliveryFrame;
	}


	// [ Methods ]===========================================================

	public void run() {
		this.deliveryFrame.release();
	}
}
