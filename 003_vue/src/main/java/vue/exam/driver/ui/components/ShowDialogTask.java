/*
 * Runnable that calls prepareDialog on the component's dialog handler and only then makes the
 * dialog it returns visible.
 */
package vue.exam.driver.ui.components;

class ShowDialogTask implements Runnable {
	final vue.exam.driver.ui.components.ExternalItemInputComponent outer;

	ShowDialogTask(
			vue.exam.driver.ui.components.ExternalItemInputComponent component)
	{
		outer = component;
	}

	public void run() {
		outer.dialogHandler.prepareDialog();
		outer.dialogHandler.getDialog().setVisible(true);
	}
}
