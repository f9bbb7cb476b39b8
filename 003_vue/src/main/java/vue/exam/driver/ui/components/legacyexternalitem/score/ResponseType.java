package vue.exam.driver.ui.components.legacyexternalitem.score;

/**
 * Which response of an external item to read.
 */
public enum ResponseType {
    CANDIDATE_RESPONSE,
    CORRECT_RESPONSE
}
