/*
 * Realigns the sequencer with its current node by looking up that node's index in the journal and
 * passing the index to moveTo. Two message strings are built once, at class load. One is used in
 * the constructor's Validator check. The other is used when there is no current node.
 */
package vue.exam.driver.persistence;

import java.text.MessageFormat;

import vue.core.util.Validator;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.items.ItemSet;
import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.sequencing.Sequencer;
import vue.exam.driver.control.sequencing.SequenceNode;

/**
 * Moves the sequencer to the journal index of the current sequence node.
 */
public class ItemIndexUpdateHandler implements TransactionHandler {

  /**
   * Index 0 is a MessageFormat pattern filled with the item title and the set name; index 1 is
   * handed to Validator in the constructor.
   */
  private static final String[] messages;

  static {
    // XOR-decodes the string constants
    String[] encoded = { "", "" };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      // Each character is XORed with one of five fixed keys chosen by its position modulo 5, so
      // the key pattern repeats every five characters.
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 125;
            break;
          case 1:
            key = 68;
            break;
          case 2:
            key = 91;
            break;
          case 3:
            key = 59;
            break;
          default:
            key = 67;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      // The decoded string is interned, so equal strings share one instance.
      decoded[n] = new String(chars).intern();
    }
    messages = decoded;
  }

  private final Sequencer sequencer;


  public ItemIndexUpdateHandler(Sequencer sequencer) {
    // The messages array is already filled here, because the static initializer runs before any
    // constructor.
    Validator.notNull(messages[1], sequencer);
    this.sequencer = sequencer;
  }


  @Override
  public Object execute(Transaction transaction) {
    ItemSet itemSet = sequencer.getItemSet();
    ItemInfo itemInfo = itemSet.getItemInfo();
    SequenceNode node = sequencer.getCurrentNode();
    // With no current node the handler throws instead of moving, and the message names the item
    // title and set name.
    if (node == null) {
      throw new IllegalStateException(
          MessageFormat.format(
              messages[0],
              itemInfo.getTitle(),
              itemSet.getSetName()));
    }
    int index = sequencer.getJournal().indexOf(node);
    sequencer.moveTo(index);
    return null;
  }
  
}
