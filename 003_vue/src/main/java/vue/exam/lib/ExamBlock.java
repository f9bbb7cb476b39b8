package vue.exam.lib;

/**
 * A block of the exam library.
 */
public class ExamBlock
{
}
