package vue.exam.driver.control.sequencing;

/**
 * State of a journal entry, as the deprecated query service reports it.
 */
public interface JournalState {
}
