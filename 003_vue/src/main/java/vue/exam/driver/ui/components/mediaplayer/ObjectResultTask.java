package vue.exam.driver.ui.components.mediaplayer;

/**
 *
 * Abstract class for an asynchronous task that returns an object as a result.
 *
 */
abstract class ObjectResultTask extends AsyncResultTask
{
    /**
     * Implementation of the method that does the actual work.
     *
     * @return computed result
     *
     * @exception Exception if unable to compute a result
     */
    public abstract Object invoke() throws Exception;


    ObjectResultTask(final String name) { super(name); }


    @Override
    protected Object compute() throws Exception { return invoke(); }

}
