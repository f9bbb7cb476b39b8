package vue.exam.driver.ui.components.mediaplayer;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import vue.exam.driver.DriverContext;

/**
 *
 * Abstract class for an asynchronous task.
 *
 */
abstract class AsyncResultTask implements Runnable
{
    /**
     * Computes a return result, or throws an exception if unable to do so.
     *
     * @return computed result
     *
     * @exception Exception if unable to compute a result
     */
    protected abstract Object compute() throws Exception;

    private DriverContext errorHandler;

    private final String name;
    
    private Object monitor;
    
    private final Lock lock = new ReentrantLock();
    
    private final Condition completed = lock.newCondition();
    
    private Object result = null;
    
    private boolean done = false;

    AsyncResultTask(final String name)
    {
        this.name = name;
    }


    public void setErrorHandler(final DriverContext errorHandler)
    {
        this.errorHandler = errorHandler;
    }


    /**
     * Set the monitor to wait and notify on in order to ensure thread safe
     * operations.
     *
     * @param monitor  object used to synchronize threads on
     */
    public void setMonitor(final Object monitor) { this.monitor = monitor; }


    /**
     *
     * @return <code>true</code> if the task blocks while execution
     * is in progress
     */
    public boolean isBlocking() { return false; }


    /**
     *
     * @return task name
     */
    public String getName() { return name; }


    @Override
    public final void run()
    {
        synchronized(monitor)
        {
            try
            {
                result = compute();
            }
            catch(Exception e)
            {
                if(errorHandler != null)
                {
                    errorHandler.handleError(e);
                }
            }
            finally
            {
                lock.lock();
                try
                {
                    done = true;
                    completed.signalAll();
                }
                finally
                {
                    lock.unlock();
                }
            }
        }
    }


    public Object getResult()
    {
        lock.lock();
        try
        {
            while(!done)
            {
                try
                {
                    completed.await();
                }
                catch (InterruptedException e)
                {
                    break;
                }
            }
        }
        finally
        {
            lock.unlock();
        }
        return result;
    }
}
