package vue.exam.driver.ui.components.legacyexternalitem.display;

/**
 * The state of the candidate's input in an external display, by the name a
 * Flash item reports it under and the id a COM item reports it as.
 */
public enum ExternalInputState {
    NOT_ATTEMPTED("notAttempted", 0),
    ATTEMPTED("attempted", 1),
    FATAL_ERROR("fatalError", 2);

    private final String name;
    private final int id;

    private ExternalInputState(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * @return the state reported under this name
     * @throws IllegalArgumentException if no state has the name
     */
    public static ExternalInputState fromName(String name) {
        for (ExternalInputState state : values()) {
            if (state.name.equals(name)) {
                return state;
            }
        }
        throw new IllegalArgumentException("No external input state named " + name);
    }

    /**
     * @return the state reported as this id
     * @throws IllegalArgumentException if no state has the id
     */
    public static ExternalInputState fromID(int id) {
        for (ExternalInputState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        throw new IllegalArgumentException("No external input state with id " + id);
    }

    public int getID() {
        return id;
    }
}
