/*
 * Handles a MakeRuntimeExam transaction in two steps: it logs the assessment name, then hands the
 * transaction's random value to the providers. The log prefix is built once, at class load.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.providers.ProviderContext;

public class MakeRuntimeExamHandler implements TransactionHandler {

  private static final String logPrefix;

  static {
    // XOR-decodes the string constant
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Each character's key depends only on i % 5, so the same five keys cycle across the whole
      // string.
      switch (i % 5) {
        case 0:
          key = 99;
          break;
        case 1:
          key = 40;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 73;
          break;
        default:
          key = 19;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    logPrefix = new String(chars).intern();
  }

  private final ProviderContext providerRegistry;

  public MakeRuntimeExamHandler(ProviderContext providerRegistry) {
    this.providerRegistry = providerRegistry;
  }

  public Object execute(Transaction transaction) {
    MakeRuntimeExam runtimeExam = (MakeRuntimeExam) transaction;
    // The prefix, the assessment name and a closing '"' character form one info line on the logger
    // held by MakeRuntimeExam.
    MakeRuntimeExam.LOG.info(logPrefix + runtimeExam.getAssessmentName()
                                         + '"');
    // The seed comes from the transaction, not from a fresh source.
    providerRegistry.seedRandom(runtimeExam.getRandom());
    return null;
  }

}
