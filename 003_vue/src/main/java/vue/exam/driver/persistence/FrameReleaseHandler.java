package vue.exam.driver.persistence;

import javax.swing.SwingUtilities;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.frame.DeliveryFrame;

/** Releases the delivery frame during the processing of a transaction. */
public class FrameReleaseHandler implements TransactionHandler {
	// [ Fields ]============================================================

	/** Controller containing delivery frame */
	private final ContentController controller;


	// [ Constructors ]======================================================

	/**
	 * Instantiate a transaction handler.
	 * @param controller Controller contains delivery frame
	 */
	public FrameReleaseHandler( final ContentController controller ) {
		this.controller = controller;
	}


	// [ Methods ]===========================================================

	/** @see vue.exam.core.persistence.TransactionHandler#execute(Transaction) */
	public Object execute( final Transaction transaction ) {
		final DeliveryFrame frame = this.controller.getDeliveryFrame();
		// Release the delivery frame later on the event dispatch thread:
		if ( frame != null ) {
			SwingUtilities.invokeLater(
				new DeliveryFrameReleaser( this, frame ) );
		}
		return null;
	}
}
