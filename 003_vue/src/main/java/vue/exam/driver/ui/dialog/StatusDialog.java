/*
 * Builds a non-resizable dialog with no visible title bar that shows a status text centred on the
 * screen. It has three layouts: a plain label, the same label in a modal dialog, or an icon beside
 * a read-only text area whose text comes from a CountdownText. Each constructor rejects a null or
 * empty message with IllegalArgumentException. Only the third constructor creates countdownTimer,
 * and setVisible starts that timer on show and stops it on hide.
 */
package vue.exam.driver.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;

import vue.exam.core.resource.ResourceLookup;
import vue.exam.driver.ui.controller.LookAndFeelController;
import vue.type.DebugSettings;

/**
 * StatusDialog is an <code>AthenaDialog</code> implementation that
 * supports changing the displayed message at runtime. It provides an
 * easy way to display status messages.<br>
 * The dialog normally remains visible until an external class hides it
 * using a <code>setVisible(boolean)</code> call. When created with a
 * countdown, a timer updates the message once a second while the
 * dialog is shown.
 */
public class StatusDialog extends AthenaDialog {
	/**
	 * Null unless the countdown constructor was used; it fires every 1000 ms once setVisible(true)
	 * starts it.
	 */
	Timer countdownTimer;
	/**
	 * The message label.
	 */
	private final JLabel label;

	static final long serialVersionUID = -3754843514986355947L;
	/**
	 * Creates a StatusDialog displaying the specified
	 * message
	 *
	 * @param msg the text to display.
	 */
	public StatusDialog(final String msg, final Font font) {
		super(null, null);
		final String[] strings = messages;
		// Index 1 of messages holds the null-message error text and index 0 the empty-message
		// error text.
		if (msg == null) {
			throw new IllegalArgumentException(strings[1]);
		}
		if (msg.length() == 0) {
			throw new IllegalArgumentException(strings[0]);
		}
		label = new JLabel(msg);
		label.setOpaque(false);
		label.setForeground(getPrimaryTextColor());
		// While controlMode is 0, a null font falls back to getDefaultStatusFont for both the
		// dialog and the label.
		if (font == null) {
			setFont(getDefaultStatusFont());
			label.setFont(getDefaultStatusFont());
			if (AthenaDialog.controlMode != 0) {
				setFont(font);
				label.setFont(font);
			}
		} else {
			setFont(font);
			label.setFont(font);
		}
		setResizable(false);
		setTitleBarVisible(false);
		setForeground(getPrimaryTextColor());
		setBackground(getPrimaryBackgroundColor());
		getContentPane().setLayout(new GridBagLayout());
		// A single cell that fills both directions (fill 1 is GridBagConstraints.BOTH, anchor 10
		// is CENTER), with 10 pixels above and below and 20 on each side.
		getContentPane().add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(10, 20, 10, 20), 0, 0));
		pack();
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension size = getSize();
		// Centres the packed dialog on the screen: for a 1920x1080 screen and a 400x100 dialog the
		// location is (760, 490).
		setLocation(screenSize.width / 2 - size.width / 2, screenSize.height / 2 - size.height / 2);
	}

	/**
	 * Creates a modal StatusDialog displaying the specified
	 * message
	 *
	 * @param console the look and feel controller
	 * @param res the resource lookup
	 * @param msg the text to display.
	 */
	public StatusDialog(final LookAndFeelController console, final ResourceLookup res, final String msg, final Font font) {
		super(console, res);
		final int mode = AthenaDialog.controlMode;
		final String[] strings = messages;
		// This is the only one of these constructors that calls setModal.
		setModal(true);
		if (msg == null) {
			throw new IllegalArgumentException(strings[1]);
		}
		if (msg.length() == 0) {
			throw new IllegalArgumentException(strings[0]);
		}
		label = new JLabel();
		label.setText(msg);
		label.setOpaque(false);
		label.setForeground(getPrimaryTextColor());
		if (font == null) {
			setFont(getDefaultStatusFont());
			label.setFont(getDefaultStatusFont());
			if (mode != 0) {
				setFont(font);
				label.setFont(font);
			}
		} else {
			setFont(font);
			label.setFont(font);
		}
		setResizable(false);
		setTitleBarVisible(false);
		setForeground(getPrimaryTextColor());
		setBackground(getPrimaryBackgroundColor());
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(10, 20, 10, 20), 0, 0));
		pack();
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension size = getSize();
		setLocation(screenSize.width / 2 - size.width / 2, screenSize.height / 2 - size.height / 2);
	}

	/**
	 * Filled by the static block. Index 0 and 1 are the empty and null message errors, index 2 is
	 * the BorderLayout position of the content panel, and index 3 is the initial text of the label
	 * field in the countdown constructor.
	 */
	private static final String[] messages;

	// decodes the XOR-encoded dialog strings
	static {
		// Each of the four strings is XORed character by character with a key that cycles through
		// five values by index modulo 5, then interned.
		final String[] decoded = new String[4];
		final char[] charArray = "".toCharArray();
		int i = 0;
		while (i < charArray.length) {
			final int n = i % 5;
			charArray[i] = (char) (charArray[i] ^ (n == 0 ? 37 : n == 1 ? 26 : n == 2 ? 36 : n == 3 ? 94 : 91));
			i++;
		}
		decoded[0] = new String(charArray).intern();
		final char[] charArray2 = "".toCharArray();
		int i2 = 0;
		while (i2 < charArray2.length) {
			final int n = i2 % 5;
			charArray2[i2] = (char) (charArray2[i2] ^ (n == 0 ? 37 : n == 1 ? 26 : n == 2 ? 36 : n == 3 ? 94 : 91));
			i2++;
		}
		decoded[1] = new String(charArray2).intern();
		final char[] charArray3 = "".toCharArray();
		int i3 = 0;
		while (i3 < charArray3.length) {
			final int n = i3 % 5;
			charArray3[i3] = (char) (charArray3[i3] ^ (n == 0 ? 37 : n == 1 ? 26 : n == 2 ? 36 : n == 3 ? 94 : 91));
			i3++;
		}
		decoded[2] = new String(charArray3).intern();
		final char[] charArray4 = "".toCharArray();
		int i4 = 0;
		while (i4 < charArray4.length) {
			final int n = i4 % 5;
			charArray4[i4] = (char) (charArray4[i4] ^ (n == 0 ? 37 : n == 1 ? 26 : n == 2 ? 36 : n == 3 ? 94 : 91));
			i4++;
		}
		decoded[3] = new String(charArray4).intern();
		messages = decoded;
	}

	/**
	 * Sets a new dialog message
	 *
	 * @param msg the new message to display.
	 */
	public void setMessage(final String msg) {
		// Only the label field changes; the dialog is not repacked here.
		label.setText(msg);
	}

	@Override
	public void setVisible(final boolean visible) {
		if (countdownTimer != null) {
			if (visible) {
				countdownTimer.start();
				if (AthenaDialog.controlMode == 0) {
					super.setVisible(visible);
					return;
				}
			}
			if (countdownTimer.isRunning()) {
				countdownTimer.stop();
			}
		}
		super.setVisible(visible);
	}

	/**
	 * Builds the countdown variant with parentFrame as owner. parentFrame must be non-null because
	 * its cursor is copied to the dialog and the text area. The timer is created last and starts
	 * only on setVisible(true).
	 */
	public StatusDialog(final Frame parentFrame, final LookAndFeelController console, final ResourceLookup res, final String message, final String stopButtonText, final int initialTime, final Font font,
			final Icon messageIcon) {
		super(parentFrame, console, res);
		final int mode = AthenaDialog.controlMode;
		final String[] strings = messages;
		if (message == null) {
			throw new IllegalArgumentException(strings[1]);
		}
		if (message.length() == 0) {
			throw new IllegalArgumentException(strings[0]);
		}
		label = new JLabel(strings[3]);
		final JPanel panel = new JPanel(new GridBagLayout());
		panel.setBackground(getPrimaryBackgroundColor());
		panel.setForeground(getPrimaryTextColor());
		setForeground(getPrimaryTextColor());
		setBackground(getPrimaryBackgroundColor());
		final JTextArea area = new JTextArea(message);
		// This local label, which holds messageIcon, shadows the field for the rest of the
		// constructor, so the calls below lay out the icon label.
		final JLabel label = new JLabel(messageIcon);
		area.setEditable(false);
		area.setForeground(getPrimaryTextColor());
		area.setBackground(getPrimaryBackgroundColor());
		area.setFocusable(false);
		area.setOpaque(false);
		if (font == null) {
			setFont(getDefaultStatusFont());
			area.setFont(font);
			if (mode != 0) {
				DebugSettings.toggled = !DebugSettings.toggled;
				setFont(font);
				area.setFont(font);
			}
		} else {
			setFont(font);
			area.setFont(font);
		}
		label.setBackground(getPrimaryBackgroundColor());
		// The icon sits in column 0, anchored top-left (18 is NORTHWEST) and stretched vertically
		// (fill 3). The text panel sits in column 1, fills both ways and takes all extra width.
		panel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, 18, 3, new Insets(8, 2, 8, 2), 0, 0));
		final JPanel panel2 = new JPanel();
		panel2.setOpaque(false);
		panel.add(panel2, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(8, 5, 8, 10), 0, 0));
		panel2.add(area, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
		setResizable(false);
		setTitleBarVisible(false);
		setCursor(parentFrame.getCursor());
		area.setCursor(parentFrame.getCursor());
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, strings[2]);
		// CountdownText receives this dialog, the message, the stop button text and initialTime.
		// Its getText supplies the area's first text before pack sizes the dialog.
		final CountdownText timeText = new CountdownText(this, message, stopButtonText, initialTime);
		area.setText(timeText.getText());
		pack();
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension size = getSize();
		setLocation(screenSize.width / 2 - size.width / 2, screenSize.height / 2 - size.height / 2);
		// The listener receives the same CountdownText, the stop button text and the text area,
		// and is called on each 1000 ms tick.
		countdownTimer = new Timer(1000, new CountdownListener(this, timeText, stopButtonText, area));
	}
}
