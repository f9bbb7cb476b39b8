package vue.exam.driver.ui.components.hosts;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import vue.exam.driver.ui.components.legacyexternalitem.display.ExternalInputState;

/**
 * Stand-in for the interactive item inside a legacy external item (a
 * simulation that does not exist here), used by {@link ExternalItemHost}. Its
 * item file holds the correct response, one part a line; the candidate's
 * state is the candidate's response, one part a line. Scores compare the two
 * part by part.
 */
public class ExternalItemModel {
    private String[] key;
    private boolean viewedAll;
    private String state = "";

    /**
     * Opens an item file, relative to the work directory unless absolute.
     *
     * @return whether the file could be read
     */
    public boolean open(String file, String workDir) {
        File f = new File(file);
        if (!f.isAbsolute() && workDir != null && !workDir.isEmpty()) {
            f = new File(workDir, file);
        }
        try {
            key = lines(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
        state = "";
        viewedAll = false;
        return true;
    }

    public boolean isOpen() {
        return key != null;
    }

    public void show() {
        viewedAll = true;
    }

    public boolean isViewedAll() {
        return viewedAll;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state == null ? "" : state;
    }

    public String getCorrectResponse() {
        return String.join("\n", key);
    }

    /**
     * @return the input state: not attempted while no part is answered
     */
    public ExternalInputState getInputState() {
        for (String part : lines(state)) {
            if (!part.trim().isEmpty()) {
                return ExternalInputState.ATTEMPTED;
            }
        }
        return ExternalInputState.NOT_ATTEMPTED;
    }

    /**
     * @return the number of scored parts
     */
    public int getParts() {
        return key.length;
    }

    /**
     * Scores a response: each part of the key is correct, incorrect or not
     * attempted; parts beyond the key are not scored; the raw score counts the
     * correct parts.
     *
     * @return correct, incorrect, not attempted, not scored, raw score
     */
    public float[] score(String response) {
        String[] parts = lines(response);
        float[] score = new float[5];
        for (int i = 0; i < key.length; i++) {
            String part = i < parts.length ? parts[i].trim() : "";
            score[part.isEmpty() ? 2 : part.equals(key[i].trim()) ? 0 : 1]++;
        }
        score[3] = Math.max(0, parts.length - key.length);
        score[4] = score[0];
        return score;
    }

    private static String[] lines(String text) {
        return text == null || text.isEmpty() ? new String[0] : text.split("\r?\n");
    }
}
