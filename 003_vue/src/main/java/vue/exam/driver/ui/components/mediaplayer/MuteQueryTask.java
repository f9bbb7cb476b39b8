package vue.exam.driver.ui.components.mediaplayer;

import com.inzoom.comjni.ComJniException;

/**
 *
 * Task to query the player for its mute state in a thread safe manner.
 *
 */
class MuteQueryTask extends ObjectResultTask
{
    final PearsonMediaPlayer player; 
    
    MuteQueryTask(final PearsonMediaPlayer p,final String name) throws ComJniException
    {
        super(name);
        player = p;
    }


    @Override
    public Object invoke() throws Exception
    {
        return player.playerCOMObject.isMute();
    }
}
