package vue.exam.driver.ui.inputs;

import java.util.ArrayList;
import java.util.List;

/**
 * The response of a combo box: the choices it offers and the one selected.
 */
public final class ComboBoxInput implements InputDescriptor {

    private static final long serialVersionUID = 1L;

    private final PairInput selected;
    private final List<PairInput> items;

    /**
     * @param selected the selected choice
     * @param items the choices offered, in the order shown
     */
    public ComboBoxInput(PairInput selected, List<PairInput> items) {
        this.selected = selected;
        this.items = new ArrayList<PairInput>(items);
    }

    public PairInput getSelected() {
        return selected;
    }

    public List<PairInput> getItems() {
        return new ArrayList<PairInput>(items);
    }

    @Override
    public String toString() {
        return String.valueOf(selected);
    }
}
