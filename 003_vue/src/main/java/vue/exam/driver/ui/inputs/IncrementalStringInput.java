package vue.exam.driver.ui.inputs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A typed text response together with the log of the edits that made it:
 * every insertion and deletion in the order made. Replaying the log on an
 * empty text gives the text.
 */
public final class IncrementalStringInput implements InputDescriptor {

    private static final long serialVersionUID = 1L;

    /**
     * The kind of an edit.
     */
    public enum InputChangeType {
        INSERTION, DELETION
    }

    /**
     * One edit: where it happened, how many characters it covered and the
     * text inserted (empty for a deletion).
     */
    public static final class InputChange implements Serializable {

        private static final long serialVersionUID = 1L;

        private final int offset;
        private final int length;
        private final String text;
        private final InputChangeType type;

        InputChange(int offset, int length, String text, InputChangeType type) {
            this.offset = offset;
            this.length = length;
            this.text = text;
            this.type = type;
        }

        public int getOffset() {
            return offset;
        }

        public int getLength() {
            return length;
        }

        public String getText() {
            return text;
        }

        public InputChangeType getType() {
            return type;
        }
    }

    private final StringBuilder text = new StringBuilder();
    private final List<InputChange> changes = new ArrayList<InputChange>();

    public IncrementalStringInput() {
    }

    /**
     * Logs an edit and applies it to the text.
     *
     * @param offset where the edit starts
     * @param length number of characters inserted or deleted
     * @param inserted the text inserted, empty for a deletion
     * @param type insertion or deletion
     */
    public void addChange(int offset, int length, String inserted, InputChangeType type) {
        if (type == InputChangeType.INSERTION) {
            text.insert(offset, inserted);
        } else {
            text.delete(offset, offset + length);
        }
        changes.add(new InputChange(offset, length, inserted, type));
    }

    public String getText() {
        return text.toString();
    }

    public List<InputChange> getChanges() {
        return new ArrayList<InputChange>(changes);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
