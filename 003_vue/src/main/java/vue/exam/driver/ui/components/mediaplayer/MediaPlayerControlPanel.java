package vue.exam.driver.ui.components.mediaplayer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JToggleButton;

import vue.exam.driver.ui.controller.LookAndFeelController;

/**
 *
 * Panel used to display player controls. The controls include progress,
 * play, pause, stop, volume and loop buttons. These buttons can be
 * individually set to not be visible.
 *
 */
public class MediaPlayerControlPanel extends JPanel 
{
    /**
	 * serial version UID
	 */
	static final long serialVersionUID = 3708722086098860073L;
	
	private static final Insets BUTTON_INSETS = new Insets(2, 2, 2, 2);

    private static final String labels[] = {decode(""),decode(""),decode(""),decode(""),decode("")};

    private final JToggleButton loopButton = new JToggleButton(labels[4]);

    final MediaPlayer mediaPlayer;

    private final JButton pauseButton = new JButton(labels[3]);

    private final JButton playButton = new JButton(labels[0]);

    private final JProgressBar progressBar = new JProgressBar(0,1000);
    
    final LookAndFeelController lookAndFeelController;

    private final JButton stopButton = new JButton(labels[1]);

    private final JLabel volumeLabel = new JLabel(labels[2]);

    final JSlider volumeSlider = new JSlider(-4000,0,-2000);

    /**
     * Reverses the character scrambling applied to the stored labels.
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
                    key = 79;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Creates a new <code>MediaPlayerControlPanel</code> for the specified
     * <code>MediaPlayer</code> with the specified controller.
     *
     * @param lookAndFeelController controller of UI colours
     * @param mediaPlayer the <code>MediaPlayer</code> that this panel is
     * associated with
     */
    MediaPlayerControlPanel(
            final LookAndFeelController lookAndFeelController,
            final MediaPlayer mediaPlayer) {
        this.lookAndFeelController = lookAndFeelController;
        this.mediaPlayer = mediaPlayer;

        setUpPanel();
    }


    /**
     * Sets the availability of the loop button.
     *
     * @param b <code>true</code> if the loop button should be visible
     */
    public void setLoopButtonAvailable(final boolean b) { loopButton.setVisible(b); }


    /**
     * Sets the image of the loop button.
     *
     * @param icon the icon image
     */
    public void setLoopButtonImage(final Icon icon) { loopButton.setIcon(icon); }


    /**
     * Sets the rollover image of the loop button.
     *
     * @param icon the icon image
     */
    public void setLoopButtonRollOverImage(final Icon icon) {
        loopButton.setRolloverIcon(icon);
    }


    /**
     * Sets the selected image of the loop button.
     *
     * @param icon the icon image
     */
    public void setLoopButtonSelectedImage(final Icon icon) {
        loopButton.setSelectedIcon(icon);
    }


    /**
     * Sets the text of the loop button.
     *
     * @param text the text displayed on the button
     */
    public void setLoopButtonText(final String text) { loopButton.setText(text); }


    /**
     * Sets the tool tip text of the loop button.
     *
     * @param tooltips string describing loop button
     */
    public void setLoopButtonTooltips(final String tooltips) {
        loopButton.setToolTipText(tooltips);
    }


    /**
     * Sets the availability of the pause button.
     *
     * @param b <code>true</code> if the button should be visible
     */
    public void setPauseButtonAvailable(final boolean b) { pauseButton.setVisible(b); }


    /**
     * Sets the image of the pause button.
     *
     * @param icon the icon image
     */
    public void setPauseButtonImage(final Icon icon) { pauseButton.setIcon(icon); }


    /**
     * Sets the rollover image of the pause button.
     *
     * @param icon the icon image
     */
    public void setPauseButtonRollOverImage(final Icon icon) {
        pauseButton.setRolloverIcon(icon);
    }


    /**
     * Sets the text of the pause button.
     *
     * @param text the text displayed on the button
     */
    public void setPauseButtonText(final String text) { pauseButton.setText(text); }


    /**
     * Sets the tool tip text of the pause button.
     *
     * @param tooltips string describing pause button
     */
    public void setPauseButtonTooltips(final String tooltips) {
            pauseButton.setToolTipText(tooltips);
    }


    /**
     * Sets the availability of the play button.
     *
     * @param b <code>true</code> if the button should be visible
     */
    public void setPlayButtonAvailable(final boolean b) { playButton.setVisible(b); }


    /**
     * Sets the image of the play button.
     *
     * @param icon the icon image
     */
    public void setPlayButtonImage(final Icon icon) { playButton.setIcon(icon); }


    /**
     * Sets the rollover image of the play button.
     *
     * @param icon the icon image
     */
    public void setPlayButtonRollOverImage(final Icon icon) {
        playButton.setRolloverIcon(icon);
    }


    /**
     * Sets the text of the play button.
     *
     * @param text the text displayed on the button
     */
    public void setPlayButtonText(final String text) { playButton.setText(text); }


    /**
     * Sets the tool tip text of the play button.
     *
     * @param tooltips string describing the play button
     */
    public void setPlayButtonTooltips(final String tooltips) {
            playButton.setToolTipText(tooltips);
    }


    /**
     * Updates the progress bar with the specified value. The value can be
     * between 0 and 1000.
     *
     * @param i the new progress value
     */
    public void setProgress(final int i) { progressBar.setValue(i); }


    /**
     * Sets the availability of the progress control.
     *
     * @param b <code>true</code> if the progress control should be visible.
     */
    public void setProgressControlAvailable(final boolean b) {
        progressBar.setVisible(b);
    }


    /**
     * Sets the availability of the stop button.
     *
     * @param b <code>true</code> if the button should be visible
     */
    public void setStopButtonAvailable(final boolean b) { stopButton.setVisible(b); }


    /**
     * Sets the image of the stop button.
     *
     * @param icon the icon image
     */
    public void setStopButtonImage(final Icon icon) { stopButton.setIcon(icon); }


    /**
     * Sets the rollover image of the stop button.
     *
     * @param icon the icon image
     */
    public void setStopButtonRollOverImage(final Icon icon) {
        stopButton.setRolloverIcon(icon);
    }


    /**
     * Sets the text of the stop button.
     *
     * @param text the text displayed on the button.
     */
    public void setStopButtonText(final String text) { stopButton.setText(text); }


    /**
     * Sets the tool tip text of the stop button.
     *
     * @param tooltips string describing stop button
     */
    public void setStopButtonTooltips(final String tooltips) {
            stopButton.setToolTipText(tooltips);
    }

    private void setUpPanel()
    {
        setLayout(new GridBagLayout());

        progressBar.setOpaque(false);
        playButton.setBorderPainted(false);
        playButton.setContentAreaFilled(false);
        playButton.setMargin(BUTTON_INSETS);
        playButton.setAction(new AbstractAction()
        {
            static final long serialVersionUID = -473570738518226122L;
            
            @Override
            public void actionPerformed(final ActionEvent e) { mediaPlayer.playMedia(); }
        });

        pauseButton.setBorderPainted(false);
        pauseButton.setContentAreaFilled(false);
        pauseButton.setMargin(BUTTON_INSETS);
        pauseButton.setAction(new AbstractAction() 
        {
            static final long serialVersionUID = -4312845161244826842L;
            
            @Override
            public void actionPerformed(ActionEvent e) {
                mediaPlayer.pauseMedia();
            }
        });

        stopButton.setBorderPainted(false);
        stopButton.setContentAreaFilled(false);
        stopButton.setMargin(BUTTON_INSETS);
        stopButton.setAction(new AbstractAction()
        {
            static final long serialVersionUID = -6248553016473925624L;
  
            @Override
            public void actionPerformed(ActionEvent e) {
                mediaPlayer.stopMedia();
            }
        });

        volumeSlider.setOpaque(false);
        volumeSlider.addChangeListener(new VolumeChangeListener(this));

        loopButton.setUI(new FocusColorToggleButtonUI(MediaPlayerControlPanel.this));
        loopButton.setBorderPainted(false);
        loopButton.setContentAreaFilled(false);
        loopButton.setMargin(BUTTON_INSETS);
        // toggling the button switches the player's auto loop
        loopButton.setAction(new AbstractAction() 
        {
            static final long serialVersionUID = 789054924930039363L;

            @Override
            public void actionPerformed(ActionEvent e) 
            {
              mediaPlayer.setAutoLoop(loopButton.isSelected());
            }
        });

        
        final JComponent spacer = new JPanel();
        spacer.setOpaque(false);

        GridBagConstraints constraints = new GridBagConstraints(0,0,7,1,1.0,0.0,
                GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
                new Insets(6,6,6,6),0,0);

        add(progressBar,constraints);

        constraints = new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,6,0,0),0,0);

        add(playButton,constraints);

        constraints = new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);

        add(pauseButton,constraints);

        constraints = new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);

        add(stopButton,constraints);

        constraints = new GridBagConstraints(3,1,1,1,0.0,0.0,GridBagConstraints.EAST,
                GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);

        add(loopButton,constraints);

        constraints = new GridBagConstraints(4,1,1,1,1.0,0.0,GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL,new Insets(0,20,0,20),0,0);

        add(spacer,constraints);

        constraints = new GridBagConstraints(5,1,1,1,0.0,0.0,GridBagConstraints.EAST,
                GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);

        add(volumeLabel,constraints);

        constraints = new GridBagConstraints(6,1,1,1,0.0,0.0,GridBagConstraints.EAST,
                GridBagConstraints.NONE,new Insets(0,0,0,6),0,0);

        add(volumeSlider,constraints);

        setBorder(BorderFactory.createMatteBorder(1,1,1,1,lookAndFeelController.getBorderColor()));
    }


    /**
     * Sets the availability of any volume control
     *
     * @param b <code>true</code> if any volume controls should be visible
     */
    public void setVolumeControlAvailable(final boolean b)
    {
        volumeLabel.setVisible(b);
        volumeSlider.setVisible(b);
    }


    /**
     * Sets the volume label image
     *
     * @param icon the icon image
     */
    public void setVolumeControlImage(final Icon icon) { volumeLabel.setIcon(icon); }


    /**
     * Sets the volume label text
     *
     * @param text the text to be displayed
     */
    public void setVolumeControlText(final String text) { volumeLabel.setText(text); }


    /**
     * Sets the tool tip text of the volume label and the volume slider.
     *
     * @param tooltips string describing the volume label and the volume slider.
     */
    public void setVolumeControlTooltips(final String tooltips) {
        volumeLabel.setToolTipText(tooltips);
        volumeSlider.setToolTipText(tooltips);
    }


    /**
     * Update any UI elements that renders based on the colour of progress bar
     */
    public void updateProgressBarColor() {
        progressBar.updateUI();
    }
}
