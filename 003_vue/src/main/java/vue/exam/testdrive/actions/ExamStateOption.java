package vue.exam.testdrive.actions;

/**
 * The states an exam passes through in the testdrive.
 */
public enum ExamStateOption
{
  NOT_STARTED, IN_PROGRESS, COMPLETED;

  /**
   * @param name the name of a state, in any case.
   * @return the state.
   * @throws IllegalArgumentException if no state has that name.
   */
  public static ExamStateOption fromString(String name)
  {
    return valueOf(name.trim().toUpperCase(java.util.Locale.ROOT));
  }
}
