/*
 * On each timer event, advances the shared CountdownText by one second and writes its newly
 * formatted message into the text area, so the area shows the time left after every tick.
 */
package vue.exam.driver.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

/**
 * The countdown timer's tick: counts a second down and shows the new text.
 */
class CountdownListener implements ActionListener {
	final StatusDialog dialog;
	private final CountdownText text;
	final String stopButtonText;
	private final JTextArea area;

	CountdownListener(final StatusDialog dialog, final CountdownText text, final String stopButtonText, final JTextArea area) {
		this.dialog = dialog;
		this.text = text;
		this.stopButtonText = stopButtonText;
		this.area = area;
	}

	/**
	 * The countdown must come before getText; the other order would show the previous second, and
	 * at zero the text stays on 0:00 because countDown stops there.
	 */
	public void actionPerformed(final ActionEvent event) {
		text.countDown();
		area.setText(text.getText());
	}
}
