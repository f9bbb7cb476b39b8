/*
 * Holds the plain description of one choice: its shortcut key, its label, the index of its input
 * component, the indices of its display slots, and a boolean input. It has no Swing component of
 * its own. AnswerOption.createOptions reads getIndex, getIndices, getKey, getLabel and getInput to
 * build the interactive option. The UI methods do nothing, while matches and handleEvent throw
 * IllegalStateException.
 */
package vue.exam.driver.ui.controllers;

import vue.exam.core.content.ViewMode;
import vue.exam.driver.ui.inputs.BooleanInput;
import vue.exam.driver.ui.inputs.InputEventListener;
import vue.exam.driver.ui.swing.borders.HighlightableBorder;

final class GroupOption implements ChoiceOption {
	private static final int[] STRING_KEY = { 44, 126, 121, 75, 83 };
	private static final String ILLEGAL_STATE_MESSAGE = decode("");

	private final char key;
	private final String label;
	private final int index;
	private final int[] indices;
	private BooleanInput input;

	/**
	 * The Integer indices are unboxed into a private primitive array; a null array or null element
	 * throws NullPointerException. The input starts as false.
	 */
	GroupOption(char key, String label, int index, Integer[] indices) {
		super();
		this.input = new BooleanInput(false);
		this.key = key;
		this.label = label;
		this.index = index;
		this.indices = new int[indices.length];
		for (int ix = 0, size = this.indices.length; ix < size; ix++) {
			this.indices[ix] = indices[ix].intValue();
		}
	}

	@Override
	public boolean matches(Object event) {
		throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);
	}

	@Override
	public HighlightableBorder getBorder() {
		return null;
	}

	@Override
	public char getKey() {
		return key;
	}

	@Override
	public BooleanInput getInput() {
		return input;
	}

	int getIndex() {
		return index;
	}

	@Override
	public String getLabel() {
		return label;
	}

	int[] getIndices() {
		// Returns a copy, so callers cannot change the stored indices.
		return indices.clone();
	}

	@Override
	public boolean isSelectable() {
		// Always reports that it cannot be selected, unlike AnswerOption.
		return false;
	}

	@Override
	public void release() {
	}

	@Override
	public void setInput(final BooleanInput input) {
		this.input = input;
	}

	@Override
	public void setInputFlagged(final BooleanInput input, final boolean failed) {
		// The failed flag is ignored; only the value is kept.
		this.input = input;
	}

	@Override
	public void setActive(final boolean selectable) {
	}

	@Override
	public void setViewMode(final ViewMode viewMode) {
	}

	@Override
	public void handleEvent(final InputEventListener listener) {
		throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);
	}

	@Override
	public void updateBackground(final boolean selected) {
	}

	@Override
	public void setHighlighted(final boolean selected) {
	}

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			chars[index] ^= STRING_KEY[index % STRING_KEY.length];
		}
		return new String(chars).intern();
	}

}
