/*
 * Declares accept and decline tests for exam forms, sections, groups and blocks; exam items get an
 * accept test only.
 */
package vue.exam.lib;

public interface Matcher
{
  boolean accept(ExamForm form);

  boolean decline(ExamForm form);

  boolean accept(ExamSection section);

  boolean decline(ExamSection section);

  boolean accept(ExamGroup group);

  boolean decline(ExamGroup group);

  boolean accept(ExamBlock block);

  boolean decline(ExamBlock block);

  boolean accept(ExamItem item);
}
