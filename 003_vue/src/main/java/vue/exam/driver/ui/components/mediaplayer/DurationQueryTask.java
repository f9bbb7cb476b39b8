package vue.exam.driver.ui.components.mediaplayer;

import com.inzoom.comjni.ComJniException;

/**
 *
 * Task to query the player for its duration in a thread safe manner.
 *
 */
class DurationQueryTask extends ObjectResultTask
{
final PearsonMediaPlayer player;
    
    DurationQueryTask(final PearsonMediaPlayer p, final String name)  throws ComJniException
    {
        super(name);
        player=p;
    }


    @Override
    public Object invoke() throws Exception
    {
        return player.playerCOMObject.getDuration();
    }
}
