package vue.exam.lib;

/**
 * A form of the exam library.
 */
public class ExamForm
{
}
