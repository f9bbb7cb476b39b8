package vue.exam.driver.ui.components.mediaplayer;

/**
 *
 * Abstract class for an asynchronous task that produces no result.
 *
 */
abstract class VoidTask extends AsyncResultTask
{

    /**
     * Implementation of the method that does the actual work.
     *
     * @throws Exception on failure of task completion
     */
    public abstract void execute() throws Exception;


    VoidTask(final String name) { super(name); }


    @Override
    protected Object compute() throws Exception
    {
        execute();
        return null;
    }
}
