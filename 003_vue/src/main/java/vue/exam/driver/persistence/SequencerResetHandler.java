package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.SequenceControl;

/** Resets the sequence control. */
public class SequencerResetHandler implements TransactionHandler {
    private final SequenceControl sequenceControl;


    /**
     * @param sequenceControl {@link SequenceControl} to affect.
     */
    public SequencerResetHandler( final SequenceControl sequenceControl ) {
        this.sequenceControl = sequenceControl;
    }

    /** Resets the sequence control. */
    public Object execute( Transaction transaction ) {
        this.sequenceControl.reset();
        return null;
    }
}
