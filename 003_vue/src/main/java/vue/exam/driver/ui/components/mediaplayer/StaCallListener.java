/*
 * Each action event passes the player's updateProgress runnable to staCall on the player's
 * activeXControl; this listener does no other work itself.
 */
package vue.exam.driver.ui.components.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * StaCall action listener.
 *
 */
class StaCallListener implements ActionListener
{
	final PearsonMediaPlayer player;
	
	StaCallListener(PearsonMediaPlayer p)
	{
		player= p;
	}
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        player.activeXControl.staCall(player.updateProgress);
    }
}
