/*
 * Runs one delivery on the calling thread. The setters fill in the parts before run is called. run
 * records the start time, programs both programmable state machines, hands each system job to the
 * thread pool, and then blocks on a one-count latch. finish releases the latch from any thread,
 * after which run shuts the pool down. The pool is also shut down after an interrupt or a runtime
 * error, and a runtime error is passed to the critical-failure handler.
 */
package vue.exam.driver;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.apache.log4j.Logger;

import com.dorlera.util.Date;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.TransactionalSystem;
import vue.exam.core.resource.ResourceLookup;
import vue.exam.core.state.ProgrammableStateMachine;
import vue.exam.core.state.StateMachine;
import vue.exam.driver.control.providers.ProviderContext;
import vue.exam.driver.info.ExamInfo;
import vue.exam.driver.init.Initializer;
import vue.exam.driver.result.DeliveryResult;
import vue.exam.driver.state.NavigationProgrammer;
import vue.exam.driver.state.StateMachineProgrammer;
import vue.exam.driver.ui.controller.ContentController;

/**
 * The delivery itself. Its parts are set by the initializer; {@link #run()}
 * programs the navigation and delivery state machines, starts the system
 * jobs on the thread pool and runs until {@link #finish(DeliveryResult)} is
 * called. An error while it starts goes to the critical-failure handler.
 */
public class Driver implements Runnable, DriverContext2 {

	/** Class logger. */
	private static final Logger log = Logger.getLogger(Driver.class);

	/** Released by {@link #finish(DeliveryResult)}. */
	private final CountDownLatch finished = new CountDownLatch(1);

	/**
	 * Filled by the setters. run reads the two programmers, the two programmable machines, the
	 * jobs, the pool and the handler, so these must be set before it starts.
	 */
	private ProviderContext assessment;
	private Initializer shutdownListener;
	private ExamInfo exam;
	private DriverContext criticalFailureHandler;
	private StateMachine navigationStateMachine;
	private ProgrammableStateMachine programmableNavigationStateMachine;
	private NavigationProgrammer navigationStateMachineProgrammer;
	private ExamState examStore;
	private Collection<Runnable> systemJobs;
	private StateMachine deliveryStateMachine;
	private ProgrammableStateMachine programmableDeliveryStateMachine;
	private StateMachineProgrammer deliveryStateMachineProgrammer;
	private ResourceLookup resourceContainer;
	private ExecutorService threadPool;
	private TransactionalSystem transactionalSystem;
	private ContentController uiController;

	/**
	 * Null until run starts. It is read and written only under the object's lock, so getStartTime
	 * on another thread sees the value run stored.
	 */
	private Date startTime;

	/**
	 * Runs the delivery until it is finished.
	 */
	public void run() {
		synchronized (this) {
			startTime = Date.now();
		}
		try {
			// Both machines are programmed before any job is started, so the jobs run against
			// machines that already have their states.
			navigationStateMachineProgrammer.program(programmableNavigationStateMachine);
			deliveryStateMachineProgrammer.program(programmableDeliveryStateMachine);
			for (final Runnable job : systemJobs) {
				// Jobs run on pool threads alongside this one; run never waits for them to end.
				threadPool.execute(job);
			}
			// Blocks until finish counts the latch down. If finish has already been called, await
			// returns at once.
			finished.await();
		} catch (final InterruptedException e) {
			// Restores the interrupt flag so the caller can see it; an interrupt is not passed to
			// the failure handler.
			Thread.currentThread().interrupt();
		} catch (final RuntimeException e) {
			// A runtime error thrown while programming the machines or submitting jobs, such as a
			// rejected execution, ends the delivery here.
			criticalFailureHandler.handleError(e);
		} finally {
			// Stops the pool taking new jobs but does not wait for running jobs or cancel them.
			threadPool.shutdown();
		}
	}

	/**
	 * Ends the delivery: {@link #run()} returns.
	 * @param result How the delivery ended.
	 */
	public void finish(final DeliveryResult result) {
		log.info(result);
		// The latch has one count, so only the first call releases run; later calls only log their
		// result.
		finished.countDown();
	}

	public Date now() {
		// The current time, read on each call; it is unrelated to startTime.
		return Date.now();
	}

	public synchronized Date getStartTime() {
		return startTime;
	}

	public void setAssessment(final ProviderContext assessment) {
		this.assessment = assessment;
	}

	public void setShutdownListener(final Initializer shutdownListener) {
		this.shutdownListener = shutdownListener;
	}

	public void setExam(final ExamInfo exam) {
		this.exam = exam;
	}

	public void setCriticalFailureHandler(final DriverContext criticalFailureHandler) {
		this.criticalFailureHandler = criticalFailureHandler;
	}

	public void setNavigationStateMachine(final StateMachine navigationStateMachine) {
		this.navigationStateMachine = navigationStateMachine;
	}

	public void setProgrammableNavigationStateMachine(final ProgrammableStateMachine machine) {
		this.programmableNavigationStateMachine = machine;
	}

	public void setNavigationStateMachineProgrammer(final NavigationProgrammer programmer) {
		this.navigationStateMachineProgrammer = programmer;
	}

	public void setExamStore(final ExamState examStore) {
		this.examStore = examStore;
	}

	public void setSystemJobs(final Collection<Runnable> systemJobs) {
		this.systemJobs = systemJobs;
	}

	public void setDeliveryStateMachine(final StateMachine deliveryStateMachine) {
		this.deliveryStateMachine = deliveryStateMachine;
	}

	public void setProgrammableDeliveryStateMachine(final ProgrammableStateMachine machine) {
		this.programmableDeliveryStateMachine = machine;
	}

	public void setDeliveryStateMachineProgrammer(final StateMachineProgrammer programmer) {
		this.deliveryStateMachineProgrammer = programmer;
	}

	public void setResourceContainer(final ResourceLookup resourceContainer) {
		this.resourceContainer = resourceContainer;
	}

	public void setThreadPool(final ExecutorService threadPool) {
		this.threadPool = threadPool;
	}

	public void setTransactionalSystem(final TransactionalSystem transactionalSystem) {
		this.transactionalSystem = transactionalSystem;
	}

	public void setUiController(final ContentController uiController) {
		this.uiController = uiController;
	}
}
