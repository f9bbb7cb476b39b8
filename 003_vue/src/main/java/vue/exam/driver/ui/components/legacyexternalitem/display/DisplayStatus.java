package vue.exam.driver.ui.components.legacyexternalitem.display;

/**
 * Status of an external display: the state of the candidate's input, whether
 * every part was viewed, and a message for the candidate.
 */
public final class DisplayStatus {
    private final int state;
    private final boolean viewedAll;
    private final String message;

    /**
     * @param state the id of the {@link ExternalInputState}
     * @param viewedAll whether every part of the display was viewed
     * @param message the state message, may be null
     */
    public DisplayStatus(int state, boolean viewedAll, String message) {
        this.state = state;
        this.viewedAll = viewedAll;
        this.message = message;
    }

    public ExternalInputState getDisplayState() {
        return ExternalInputState.fromID(state);
    }

    public boolean isViewedAll() {
        return viewedAll;
    }

    public String getMessage() {
        return message;
    }
}
