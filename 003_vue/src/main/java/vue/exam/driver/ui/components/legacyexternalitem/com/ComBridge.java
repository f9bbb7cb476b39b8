package vue.exam.driver.ui.components.legacyexternalitem.com;

import java.awt.Dimension;

import javax.swing.JDialog;

import com.inzoom.comjni.ComJniException;

import vue.exam.driver.ui.components.ExternalItemInputComponent;
import vue.exam.driver.ui.components.hosts.ComHostCanvas;
import vue.exam.driver.ui.components.legacyexternalitem.CoCreatedExternalItem;
import vue.exam.driver.ui.components.legacyexternalitem.ExternalItem;
import vue.exam.driver.ui.components.legacyexternalitem.display.DisplayStatus;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScoreInfo;
import vue.exam.driver.ui.components.legacyexternalitem.score.ResponseType;
import vue.exam.driver.ui.controller.LookAndFeelController;

/**
 * Connects the driver to a legacy COM external item in a native window. Every
 * call to the item runs on the window's apartment thread, one at a time under
 * {@link #lock}. While no item is connected, the answers come from
 * {@link #fallback}: the ones last read from the item. The item is worked in
 * a dialog of its own, which the bridge prepares and gives.
 */
public class ComBridge implements ExternalItemInputComponent.DialogHandler {
    /** When set, items are opened with the default options. */
    static boolean forceDefaultOptions;

    final Object lock = new Object();

    final FallbackAnswers fallback = new FallbackAnswers();

    /** The item's window and apartment. */
    final ComHostCanvas comWindow = new ComHostCanvas();

    /** The dialog the item's window is shown in, made when first prepared. */
    private JDialog dialog;

    /** The item's size as last set, null before. */
    private Dimension size;

    /** The connected item, or null. */
    ExternalItem comItem;

    /** Gives the zoom that window sizes are scaled by. */
    private final LookAndFeelController lookAndFeel = new LookAndFeelStub();

    /**
     * Creates the item in the window.
     * @throws ComJniException if the item cannot be created
     */
    public void connect() throws ComJniException {
        final ComJniException[] failure = new ComJniException[1];
        synchronized (lock) {
            comWindow.staCall(new Runnable() {
                public void run() {
                    try {
                        comItem = new CoCreatedExternalItem();
                    } catch (ComJniException e) {
                        failure[0] = e;
                    }
                }
            });
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /**
     * Releases the item; the bridge answers from its fallback from now on.
     */
    public void disconnect() {
        synchronized (lock) {
            final ExternalItem item = comItem;
            comItem = null;
            if (item != null) {
                comWindow.staCall(new Runnable() {
                    public void run() {
                        item.release();
                    }
                });
            }
        }
    }

    public boolean isConnected() {
        return comItem != null;
    }

    /**
     * Opens an item file in the connected item.
     * @param showCorrect whether the item shows the correct response
     */
    public void open(String file, String workDir, boolean showCorrect) {
        new ValidatedStaCall(this, file, workDir, showCorrect, null).execute();
    }

    /**
     * Sizes the item's window at its current place.
     */
    public void setSize(Dimension size) {
        new WindowBoundsSync(this, size).execute();
        this.size = size;
    }

    /**
     * Sizes the item's window at its current place, leaving the item to
     * follow when it can.
     */
    public void setSizeLater(Dimension size) {
        new WindowBoundsAsync(this, size).execute();
        this.size = size;
    }

    /**
     * Puts the item's window into the dialog at the item's size and sends
     * the item the window's place there.
     */
    public void prepareDialog() {
        if (dialog == null) {
            dialog = new JDialog();
            dialog.getContentPane().add(comWindow);
        }
        if (size != null) {
            comWindow.setPreferredSize(new Dimension(toPixels(this, size.getWidth()), toPixels(this, size.getHeight())));
        }
        dialog.pack();
        if (size != null) {
            setSize(size);
        }
    }

    public JDialog getDialog() {
        return dialog;
    }

    /**
     * @throws RuntimeException if the connected item is not enabled
     */
    public void verifyEnabled() {
        new PlainStaCall(this, null).execute();
    }

    /**
     * @throws RuntimeException if the connected item fails its check
     */
    public void check() {
        new CheckHost(this).execute();
    }

    /**
     * @return the item's state, null while not connected
     */
    public String getState() {
        return new TextFetch(this, null).execute();
    }

    /**
     * Restores the item's state.
     */
    public void setState(String state) {
        new LabelledStaCall(this, state).execute();
    }

    public DisplayStatus getDisplayStatus() {
        return fallback.displayStatus = new DisplayStatusFetch(this, null).execute();
    }

    public ExternalScore getScore() {
        return fallback.score = new ExternalScoreFetch(this, null).execute();
    }

    /**
     * @return the score the item gives the response
     */
    public ExternalScore getScore(String response) {
        return new ScoreByKeyFetch(this, response).execute();
    }

    public ExternalScoreInfo getScoreInfo() {
        return fallback.scoreInfo = new ExternalScoreInfoFetch(this, null).execute();
    }

    public String getCandidateResponse() {
        return fallback.candidateResponse = new ResponseTextFetch(this, ResponseType.CANDIDATE_RESPONSE).execute();
    }

    public String getCorrectResponse() {
        return fallback.correctResponse = new ResponseTextFetch(this, ResponseType.CORRECT_RESPONSE).execute();
    }

    /**
     * @return the size in pixels at the bridge's zoom
     */
    static int toPixels(ComBridge bridge, double size) {
        return (int) Math.round(size * bridge.lookAndFeel.getZoomFactor().getFactor());
    }
}
