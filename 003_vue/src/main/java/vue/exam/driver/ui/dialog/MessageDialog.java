/*
 * Builds a modal box that shows one message with its icon, above a centred button wired to a
 * CloseMessageAction for this dialog; colours, font and button styling come from the AthenaDialog
 * helpers.
 */
package vue.exam.driver.ui.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vue.exam.core.resource.ResourceLookup;
import vue.exam.driver.ui.controller.LookAndFeelController;

/**
 * A modal message box: an icon, the message and a button that closes it.
 */
public class MessageDialog extends AthenaDialog {

	static final long serialVersionUID = 1L;

	public MessageDialog(final Frame owner, final LookAndFeelController lookAndFeel, final ResourceLookup resources,
			final String title, final String message, final Icon icon, final String buttonText) {
		super(owner, lookAndFeel, resources);
		// Set before the dialog is shown, so a later setVisible(true) blocks the caller until the
		// dialog is hidden.
		setModal(true);
		setTitle(title);
		final JLabel label = new JLabel(message, icon, JLabel.LEADING);
		label.setForeground(getPrimaryTextColor());
		label.setFont(getDefaultStatusFont());
		// The empty border leaves 10 pixels above and below and 20 at each side, keeping the text
		// off the dialog's edges.
		label.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.setOpaque(false);
		buttons.add(createButton(buttonText, new CloseMessageAction(this)));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// pack must follow adding the label and buttons so the size fits them, and must precede
		// setLocationRelativeTo so that centring uses the final size.
		pack();
		setLocationRelativeTo(owner);
	}
}
