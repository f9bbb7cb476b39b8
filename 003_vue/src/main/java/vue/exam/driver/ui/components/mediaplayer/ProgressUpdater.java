package vue.exam.driver.ui.components.mediaplayer;

import com.inzoom.comjni.ComJniException;

/**
 *
 * Updates progress.
 *
 */
class ProgressUpdater implements Runnable
{
    private static final String logPrefix = decode("");

    final PearsonMediaPlayer player;
    
    /**
     * Reverses the character scrambling applied to the stored message.
     *
     * @param encoded the scrambled text
     * @return the plain, interned text
     */
    private static String decode(final String encoded)
    {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Constructor.
     * @param p ui owner
     */
    ProgressUpdater(final PearsonMediaPlayer p)
    {
        player = p;
    }


    @Override
    public void run()
    {
        // if the player panel is visible
        if(player.controlPanel.isVisible())
        {
            if(player.playerCOMObject != null && player.isPlaying)
            {
                int currentPosition = 0;
                try
                {
                    if(!player.isReleaseCalled.get())
                    {
                        // scale the position to the 0..1000 progress bar range
                        currentPosition = (int)(1000.0 * player.playerCOMObject.getPosition());
                    }
                }
                catch(ComJniException e)
                {
                    PearsonMediaPlayer.LOG.error(logPrefix + player.mediaFile.getAbsolutePath(),e);
                }
                player.controlPanel.setProgress(currentPosition);
            }
        }
    }   
}
