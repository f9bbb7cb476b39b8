/*
 * Holds one colour scheme, set once in the constructor; TransactionHandlerRegistry routes this
 * transaction by its class to ChangeColorSchemeHandler, which reads the scheme back.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.driver.ui.controller.ColorScheme;

/**
 * Applies a colour scheme ({@link ChangeColorSchemeHandler}).
 */
public class ChangeColorScheme implements Transaction {

	private static final long serialVersionUID = 1L;

	private final ColorScheme colorScheme;

	public ChangeColorScheme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	public ColorScheme getColorScheme() {
		return colorScheme;
	}
}
