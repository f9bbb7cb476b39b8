/*
 * Defines the shared contract for multiple-choice entries. AnswerOption implements it for
 * clickable answers backed by an input component; GroupOption implements it as a descriptor
 * holding a key, label, indices and a boolean input.
 */
package vue.exam.driver.ui.controllers;

import vue.exam.core.content.ViewMode;
import vue.exam.driver.ui.inputs.BooleanInput;
import vue.exam.driver.ui.inputs.InputEventListener;
import vue.exam.driver.ui.swing.borders.HighlightableBorder;

interface ChoiceOption {

	boolean matches(Object event);

	HighlightableBorder getBorder();

	char getKey();

	BooleanInput getInput();

	String getLabel();

	boolean isSelectable();

	void release();

	void setInput(BooleanInput input);

	void setInputFlagged(BooleanInput input, boolean failed);

	void setActive(boolean selectable);

	void setViewMode(ViewMode viewMode);

	void handleEvent(InputEventListener listener);

	void updateBackground(boolean selected);

	void setHighlighted(boolean selected);

}
