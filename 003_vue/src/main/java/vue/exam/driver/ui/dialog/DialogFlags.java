/*
 * Stores three boolean flags and a flag array fixed at construction. The constructor's first
 * argument sets thirdFlag and its second sets firstFlag, and the array reference is kept as
 * passed.
 */
package vue.exam.driver.ui.dialog;

/**
 * Immutable holder of dialog flags.
 *
 */

final class DialogFlags {
	private final boolean firstFlag;
	private final boolean[] flags;
	private final boolean thirdFlag;
	private final boolean fourthFlag;

	DialogFlags(final boolean flag3, final boolean flag1, final boolean flag4, final boolean[] flags) {
		this.thirdFlag = flag3;
		this.firstFlag = flag1;
		this.fourthFlag = flag4;
		this.flags = flags;
	}

}
