package vue.exam.driver.persistence;

import java.util.ArrayList;
import java.util.List;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.ItemTiming;
import vue.exam.driver.control.sequencing.SequenceControl;
import vue.exam.driver.control.sequencing.SequenceKey;
import vue.exam.driver.control.sequencing.SequencerAction;

/** Reloads the sequence control with the eligible journal entries and starts the sequence. */
public class EligibleItemsStartHandler implements TransactionHandler {
    /** Encoded prefix of the unexpected action message */
    private static final String UNEXPECTED_ACTION = decode( "", 113, 54, 38, 117, 23 );

    private final SequenceControl sequenceControl;


    /**
     * @param sequenceControl {@link SequenceControl} to affect.
     */
    public EligibleItemsStartHandler( SequenceControl sequenceControl ) {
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

    /** Reloads the eligible journal entries and runs the sequence to the first item. */
    public Object execute( Transaction transaction ) {
        // Load eligible, non-static entries:
        SequenceKey sk = this.sequenceControl.getSequenceKey();
        ItemJournalEntry[] entries =
            this.sequenceControl.getJournal().getEntries(sk);
        List itemInfoList = new ArrayList(entries.length);
        for (ItemJournalEntry entry : entries) {
            if (entry.isEligible() && !entry.isStatic()) {
                itemInfoList.add(entry);
            }
        }
        ItemTiming[] items = (ItemTiming[])itemInfoList.toArray(
                new ItemTiming[itemInfoList.size()]);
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
