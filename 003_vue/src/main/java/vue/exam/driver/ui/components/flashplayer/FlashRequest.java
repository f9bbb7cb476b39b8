package vue.exam.driver.ui.components.flashplayer;

/**
 * One request/reply exchange with the movie in a {@link FlashPlayer}.
 *
 * @param <T> the type of the reply's value
 */
public interface FlashRequest<T> {
   /**
    * Sends the request and reads the reply.
    * @param flashPlayer the player holding the movie.  Must be non-{@code null}.
    * @return the reply's value
    * @throws Exception if the exchange fails or the reply reports a failure
    */
   T perform(FlashPlayer flashPlayer) throws Exception;
}
