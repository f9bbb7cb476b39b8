package vue.exam.lib;

/**
 * A group of the exam library.
 */
public class ExamGroup
{
}
