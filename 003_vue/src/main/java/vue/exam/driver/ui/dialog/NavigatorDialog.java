/*
 * Shows a modal list of mutually exclusive radio options above one action button that starts
 * disabled. Each option gets a NavigatorOptionListener made with this dialog, and
 * notifyOptionSelected enables the button once getSelectedOption finds a picked option. After the
 * modal dialog returns, callers read the choice through getSelectedOption as an index into the
 * options array they passed in.
 */
package vue.exam.driver.ui.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import vue.exam.core.resource.ResourceLookup;
import vue.exam.core.ui.ButtonAction;
import vue.exam.driver.ui.controller.LookAndFeelController;

/**
 * A modal navigation dialog: the candidate picks one of the options, which
 * enables the button that carries out the action.
 */
public class NavigatorDialog extends AthenaDialog {

	static final long serialVersionUID = 1L;

	private final JRadioButton[] optionButtons;
	private final JButton actionButton;

	public NavigatorDialog(final Frame owner, final LookAndFeelController lookAndFeel, final ResourceLookup resources,
			final String title, final String[] options, final String buttonText, final ButtonAction action) {
		super(owner, lookAndFeel, resources);
		setModal(true);
		setTitle(title);
		// One grid row per option. An empty options array gives GridLayout(0, 1), which Swing
		// accepts, but then no option can be picked and the private action button stays disabled.
		final JPanel optionPanel = new JPanel(new GridLayout(options.length, 1));
		optionPanel.setOpaque(false);
		// The group makes picking one option clear the others, so getSelectedOption finds at most
		// one selected button.
		final ButtonGroup group = new ButtonGroup();
		optionButtons = new JRadioButton[options.length];
		for (int i = 0; i < options.length; i++) {
			optionButtons[i] = new JRadioButton(options[i]);
			optionButtons[i].setOpaque(false);
			optionButtons[i].setForeground(getPrimaryTextColor());
			optionButtons[i].addActionListener(new NavigatorOptionListener(this, new ConstructorMarker()));
			group.add(optionButtons[i]);
			optionPanel.add(optionButtons[i]);
		}
		actionButton = createButton(buttonText, action);
		// Disabled at first, so the action cannot run before the candidate has picked an option.
		actionButton.setEnabled(false);
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.setOpaque(false);
		buttons.add(actionButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(optionPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Called when the candidate picks an option: the action button becomes usable.
	 */
	void notifyOptionSelected() {
		actionButton.setEnabled(getSelectedOption() >= 0);
	}

	/**
	 * @return the index of the option picked, -1 if none is
	 */
	public int getSelectedOption() {
		// Scans in the order of the options array, so the index maps straight back to it: with
		// options {"A", "B", "C"}, picking B returns 1.
		for (int i = 0; i < optionButtons.length; i++) {
			if (optionButtons[i].isSelected()) {
				return i;
			}
		}
		return -1;
	}
}
