package vue.exam.core.content;

/**
 * How a form shows its items: for answering, or for reviewing the answers.
 */
public enum ViewMode
{
    NORMAL, REVIEW
}
