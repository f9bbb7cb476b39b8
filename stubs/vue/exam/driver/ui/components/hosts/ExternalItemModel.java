package vue.exam.driver.ui.components.hosts;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import vue.exam.driver.ui.components.legacyexternalitem.display.ExternalInputState;

/**
 * Stand-in for the interactive item inside an external item (a simulation
 * that does not exist here), shared by the Flash and the COM stand-ins. Its
 * item file holds the correct response, one part a line; the candidate's
 * state is the candidate's response, one part a line. Scores compare the two
 * part by part. {@link #answer(String)} speaks the request/reply XML of Flash
 * external items.
 */
public class ExternalItemModel {
    private String[] key;
    private String fileName;
    private boolean showCorrect;
    private boolean shown;
    private boolean viewedAll;
    private String state = "";

    /**
     * Opens an item file, relative to the work directory unless absolute.
     *
     * @return whether the file could be read
     */
    public boolean open(String file, String workDir, boolean showCorrect) {
        File f = new File(file);
        if (!f.isAbsolute() && workDir != null && !workDir.isEmpty()) {
            f = new File(workDir, file);
        }
        try {
            key = lines(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
        fileName = f.getName();
        this.showCorrect = showCorrect;
        state = "";
        viewedAll = false;
        return true;
    }

    public boolean isOpen() {
        return key != null;
    }

    public void show() {
        shown = true;
        viewedAll = true;
    }

    public void hide() {
        shown = false;
    }

    public void free() {
        key = null;
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isShowCorrect() {
        return showCorrect;
    }

    public boolean isViewedAll() {
        return viewedAll;
    }

    public String getFileName() {
        return fileName;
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

    /**
     * Answers a Flash external-item request.
     *
     * @return the reply document
     */
    public String answer(String request) {
        Element op;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Node root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(request)))
                    .getDocumentElement();
            op = null;
            for (Node n = root.getFirstChild(); n != null && op == null; n = n.getNextSibling()) {
                op = n instanceof Element ? (Element) n : null;
            }
        } catch (Exception e) {
            return failure("Unreadable request: " + e.getMessage());
        }
        if (op == null) {
            return failure("Empty request");
        }
        String name = op.getTagName();
        if (name.equals("InitExternalDisplay")) {
            return open(op.getTextContent().trim(), op.getAttribute("workDir"),
                    "true".equals(op.getAttribute("showCorrect"))) ? reply("")
                    : failure("Cannot read the item file " + op.getTextContent().trim());
        }
        if (!isOpen()) {
            return failure("No item is open");
        }
        switch (name) {
            case "ShowExternalDisplay":
                show();
                return reply("");
            case "HideExternalDisplay":
                hide();
                return reply("");
            case "FreeExternalDisplay":
                free();
                return reply("");
            case "GetExternalDisplayStatus":
                return reply("<EXTERNALDISPLAYSTATUS dispState=\"" + getInputState().getName() + "\" viewedAll=\""
                        + viewedAll + "\"/>");
            case "ScoreExternalDisplay":
                return scoreReply(state);
            case "RescoreExternalDisplay":
                return scoreReply(op.getTextContent());
            case "GetScoreInfo":
                return reply("<SCOREINFO items=\"" + key.length + "\" minScore=\"0\" maxScore=\"" + key.length
                        + "\"/>");
            case "GetExternalStateArray":
                return reply("<EXTERNALSTATEARRAY>" + escape(state) + "</EXTERNALSTATEARRAY>");
            case "SetExternalStateArray":
                setState(op.getTextContent());
                return reply("");
            case "GetResponse":
                return reply("<RESPONSE>"
                        + escape("correct".equals(op.getAttribute("respType")) ? getCorrectResponse() : state)
                        + "</RESPONSE>");
            default:
                return failure("Unknown request " + name);
        }
    }

    private String scoreReply(String response) {
        float[] s = score(response);
        return reply("<SCORE correct=\"" + (int) s[0] + "\" incorrect=\"" + (int) s[1] + "\" notAttempted=\""
                + (int) s[2] + "\" notScored=\"" + (int) s[3] + "\" rawScore=\"" + s[4] + "\"/>");
    }

    private static String reply(String content) {
        return "<VTSREPLY success=\"true\">" + content + "</VTSREPLY>";
    }

    private static String failure(String message) {
        return "<VTSREPLY success=\"false\" errorMsg=\"" + escape(message) + "\"/>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String[] lines(String text) {
        return text == null || text.isEmpty() ? new String[0] : text.split("\r?\n");
    }
}
