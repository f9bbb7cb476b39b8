/*
 * Wraps a raw COM pointer as the player's control object, then attaches the player's listeners to
 * it, packaged as a Runnable so the caller chooses where it runs. It writes player.flashCom, which
 * the other tasks later read.
 */
package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IUnknown;
import com.inzoom.comjni.jcw.IUnknownJCW;

class FlashInitTask implements Runnable
{

    FlashInitTask(FlashPlayer flashPlayer, int i)
    {
        player = flashPlayer;
        ptr = i;
    }

    public void run()
    {
        int flag;
        // The loop flag is read once, before wrapping; when it is nonzero, only the first listener
        // is attached.
        flag = FlashPlayer.loopFlag;
        IUnknown iunknown = IUnknownJCW.getIUnknownFromComPtr(ptr, false);
        try
        {
            player.flashCom = FlashPlayerControl.wrapUnknown(iunknown);
        }
        catch(ComJniException ex)
        {
            throw new RuntimeException(ex);
        }
        finally
        {
            // Runs whether or not wrapping succeeded, so a failed wrap still drops this temporary
            // reference.
            iunknown.release();
        }
        for(FlashPlayerEventListener flashplayereventlistener : player.listeners)
        {
            try
            {
                player.flashCom.addEventListener(flashplayereventlistener);
            }
            catch(ComJniException ex)
            {
                throw new RuntimeException(ex);
            }
            if(flag != 0)
                break;
        }

    }

    final FlashPlayer player;
    final int ptr;
}
