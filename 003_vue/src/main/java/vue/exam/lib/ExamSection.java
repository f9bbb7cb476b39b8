package vue.exam.lib;

/**
 * A section of the exam library.
 */
public class ExamSection
{
}
