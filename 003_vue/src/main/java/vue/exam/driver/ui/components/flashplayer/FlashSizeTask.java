/*
 * Reads two values at indexes 8 and 9 from the root path "/" of the player and stores them in
 * result[0] as width and height.
 */
package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;

import java.awt.Dimension;

class FlashSizeTask implements Runnable
{

    FlashSizeTask(FlashPlayer flashPlayer, Dimension adimension[])
    {
        player = flashPlayer;
        result = adimension;
    }

    public void run()
    {
        try
        {
            // The text is parsed as a float and truncated toward zero, so "320.9" gives 320.
            // Non-numeric text throws NumberFormatException, which is not caught here.
            int i = Float.valueOf(player.flashCom.getVariableByIndex("/", 8))
                    .intValue();
            int j = Float.valueOf(player.flashCom.getVariableByIndex("/", 9))
                    .intValue();
            result[0] = new Dimension(i, j);
        }
        catch(ComJniException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    final FlashPlayer player;
    final Dimension result[];
}
