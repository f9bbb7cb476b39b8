package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.SequenceControl;
import vue.exam.driver.control.sequencing.SequenceKey;
import vue.exam.driver.control.sequencing.SequencerAction;

/** Reloads the sequence control with all journal entries and starts the sequence. */
public class SequenceStartHandler implements TransactionHandler {
    /** Encoded prefix of the unexpected action message */
    private static final String UNEXPECTED_ACTION = decode( "", 83, 48, 118, 23, 30 );

    private final SequenceControl sequenceControl;


    /**
     * @param sequenceControl {@link SequenceControl} to affect.
     */
    public SequenceStartHandler( SequenceControl sequenceControl ) {
        this.sequenceControl = sequenceControl;
    }

    /** Decodes an XOR-encoded string constant. */
    private static String decode( String value, int... key ) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ key[i % key.length]);
        }
        return new String( chars ).intern();
    }

    /** Reloads the journal entries and runs the sequence to the first item. */
    public Object execute( Transaction transaction ) {
        // Load all journal entries:
        SequenceKey sk = this.sequenceControl.getSequenceKey();
        ItemJournalEntry[] items = this.sequenceControl.getJournal().getEntries(sk);
        this.sequenceControl.clear();
        this.sequenceControl.load(sk,items);

        // Run the loop once:
        SequencerAction a = this.sequenceControl.getSequencer().step();
        if (!SequencerAction.BEGIN_SEQUENCE.equals(a)) {
            throw new IllegalStateException(UNEXPECTED_ACTION + a);
        }

        a = this.sequenceControl.getSequencer().step();
        if (!SequencerAction.SHOW_ITEM.equals(a)) {
            throw new IllegalStateException(UNEXPECTED_ACTION + a);
        }

        return null;
    }
}
