/*
 * Checks the Job life cycle with a counting subclass: repeated perform calls on a thread, suspend
 * and resume, and stop with a single onEnd. It also checks ending when perform returns FINISHED,
 * being reported dead when heartbeats stop, and being dead but not ended after perform throws.
 */
package com.dorlera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class JobTest
{
    private static final class Counter extends Job
    {
        final AtomicInteger performed = new AtomicInteger();
        final AtomicInteger ended = new AtomicInteger();
        /**
         * Returned by each perform call; volatile so that a change made by the test thread is seen
         * by the job's thread.
         */
        volatile long period = 5;

        protected long perform() { performed.incrementAndGet(); return period; }
        protected void onEnd() { ended.incrementAndGet(); }
    }

    private static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException
    {
        // Polls every 10 ms for up to 500 tries, about five seconds, then asserts the condition.
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++)
            Thread.sleep(10);
        assertTrue(c.getAsBoolean());
    }

    @Test
    void runsSuspendsResumesAndStops() throws Exception
    {
        final Counter job = new Counter();
        final Thread t = new Thread(job);
        t.start();
        waitFor(() -> job.performed.get() >= 3);

        job.suspend();
        // The pause lets a perform call already under way finish before the count is taken.
        Thread.sleep(50);
        final int atSuspend = job.performed.get();
        Thread.sleep(100);
        assertEquals(atSuspend, job.performed.get());
        assertFalse(job.isDead());

        job.resume();
        waitFor(() -> job.performed.get() > atSuspend + 2);

        job.stop();
        t.join(2000);
        assertFalse(t.isAlive());
        assertTrue(job.isEnded());
        assertEquals(1, job.ended.get());
    }

    @Test
    void finishesOnItsOwnAndDiesWhenHeartbeatStops() throws Exception
    {
        final Counter done = new Counter();
        done.period = Job.FINISHED;
        // run is called on the test thread itself; returning FINISHED ends the job after exactly
        // one perform.
        done.run();
        assertEquals(1, done.performed.get());
        assertTrue(done.isEnded());

        final Job stuck = new Job()
        {
            protected long perform()
            {
                heartbeat();
                try { Thread.sleep(300); } catch (InterruptedException ignored) { }
                return FINISHED;
            }
        };
        // One heartbeat, then 300 ms without one against a 100 ms beat interval, so after 200 ms
        // the job must count as dead.
        stuck.setBeatInterval(100);
        final Thread t = new Thread(stuck);
        t.start();
        Thread.sleep(200);
        assertTrue(stuck.isDead());
        t.join(2000);
    }

    @Test
    void throwingPerformMarksJobDead()
    {
        final Job bad = new Job()
        {
            protected long perform() { throw new IllegalStateException("boom"); }
        };
        try { bad.run(); } catch (IllegalStateException expected) { }
        assertTrue(bad.isDead());
        assertFalse(bad.isEnded());
    }
}
