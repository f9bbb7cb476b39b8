package vue.exam.driver.ui.components.mediaplayer;

import com.inzoom.comjni.ComJniException;

/**
 *
 * Task to query the player for its volume in a thread safe manner.
 *
 */
class VolumeQueryTask extends ObjectResultTask
{

	final PearsonMediaPlayer player;
	
    VolumeQueryTask(final PearsonMediaPlayer p,final String name) throws ComJniException
    {
    	super(name);
    	player = p;
    }


    @Override
    public Object invoke() throws Exception
    {
        return player.playerCOMObject.getVolume();
    }
}
