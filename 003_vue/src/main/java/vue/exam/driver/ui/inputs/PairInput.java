package vue.exam.driver.ui.inputs;

/**
 * One choice of a list: the label shown and the value it stands for. Two
 * pairs are equal when their labels and values are.
 */
public final class PairInput implements InputDescriptor {

    private static final long serialVersionUID = 1L;

    private final String label;
    private final Object value;

    public PairInput(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PairInput)) {
            return false;
        }
        PairInput pair = (PairInput) other;
        return (label == null ? pair.label == null : label.equals(pair.label))
                && (value == null ? pair.value == null : value.equals(pair.value));
    }

    @Override
    public int hashCode() {
        return 31 * (label == null ? 0 : label.hashCode()) + (value == null ? 0 : value.hashCode());
    }

    /**
     * @return the label, which a list shows for this choice
     */
    @Override
    public String toString() {
        return label;
    }
}
