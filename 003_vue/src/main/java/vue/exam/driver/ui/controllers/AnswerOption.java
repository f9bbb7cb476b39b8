/*
 * Links each choice of a multiple-choice item to its input component and the display slots around
 * it, and flips a boolean answer when the choice is clicked or its shortcut key is pressed.
 * createOptions builds one AnswerOption per group option. It wires the listeners, reads the
 * starting answer from the settings, and can add material borders and a window-wide key binding.
 * The controller's flags (buttonsVisible, coloredBackgrounds, materialBorders) decide how the
 * highlight and selection methods repaint those components. After release the component references
 * are null, so no other method may be called on the option.
 */
package vue.exam.driver.ui.controllers;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import vue.exam.core.content.ViewMode;
import vue.exam.driver.control.items.Settings;
import vue.exam.driver.ui.components.ComponentSlot;
import vue.exam.driver.ui.components.GlassPaneComponent;
import vue.exam.driver.ui.components.InputComponent;
import vue.exam.driver.ui.components.NamedValue;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.controllers.MultipleChoiceController.BorderType;
import vue.exam.driver.ui.controllers.MultipleChoiceController.HighlightingCompoundBorder;
import vue.exam.driver.ui.inputs.BooleanInput;
import vue.exam.driver.ui.inputs.InputEvent;
import vue.exam.driver.ui.inputs.InputEventListener;
import vue.exam.driver.ui.swing.borders.HighlightableBorder;
import vue.exam.driver.ui.swing.borders.MaterialBorder;

/**
 * Serves as both the option model and the ActionListener registered for its shortcut key, so a key
 * press reaches actionPerformed on this instance.
 */
final class AnswerOption implements ChoiceOption, ActionListener {
	private static final int[] STRING_KEY = { 9, 81, 125, 5, 32 };
	private static final String BORDER_MATERIAL_KEY = decode("");

	/**
	 * Used only to check read-only mode before a key press toggles the answer.
	 */
	private final ContentController state;
	private final char key;
	private final String label;
	private final MultipleChoiceController controller;
	private InputComponent component;
	/**
	 * Display slots of this option. The array is cloned in the constructor so later changes to the
	 * caller's array do not reach it, and release clears it.
	 */
	private ComponentSlot[] components;
	/**
	 * Highlight flag, not the answer value. updateBackground reads it to pick the highlight colour
	 * when the option is not active.
	 */
	private boolean selected;
	private HighlightingCompoundBorder border;
	/**
	 * Colour of the input component's parent at construction, restored when the option is neither
	 * active nor highlighted. The component must already have a parent, or the constructor throws
	 * NullPointerException.
	 */
	private Color background;

	private AnswerOption(char key, String label, InputComponent component, ComponentSlot[] components, MultipleChoiceController controller,
			ContentController state) {
		super();
		this.key = key;
		this.label = label;
		this.component = component;
		this.components = components.clone();
		this.controller = controller;
		this.state = state;
		this.background = component.getComponent().getParent().getBackground();
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		// Key presses are ignored in read-only mode, so the answer cannot change through a
		// shortcut.
		if (!state.isReadOnly()) {
			handleEvent(controller);
		}
	}

	/**
	 * Result has the same order as options. Each option's getIndex must point at an InputComponent
	 * in components, or the cast throws ClassCastException, and getIndices must hold valid
	 * positions in components.
	 */
	static AnswerOption[] createOptions(vue.exam.driver.ui.controllers.GroupOption[] options, MultipleChoiceController controller, ComponentSlot[] components,
			ContentController state) {
		final AnswerOption[] result = new AnswerOption[options.length];
		final Settings settings = controller.getSettings();
		for (int index = 0, size = result.length; index < size; index++) {
			final vue.exam.driver.ui.controllers.GroupOption option = options[index];
			final InputComponent component = (InputComponent) components[option.getIndex()];
			final int[] indexes = option.getIndices();
			final ComponentSlot[] slots = new ComponentSlot[indexes.length];
			component.addInputEventListener(controller);
			component.setInput(option.getInput());
			component.setNamedValue(new NamedValue(option.getLabel()));

			component.setVisible(controller.buttonsVisible);
			component.setViewMode(controller.viewMode);

			for (int idx = 0, siz = indexes.length; idx < siz; idx++) {
				slots[idx] = components[indexes[idx]];

				// Mouse listeners go on every slot only when mouseSelection is true, so clicks on
				// the slot text reach the controller. A null mouseSelection throws on unboxing.
				if (controller.mouseSelection.booleanValue()) {
					slots[idx].getComponent().addMouseListener(controller);
				}
			}

			final AnswerOption answerOption = new AnswerOption(option.getKey(), option.getLabel(), component, slots, controller, state);
			// The starting answer is looked up by label in the settings, so a stored selection is
			// restored when the options are rebuilt.
			final BooleanInput input = new BooleanInput(settings.isSelected(answerOption.getLabel()));
			answerOption.setInput(input);
			answerOption.setActive(controller.isEditable());

			// A single HighlightingCompoundBorder is shared by every component of this option, so
			// one setSelected or setHighlighted call changes all of them at once.
			if (controller.materialBorders) {
				// create the material borders for the normal and the correct answer state
				final BorderType borderType = controller.buttonsVisible ? BorderType.MATERIAL_WITH_BUTTON_BORDER : BorderType.MATERIAL_WITHOUT_BUTTON_BORDER;
				final MaterialBorder normal = new MaterialBorder(controller.materials.lookup(BORDER_MATERIAL_KEY, borderType.getIdent()));
				final MaterialBorder correct = new MaterialBorder(controller.materials
						.lookup(BORDER_MATERIAL_KEY, BorderType.CORRECT_ANSWER_MATERIAL_BORDER.getIdent()));
				answerOption.border = new HighlightingCompoundBorder(correct, normal);
				answerOption.border.setBackground(answerOption.background);

				for (final ComponentSlot slot : slots) {
					for (final JComponent jComponent : answerOption.collectComponents(slot)) {
						jComponent.setBorder(answerOption.border);
					}
				}

				// Applies the restored answer to the border and background straight away.
				answerOption.updateBackground(input.getValue());
			}

			// Set once any option has a non-zero key; it is never reset here.
			if (!controller.hasShortcutKeys && (answerOption.getKey() != 0)) {
				controller.hasShortcutKeys = true;
			}
			result[index] = answerOption;
		}

		// Key bindings are registered in a second pass, after every option exists.
		// WHEN_IN_FOCUSED_WINDOW lets the key toggle the option from anywhere in the window.
		for (final AnswerOption answerOption : result) {
			final KeyStroke keyStroke = KeyStroke.getKeyStroke(answerOption.getKey());
			if (answerOption.component.getComponent() != null) {
				answerOption.component.getComponent().registerKeyboardAction(answerOption, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
			}
		}

		return result;
	}

	@Override
	public boolean matches(final Object event) {
		// A null event gives false. Otherwise the event matches the input component, any slot, or
		// any slot's Swing component; the first hit ends the search.
		boolean result = false;

		if (event == null) {
			result = false;
		} else if (event.equals(this.component)) {
			result = true;
		} else {
			for (int index = 0, size = components.length; index < size; index++) {
				result = event.equals(components[index]);
				if (result) {
					break;
				} else if (event.equals(components[index].getComponent())) {
					result = true;
					break;
				}
			}

		}

		return result;
	}

	@Override
	public HighlightableBorder getBorder() {
		return border;
	}

	@Override
	public char getKey() {
		return key;
	}

	@Override
	public BooleanInput getInput() {
		return (BooleanInput) component.getInput();
	}

	/**
	 * Picks the Swing components whose border and background represent the slot. A glass pane with
	 * visible buttons yields its inner components, a glass pane without buttons yields the pane
	 * itself, and any other component yields its parent if it has one.
	 */
	private List<JComponent> collectComponents(final ComponentSlot slot) {
		final List<JComponent> result = new ArrayList<JComponent>();

		if (slot.getComponent() instanceof GlassPaneComponent) {
			if (controller.buttonsVisible) {
				final List<JComponent> inner = new GlassPaneComponentCollector(
						controller.buttonsVisible).collect((GlassPaneComponent) slot.getComponent());

				if (inner.size() >= 1) {
					result.addAll(inner);
				}
				return result;
			}

			result.add(slot.getComponent());
			return result;
		}

		JComponent component = slot.getComponent();
		result.add(component.getParent() == null ? component : (JComponent) component.getParent());

		return result;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public void release() {
		// Builds the KeyStroke the same way createOptions does, so the unregister matches the
		// registered binding.
		final KeyStroke key = KeyStroke.getKeyStroke(getKey());
		component.getComponent().unregisterKeyboardAction(key);
		Arrays.fill(components, null);
		component = null;
		components = null;
	}

	@Override
	public void setInput(final BooleanInput input) {
		component.setInput(input);
	}

	@Override
	public void setInputFlagged(final BooleanInput input, final boolean failed) {
		component.setInput(input, failed);
	}

	@Override
	public void setActive(final boolean selectable) {
		component.setSelectable(selectable);
	}

	@Override
	public void setViewMode(final ViewMode viewMode) {
		component.setViewMode(viewMode);
	}

	/**
	 * When buttons are visible but backgrounds are not coloured, neither background method
	 * recolours anything, so the input component is highlighted directly.
	 */
	public void activate() {
		if (controller.buttonsVisible && !controller.coloredBackgrounds) {
			component.setHighlighted(true);
		}
		setHighlighted(true);
	}

	@Override
	public void handleEvent(final InputEventListener listener) {
		component.getComponent().requestFocus();
		// Inverts the current answer, for example false becomes true, and then tells the listener
		// the new value.
		setInput(new BooleanInput(!getInput().getValue()));
		listener.handle(new InputEvent(component, getInput()));
	}

	@Override
	public void updateBackground(final boolean active) {
		if (controller.materialBorders) {
			border.setSelected(active);
		}
		for (final ComponentSlot slot : components) {
			for (final JComponent component : collectComponents(slot)) {
				if (controller.coloredBackgrounds && controller.buttonsVisible) {
					// Priority is active, then highlighted, then the original colour. For example,
					// active false and selected true gives highlightBackground. This runs only
					// when coloured backgrounds and buttons are both on, but repaint always
					// happens.
					component.setBackground(active ? controller.selectedBackground : selected ? controller.highlightBackground : background);
				}
				component.repaint();
			}
		}
	}

	@Override
	public void setHighlighted(final boolean selected) {
		// The flag is stored even without material borders, so a later updateBackground still sees
		// it.
		this.selected = selected;

		if (controller.materialBorders) {
			border.setHighlighted(selected);
			for (final ComponentSlot slot : components) {
				for (final JComponent component : collectComponents(slot)) {
					if (selected && controller.coloredBackgrounds) {
						if (controller.buttonsVisible) {
							component.setBackground(controller.highlightBackground);
						}
					}
					component.repaint();
				}
			}
		}
	}

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			// XORs each char with STRING_KEY, cycling through the key by index modulo its length.
			chars[index] ^= STRING_KEY[index % STRING_KEY.length];
		}
		return new String(chars).intern();
	}
}
