package vue.exam.driver.ui.dialog;

import java.text.MessageFormat;

/**
 * The text of a countdown status dialog: the message, a
 * <code>java.text.MessageFormat</code> pattern, with the time left as
 * minutes and seconds for <code>{0}</code> and the stop button's text for
 * <code>{1}</code>.
 */
class CountdownText {
	final StatusDialog dialog;
	private final String message;
	private final String stopButtonText;
	private int secondsLeft;

	CountdownText(final StatusDialog dialog, final String message, final String stopButtonText, final int initialSeconds) {
		this.dialog = dialog;
		this.message = message;
		this.stopButtonText = stopButtonText;
		this.secondsLeft = initialSeconds;
	}

	/**
	 * Counts one second down, not below zero.
	 */
	void countDown() {
		if (secondsLeft > 0) {
			secondsLeft--;
		}
	}

	String getText() {
		final String time = String.format("%d:%02d", secondsLeft / 60, secondsLeft % 60);
		return MessageFormat.format(message, time, stopButtonText);
	}
}
