package com.dorlera.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>A background task that runs on a thread, calling {@link #perform()}
 * repeatedly (or once, for a one-shot job) until it is stopped or
 * <code>perform</code> asks to finish.
 * 
 * <p>The job can be suspended and resumed, and keeps a heartbeat so that
 * a job that stops making progress can be detected with {@link #isDead()}.
 * 
 * <p>Subclasses implement <code>perform()</code> to do their work and may
 * override <code>onEnd()</code> to clean up.  Subclasses cannot override
 * <code>run()</code>.
 */
public abstract class Job
implements Runnable
{

/////////////////////////////////////////////////////////////////////
// Constants
/////////////////////////////////////////////////////////////////////

    /**
     * Value to return from <code>perform</code> when there's no point in trying to 
     * perform the current task again in this thread.  Returning this value will
     * result in <code>run</code> ending immediately after <code>perform</code> returns.
     * 
     * @see #perform
     * @see #run
     */
    public static final long FINISHED = -1;

    /**
     * Default interbeat interval in milliseconds.
     * 
     *  @see #beatInterval
     *  @see #setBeatInterval(long)
     */
    public static final long INTERBEAT_DEFAULT = 90000;
    
/////////////////////////////////////////////////////////////////////
// Class variables
/////////////////////////////////////////////////////////////////////

    /** 
     * Next generated job ID for dynamic names.
     */
    private static final AtomicInteger nextJobID = new AtomicInteger(1);

/////////////////////////////////////////////////////////////////////
// Instances variables
/////////////////////////////////////////////////////////////////////

	/**
	 * <code>true</code> if <code>end()</code> has been called; <code>false</code> 
     * otherwise.
	 */
	private boolean ended;

	/**
	 * Time in milliseconds commencing with the Epoch when the job last
     * called <code>heartbeat</code>.
     * 
     * @see #heartbeat
     * @see #getLastBeat
	 */	
	private volatile long lastBeat = Long.MAX_VALUE;

	/**
	 * Maximum interval in milliseconds allowed between heartbeats before
     * the job is considered dead; must be positive or <code>0</code>.
     * 
     * @see #isDead
     * @see #getLastBeat
	 */
	private long beatInterval = INTERBEAT_DEFAULT;

    /**
     * Explicit critical section flag set when the thread running the job
     * enters and exits sections of code that should not be interrupted.
     * 
     * @see #enterCriticalSection
     * @see #exitCriticalSection
     */
    private boolean criticalSection;
    
    /**
     * Flag that is set once the job has either failed in <code>perform</code> or
     * exceeded its beat interval.
     * 
     * @see #isDead
     */
    private volatile boolean dead;

	/**
	 * Internal job name.
	 */
	private final String name;

    /**
     * Flag indicating whether or not this <code>Job</code> should only be performed
     * one time.
     * 
     * @see #run()
     * @see #isOneShot()
     * @see #perform()
     */
    private final boolean oneShot;
    
    /**
     * Reference to thread, if any, on which this <code>Job</code> is running.
     *
     * @see #run
     */
    private Thread runner;

    /**
     * Set to cause the thread on which this job is running to be stopped.
     * 
     * @see #stop
     */
    private volatile boolean stopped;
    
	/**
	 * Set to cause the thread on which this job is running to be suspended.
     * 
     * @see #suspend
     * @see #resume
	 */
	private volatile boolean suspended;



/////////////////////////////////////////////////////////////////////
// Constructors
/////////////////////////////////////////////////////////////////////

	/**
     * Subclass constructor initializing runtime state and naming the object
     * dynamically. The object will not be one-shot.  All
     * other job parameters will be set to their respective default values.
	 */
	protected Job()
	{
		// A null name makes the three-argument constructor generate "Job-1", "Job-2" and so on,
		// from a counter shared by all jobs.
		this(null, false);
	}

	/**
     * Subclass constructor initializing runtime state and naming the object
     * with a given label. The object will not be one-shot.  All
     * other job parameters will be set to their respective default values.
     * 
     * @param name  Symbolic job name or <code>null</code> to generate one.
     * @see #getName
	 */
	protected Job(final String name)
	{
		this(name, false);
	}

	/**
     * Subclass constructor initializing runtime state and naming the object
     * with a given label. All other job parameters will be set to their 
     * respective default values.
     * 
     * @param name  Symbolic job name or <code>null</code> to generate a name based
     *              on the {@link #nextJobID} counter.
     * @param oneShot  <code>true</code> to perform this job only once during its life
     *                 cycle; <code>false</code> to allow repetition.
     * 
     * @see #getName
     * @see #isOneShot
	 */
	protected Job(final String name, final boolean oneShot)
	{
        // Generate a dynamic name if none specified.
		this.name = (name == null) ? 
		  ("Job-" + nextJobID.getAndIncrement()) : 
		  name;
		  
		// Set the one-shot status.  This is final and cannot be changed on one instance.
        this.oneShot = oneShot;
	}

	/**
     * Allows the job to end (normally or not) only if it hasn't 
     * already done so.
     * 
     * @see #onEnd
     * @see #perform
     */
    protected final synchronized void end()
    {
        if(!ended)
        {
            // onEnd runs before ended is set, under this object's monitor. If it throws, ended
            // stays false and a later end() tries again.
            onEnd();
            ended = true;
        }
    }
    
	/**
     * Attempts to mark the beginning of a critical section during which this <code>Job</code>
     * instance cannot be interrupted by <code>stop</code>.  
     * 
     * <p>This method will succeed if
     * <code>exitCriticalSection</code> hasn't been called since the last call to
     * <code>enterCriticalSection</code> <em>and</em> the flag {@link #stopped} is
     * <code>false</code>.
     * 
     * @return <code>true</code> while the &quot;critical section&quot; code cannot be interrupted; 
     *         <code>false</code> if the job has already been stopped.
     * 
     * @see #criticalSection
     * @see #exitCriticalSection
     */
    protected final synchronized boolean enterCriticalSection()
    {
        // Attempt to enter critical section once.  Don't nest.
        if(!criticalSection && !stopped)
        {
            // There is no nesting count. Entering while already inside still returns true, and a
            // single exit ends the section.
            criticalSection = true;
        }
        
        // Returns false only when the job is stopped and no section was already open.
        return criticalSection;
    }
	
	/**
     * Marks the end of a critical section.  If a stop was requested while
     * the critical section was in effect, the thread running this job is
     * interrupted now.
     * 
     * @see #criticalSection
     * @see #enterCriticalSection
     */
	protected final synchronized void exitCriticalSection()
	{
        // Exit the critical section if one is in effect; do nothing otherwise.
        if(criticalSection)
        {
            criticalSection = false;
            // stopped can be true here only once runner was set, since stop() ignores requests
            // made before run.
            if(stopped)
            {
            	// A stop occurred while the job was in the critical section,
                // so interrupt it.
                runner.interrupt();
            }
        }
	}
	
    /* Object override */
    protected final synchronized void finalize()
    throws Throwable
    {
        try
        {    
            // The task wasn't properly shut down if this was invoked.
            if(!ended)
            {
                // Make one attempt to clean up before finalizing.
                end();
            }
        }
        finally
        {
            super.finalize();
        }
    }
    
	/**
     * Gets the maximum length of time that may elapse between updates
     * of the <code>lastBeat</code> timestamp.
     * 
     * @return Interbeat interval in milliseconds.
     * 
     * @see #beatInterval
     * @see #setBeatInterval
     */
    public final long getBeatInterval()
    {
        return beatInterval;
    }

    /**
     * Gets the last time this job was beat (i.e. updated) by its thread
     * of execution.
     * 
     * @return Time in milliseconds commencing with the Epoch when the job was last
     *         beat by an update.
     *         
     * @see #lastBeat
     */    
    public final long getLastBeat()
    {
        return lastBeat;
    }
    
    /**
     * Gets the job's internal name.
     * 
     * @return The internal name assigned to this job; always valid.
     */
    public final String getName()
    {
        return name;
    }
	
	/**
     * Updates the last time this job was processed by a thread's <code>run</code>
     * method.  Typically this would be called from <code>perform</code> during
     * long operations.  Should <code>perform</code> not return, the job may be considered
     * dead after <code>beatInterval</code> milliseconds elapse without a <code>heartbeat</code>
     * notice.
     * 
     * @see #isDead
     */
    public final void heartbeat()
    {
        // A volatile, unsynchronized write of the current time.
        lastBeat = System.currentTimeMillis();
    }
    
    /**
     * Determines whether the job has died or exceeded its beat interval.
     * 
     * <p>If <code>lastBeat</code> isn't updated at least once every <code>beatInterval</code>
     * milliseconds while the job is neither ended nor suspended, the job is considered
     * dead.  Once dead, a job stays dead.
     *
     * @return <code>true</code> if <code>perform</code> has thrown or the job has
     *         exceeded its <code>beatInterval</code>; <code>false</code> otherwise
     * 
     * @see #beatInterval
     * @see #lastBeat
     */
    public final boolean isDead()
    {
        // A job becomes dead if it hasn't ended, isn't suspended, 
        // and has exceeded its beat interval (checked only if not already dead).
        boolean isEnded;
        boolean isSuspended;
        
        synchronized(this)
        {
            isEnded = ended;
            isSuspended = suspended;
        }
        
        // Once set, dead is never cleared.
        if(!dead)
        {
            // lastBeat starts at Long.MAX_VALUE, so the difference is negative and a job that has
            // never beat is never dead. With a beatInterval of 0, a single millisecond without a
            // beat counts. Suspended and ended jobs are not judged.
            if(!isEnded 
                  && !isSuspended
                  && (System.currentTimeMillis() - lastBeat) > beatInterval)
            {
                dead = true;
            }
        }
        
    	return dead;
    }
    
	/**
     * Determines if this job is considered to be at an end.
     * 
     * @return <code>true</code> once <code>end</code> has been called;
     *         <code>false</code> if not.
     */	
	public final synchronized boolean isEnded()
	{
		return ended;
	}

    /**
     * Determines whether this <code>Job</code> instance performs its task only once.
     * 
     * @return <code>true</code> if this <code>Job</code> instance should only execute
     *         <code>perform</code> once; <code>false</code> to call <code>perform</code>
     *         repeatedly. 
     * 
     * @see #oneShot
     */
    public final boolean isOneShot()
    {
        return oneShot;
    }
      
    /**
     * Called once when the job ends.  Subclasses should override this method
     * to perform any pending work and release resources.
     * 
     * @see #end
     * @see #perform
	 */
	protected void onEnd()
	{
	}

    /**
     * Performs the job's work.
     * 
     * @return The amount of time in milliseconds to wait before calling
     *         <code>perform</code> again, or {@link #FINISHED} to end the job.
     *         An exception thrown from here marks the job as dead.
	 */
	protected abstract long perform();

    /**
     * Restarts this job's <code>run</code> method if it is currently suspended.
     * 
     * @see #suspend
     */  
    public final synchronized void resume()
    {
        // Wake up the thread on which this job is running, if any.
        if(suspended)
        {
            // Reset the heartbeat clock.
            heartbeat();
            // heartbeat() above restarts the clock, so time spent suspended does not count against
            // the beat interval.
            suspended = false;
            // Wakes the wait() in run; that thread is the only one that waits on this monitor.
            notify();
        }
    }

    /**
     * Runs the job on the current thread until it is stopped or finished.
     */
    public final void run()
    {
        // Establish the calling thread as the runner for this job.
        final Thread thisThread = Thread.currentThread();
        synchronized(this)
        {
            // Recorded so that stop() and exitCriticalSection() can interrupt this thread.
            runner = thisThread;
        }

        // This variable keeps track of how many milliseconds should 
        // elapse between execution requests (see perform()).
        long idleMillis = 0;

        // The loop runs while idleMillis is zero or positive. FINISHED, or any other negative
        // period from perform, ends it.
        while(idleMillis > FINISHED)
        {
	        try
	        {
	        	// The first pass has idleMillis 0, so perform runs without delay.
	        	if(idleMillis > 0)
	            {
	                // Sleep for a time.
	                Thread.sleep(idleMillis);
	            }
	            
	        	// Wait until resumed if stop hasn't been called.
	        	synchronized(this)
	            {
	                // Wait while suspended and not stopped.
	                while(suspended && !stopped)
	                {
	                    // The loop guards against spurious wakeups; stop() interrupts this wait.
	                    wait();
	                }
	            }
	        }
	        catch(final InterruptedException ignored)
	        {
	            // Ignored.
	        }
            finally
            {
                // Heartbeat even on spurious signaling.
                heartbeat();
            }

	        // Quit if it's time to do so.
            boolean exitRun = false;
            // An interrupt only cuts a sleep or wait short and is swallowed above. This stopped
            // check decides whether to exit.
            synchronized(this)
            {
    	        if(stopped)
                {
                	// A stop leaves before perform is called again, and end() runs below.
                	break;
                }
                else
                {
                    // Preset so that if perform throws, the finally block marks the job dead. The
                    // exception then leaves run, and end() is not called here.
                    exitRun = true;
                }
            }
            
            // Perform the task; the job is marked dead if perform throws.
            try
            {
                final long period = perform();
                exitRun = false;
        	    // A one-shot job ends after its first perform, whatever period it returned.
        	    idleMillis = isOneShot() ? FINISHED : period;
            }
            finally
            {
            	if(exitRun)
                {
                	dead = true;
                }
            }
        }
        
        // Reached after a stop or a negative period.
        end();
    }

    /**
     * Sets the maximum interval allowed between successive heartbeats.
     * 
     * @exception IllegalArgumentException
     *              if <code>value</code> is negative.
     * 
     * @see #beatInterval
     * @see #getBeatInterval
     */
    public final void setBeatInterval(final long value)
    {
        // Zero is allowed.
        if(value < 0)
        {
            throw new IllegalArgumentException("Invalid beat interval: " + value);
        }
        
        beatInterval = value;
    }
	

	/**
     * Asks the thread on which this job is running to exit.  Has no effect before
     * <code>run</code> has started.  The thread is interrupted unless it is in a
     * critical section, in which case it is interrupted when the section ends.
     * 
     * @see #exitCriticalSection
     */
    public final synchronized void stop()
    {
    	// Ignore nested stop requests and requests that are made
        // before at least one <code>run</code> call is seen.
    	if(!stopped && (runner != null))
        {
            stopped = true;
    
            // Inside a critical section, the interrupt is deferred to exitCriticalSection.
            if(!criticalSection)
            {
                // Interrupt any sleep or wait on this job's underlying thread.
                runner.interrupt();
            }
        }
    }

    /**
     * Suspends a job's <code>run</code> method from continuing until it
     * receives a <code>resume</code> message.
     * 
     * @see #resume
     */
    public final synchronized void suspend()
    {
        // Takes effect only at the wait in run, after any current sleep and perform finish. A
        // stopped job does not wait.
        suspended = true;
    }

    /* Object override
     */
    public String toString()
    {
    	return name;
    }
}
