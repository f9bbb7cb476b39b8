package vue.exam.driver.ui.components.mediaplayer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * Passes the panel's volume slider on to its player.
 *
 */
class VolumeChangeListener implements ChangeListener
{
    final MediaPlayerControlPanel panel;

    VolumeChangeListener(final MediaPlayerControlPanel p)
    {
        panel = p;
    }

    @Override
    public void stateChanged(final ChangeEvent e)
    {
        panel.mediaPlayer.setVolume(panel.volumeSlider.getValue());
    }
}
