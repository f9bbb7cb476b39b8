/*
 * Tests FlashEventInterceptor as a FlashPlayer's event listener. For each fsCommand it creates the
 * handler bean named after the command through the SecondaryBeanFactory and runs it with the
 * command's arguments. It then writes the result into the movie variable the handler names, here
 * "reversed".
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.events;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.inzoom.comjni.ComJniException;

import vue.exam.core.content.ContentNode;
import vue.exam.core.factory.SecondaryBeanFactory;
import vue.exam.driver.ui.components.flashplayer.FlashPlayer;
import vue.exam.driver.ui.components.flashplayer.FlashPlayerTest;
import vue.exam.driver.ui.components.legacyexternalitem.events.ExternalItemEventHandler;

class FlashEventInterceptorTest {

    @TempDir
    File dir;

    /** The delivery's handler beans: one that reverses its arguments, named after its command. */
    private static final class Handlers implements SecondaryBeanFactory {
        public Object createBean(ContentNode node) {
            throw new UnsupportedOperationException();
        }

        public Object create(String name) {
            // Any name other than "reverse" throws, so the test fails if the interceptor asks for
            // a bean not named after the command.
            if (!name.equals("reverse")) {
                throw new IllegalArgumentException(name);
            }
            return new ExternalItemEventHandler() {
                public String handle(String args) {
                    return new StringBuilder(args).reverse().toString();
                }

                public String getResultVarName() {
                    return "reversed";
                }
            };
        }
    }

    @Test
    void answersAnFsCommandIntoTheNamedVariable() throws Exception {
        FlashPlayerTest.registerControl();
        FlashEventInterceptor interceptor = new FlashEventInterceptor(new Handlers());
        FlashPlayer player = new FlashPlayer(interceptor);
        // The player needs the interceptor as its listener, so the interceptor is built first and
        // given the player afterwards.
        interceptor.setFlashPlayer(player);
        player.loadMovie(FlashPlayerTest.writeSwf(new File(dir, "m.swf"), 100, 100, 12, 2));

        FlashPlayerTest.host(player).fsCommand("reverse", "abc");
        // The variable is read after shutdown, by which point the handler's result is expected to
        // be written.
        interceptor.shutdown();

        assertEquals("cba", FlashPlayerTest.readVariable(player, "reversed"));
        player.dispose();
    }
}
