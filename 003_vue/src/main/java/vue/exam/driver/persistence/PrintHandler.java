/*
 * Prints through the current section's PrintingProvider, but only when DeliveryInfo reports that
 * printing is enabled. Otherwise running the handler does nothing.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.providers.PrintingProvider;
import vue.exam.driver.control.providers.ProviderContext;
import vue.exam.driver.info.DeliveryInfo;

public class PrintHandler implements TransactionHandler {

  private final ProviderContext providerRegistry;
  private final DeliveryInfo info;

  public PrintHandler(ProviderContext providerRegistry,
      DeliveryInfo info) {
    this.providerRegistry = providerRegistry;
    this.info = info;
  }

  public Object execute(Transaction transaction) {
    if (info.isPrintEnabled()) {
      ((PrintingProvider) providerRegistry.getCurrentSection()
          .getProvider(PrintingProvider.class)).print();
    }
    return null;
  }

}
