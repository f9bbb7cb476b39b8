package vue.exam.driver.ui.components.flashplayer;

import java.util.concurrent.Callable;

/** Performs a request with the owner's Flash COM bridge. */
class RequestTask implements Callable {
   /** The owner of this task.  Must be non-{@code null}. */
   final FlashRequestExecutor owner;
   
   /** The request to run.  Must be non-{@code null}. */
   final FlashRequest request;

   /** Creates a new instance wrapping the specified request. */
   RequestTask(final FlashRequestExecutor flashExecutor,
         final FlashRequest theRequest) throws Exception {
      this.owner = flashExecutor;
      this.request = theRequest;
   }

   /** @return The result of performing the request. */
   public Object call() throws Exception {
      return request.perform(owner.flashCom);
   }
}
