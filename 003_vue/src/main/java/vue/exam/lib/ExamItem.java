package vue.exam.lib;

/**
 * An item of the exam library.
 */
public class ExamItem
{
}
