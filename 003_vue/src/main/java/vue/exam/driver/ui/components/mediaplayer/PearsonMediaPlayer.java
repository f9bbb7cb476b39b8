package vue.exam.driver.ui.components.mediaplayer;

import java.awt.BorderLayout;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.Timer;

import org.apache.log4j.Logger;

import com.inzoom.comjni.ComJniException;

import vue.exam.driver.DriverContext;
import vue.exam.driver.ui.components.hosts.ComHostCanvas;
import vue.exam.driver.ui.components.mediaplayer.comadapter.MediaPlayerControl;
import vue.exam.driver.ui.components.mediaplayer.comadapter.PlayerInterface;
import vue.exam.driver.ui.controller.LookAndFeelController;

/**
 *
 * Plays a media file in the media player control, with a control panel
 * beneath it. Every call to the control runs on the control window's
 * apartment thread as an {@link AsyncResultTask}; errors go to the driver.
 * While the media plays, a timer moves the panel's progress bar with the
 * position.
 *
 */
public class PearsonMediaPlayer extends JPanel implements MediaPlayer
{
    static final long serialVersionUID = 1L;

    static final Logger LOG = Logger.getLogger(PearsonMediaPlayer.class);

    /** Milliseconds between progress updates. */
    private static final int PROGRESS_INTERVAL = 100;

    /** The control's window and apartment. */
    final ComHostCanvas activeXControl = new ComHostCanvas();

    /** The control; null if it could not be created. */
    PlayerInterface playerCOMObject;

    final MediaPlayerControlPanel controlPanel;

    volatile boolean isPlaying;

    final AtomicBoolean isReleaseCalled = new AtomicBoolean();

    final File mediaFile;

    final Runnable updateProgress = new ProgressUpdater(this);

    private final Timer progressTimer = new Timer(PROGRESS_INTERVAL, new StaCallListener(this));

    private final Object monitor = new Object();

    private final DriverContext errorHandler;

    /**
     * Creates the control and opens the media file in it.
     *
     * @param lookAndFeelController controller of UI colours
     * @param errorHandler where errors of the control go
     * @param mediaFile the media to play
     */
    public PearsonMediaPlayer(final LookAndFeelController lookAndFeelController,
            final DriverContext errorHandler, final File mediaFile)
    {
        super(new BorderLayout());
        this.errorHandler = errorHandler;
        this.mediaFile = mediaFile;
        run(new VoidTask("open")
        {
            @Override
            public void execute() throws Exception
            {
                final MediaPlayerControl control = new MediaPlayerControl();
                try
                {
                    control.open(mediaFile.getAbsolutePath());
                }
                catch (final ComJniException e)
                {
                    control.release();
                    throw e;
                }
                playerCOMObject = control;
            }
        });
        controlPanel = new MediaPlayerControlPanel(lookAndFeelController, this);
        add(activeXControl, BorderLayout.CENTER);
        add(controlPanel, BorderLayout.SOUTH);
    }

    /**
     * Runs the task on the apartment thread.
     *
     * @return the task's result, null if it failed
     */
    private Object run(final AsyncResultTask task)
    {
        task.setMonitor(monitor);
        task.setErrorHandler(errorHandler);
        activeXControl.staCall(task);
        return task.getResult();
    }

    @Override
    public void playMedia()
    {
        run(new VoidTask("play")
        {
            @Override
            public void execute() throws Exception
            {
                if (playerCOMObject != null)
                {
                    playerCOMObject.play();
                    isPlaying = true;
                }
            }
        });
        progressTimer.start();
    }

    @Override
    public void pauseMedia()
    {
        run(new VoidTask("pause")
        {
            @Override
            public void execute() throws Exception
            {
                if (playerCOMObject != null)
                {
                    playerCOMObject.pause();
                    isPlaying = false;
                }
            }
        });
    }

    @Override
    public void stopMedia()
    {
        run(new VoidTask("stop")
        {
            @Override
            public void execute() throws Exception
            {
                if (playerCOMObject != null)
                {
                    playerCOMObject.stop();
                    isPlaying = false;
                    controlPanel.setProgress(0);
                }
            }
        });
        progressTimer.stop();
    }

    @Override
    public void setAutoLoop(final boolean autoLoop)
    {
        run(new VoidTask("loop")
        {
            @Override
            public void execute() throws Exception
            {
                if (playerCOMObject != null)
                {
                    playerCOMObject.setLooping(autoLoop);
                }
            }
        });
    }

    @Override
    public void setVolume(final int volume)
    {
        run(new VoidTask("volume")
        {
            @Override
            public void execute() throws Exception
            {
                if (playerCOMObject != null)
                {
                    playerCOMObject.setVolume(volume);
                }
            }
        });
    }

    /** @return the duration in seconds, null if the query failed */
    public Object getDuration() throws ComJniException
    {
        return run(new DurationQueryTask(this, "duration"));
    }

    /** @return a description of the media, null if the query failed */
    public Object getMediaInfo() throws ComJniException
    {
        return run(new MediaInfoQueryTask(this, "mediaInfo"));
    }

    /** @return whether the sound is off, null if the query failed */
    public Object isMute() throws ComJniException
    {
        return run(new MuteQueryTask(this, "mute"));
    }

    /** @return 0 stopped, 1 paused, 2 playing; null if the query failed */
    public Object getPlayState() throws ComJniException
    {
        return run(new PlayStateQueryTask(this, "playState"));
    }

    /** @return the position as a fraction of the duration, null if the query failed */
    public Object getPosition() throws ComJniException
    {
        return run(new PositionQueryTask(this, "position"));
    }

    /** @return the volume, null if the query failed */
    public Object getVolume() throws ComJniException
    {
        return run(new VolumeQueryTask(this, "volume"));
    }

    /**
     * Stops the progress updates, releases the control and stops the
     * apartment thread.
     */
    public void release()
    {
        isReleaseCalled.set(true);
        progressTimer.stop();
        run(new VoidTask("release")
        {
            @Override
            public void execute() throws Exception
            {
                if (playerCOMObject != null)
                {
                    playerCOMObject.release();
                    playerCOMObject = null;
                }
            }
        });
        activeXControl.getApartment().shutdown();
    }
}
