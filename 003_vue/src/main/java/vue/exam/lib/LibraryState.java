package vue.exam.lib;

/**
 * Process-wide state of the exam library.
 */
public final class LibraryState
{
    /** Debug counter; zero unless a caller changes it. */
    public static int counter = 0;

    private LibraryState()
    {
    }
}
