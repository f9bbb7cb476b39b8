package vue.exam.driver.persistence;

import vue.core.util.Validator;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.providers.ProviderContext;
import vue.exam.driver.control.sequencing.Sequencer;

/** Passes the sequencer's section to the providers during the processing of a {@link RecordTimeoutTransaction}. */
public class RecordTimeoutHandler implements TransactionHandler {
	/** Encoded messages used for validation */
	private static final String[] MESSAGES = {
		decode( "", 50, 22, 104, 2, 74 ),
		decode( "", 50, 22, 104, 2, 74 ),
		decode( "", 50, 22, 104, 2, 74 ),
		decode( "", 50, 22, 104, 2, 74 )
	};

	/** Sequencer to query during execution */
	private final Sequencer sequencer;

	/** Provider context to update during execution */
	private final ProviderContext providers;


	/**
	* Instantiate a transaction handler for a {@link RecordTimeoutTransaction}.
	* @param sequencer {@link Sequencer} to query during execution
	* @param providers {@link ProviderContext} to update during execution
	*/
	public RecordTimeoutHandler( Sequencer sequencer,
			ProviderContext providers )
	{
		Validator.notNull( MESSAGES[0], sequencer );
		Validator.notNull( MESSAGES[1], providers );
		this.sequencer = sequencer;
		this.providers = providers;
	}

	/** Decodes an XOR-encoded string constant. */
	private static String decode( String value, int... key ) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char)(chars[i] ^ key[i % key.length]);
		}
		return new String( chars ).intern();
	}

	/** @see vue.exam.core.persistence.TransactionHandler#execute(Transaction) */
	public Object execute( Transaction transaction ) {
		Validator.notNull( MESSAGES[2], transaction );

		if (!( transaction instanceof RecordTimeoutTransaction )) {
			throw new IllegalArgumentException(
				MESSAGES[3] +
				RecordTimeoutTransaction.class.getName() );
		}

		this.providers.addSection( this.sequencer.getSection() );
		return null;
	}
}
