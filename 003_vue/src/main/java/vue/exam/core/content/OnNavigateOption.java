package vue.exam.core.content;

/**
 * What becomes of an external application when the candidate navigates away from its item. No
 * line of the program names an option yet.
 */
public enum OnNavigateOption
{
}
