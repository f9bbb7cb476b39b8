/*
 * Tests the Driver's run from start to shutdown under Spring, and its failure path without Spring.
 * The first test registers singletons and bean definitions in a GenericApplicationContext and
 * wires sixteen Driver properties by reference. It runs the Driver on its own thread, waits for
 * the system job, drives both state machines, and ends the delivery by executing a
 * ShutdownNavigation transaction. The second test sets only some collaborators by hand and checks
 * that the error raised while starting reaches the critical failure handler and that the pool is
 * shut down anyway.
 */
package vue.exam.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.GenericApplicationContext;

import com.dorlera.css.exam.ZoomFactor;

import vue.exam.core.persistence.ExamStore;
import vue.exam.core.persistence.TransactionLog;
import vue.exam.core.persistence.TransactionalSystem;
import vue.exam.core.resource.ResourceContainer;
import vue.exam.core.resource.ResourceLookup;
import vue.exam.core.state.ProgrammableStateMachine;
import vue.exam.driver.control.providers.AssessmentProvider;
import vue.exam.driver.control.sequencing.SequencerStack;
import vue.exam.driver.info.DefaultExamInfo;
import vue.exam.driver.init.BeanType;
import vue.exam.driver.init.DefaultShutdownListener;
import vue.exam.driver.persistence.ShutdownNavigation;
import vue.exam.driver.persistence.ShutdownNavigationHandler;
import vue.exam.driver.persistence.TransactionHandlerRegistry;
import vue.exam.driver.result.DeliveryResult;
import vue.exam.driver.state.ActionFactory;
import vue.exam.driver.state.GuardFactory;
import vue.exam.driver.state.NavigationProgrammer;
import vue.exam.driver.state.StateMachineProgrammer;
import vue.exam.driver.ui.controller.ColorScheme;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.controller.DefaultLookAndFeelController;
import vue.exam.driver.ui.controller.DialogNavigationController;
import vue.exam.driver.ui.controller.LookAndFeelController.ColorCategory;
import vue.exam.driver.ui.controller.UiControllerOptions;

class DriverTest {

	/**
	 * Builds a bean definition whose constructor arguments are given by position. Each BeanType
	 * argument becomes a reference to the bean of that name, and any other value, null included,
	 * is passed as it is.
	 */
	private static RootBeanDefinition definition(final Class<?> type, final Object... args) {
		final ConstructorArgumentValues values = new ConstructorArgumentValues();
		for (int i = 0; i < args.length; i++) {
			values.addIndexedArgumentValue(i, args[i] instanceof BeanType
					? new RuntimeBeanReference(((BeanType) args[i]).getName()) : args[i]);
		}
		return new RootBeanDefinition(type, values, null);
	}

	/**
	 * The Driver wired by Spring with the 16 beans BaseDeliveryInitializer's
	 * definition refers to (its property names are hidden, so the Driver's own
	 * names stand in); the other beans as its definitions or the XML define them.
	 * It ends through a ShutdownNavigation transaction and its handler.
	 */
	@Test
	void runsUntilFinishedWithItsBeansWired() throws Exception {
		// entered counts the state actions that ran. jobRan is released by the single system job,
		// so the test can wait until the Driver has run its jobs.
		final AtomicInteger entered = new AtomicInteger();
		final CountDownLatch jobRan = new CountDownLatch(1);
		final Map<String, Runnable> actions = new LinkedHashMap<String, Runnable>();
		actions.put("open", entered::incrementAndGet);
		actions.put("locked", entered::incrementAndGet);
		// The guard for "locked" always answers false, which keeps that state's action from
		// running while the state is still entered.
		final Map<String, BooleanSupplier> guards = new LinkedHashMap<String, BooleanSupplier>();
		guards.put("locked", () -> false);
		final ExecutorService pool = Executors.newSingleThreadExecutor();
		final List<Runnable> jobs = new ArrayList<Runnable>();
		jobs.add(jobRan::countDown);
		final Map<ColorCategory, Color> colors = new EnumMap<ColorCategory, Color>(ColorCategory.class);
		final DefaultLookAndFeelController lookAndFeel = new DefaultLookAndFeelController(
				new ColorScheme(true, colors), new Font(Font.SERIF, Font.PLAIN, 12), new ZoomFactor("100%", 1.0));
		final ResourceLookup resources = new ResourceContainer("vue/exam/driver");
		final DriverContext failures = new DefaultDriverContext();
		final ProgrammableStateMachine navigation = new ProgrammableStateMachine();
		final ProgrammableStateMachine delivery = new ProgrammableStateMachine();

		final GenericApplicationContext context = new GenericApplicationContext();
		final DefaultListableBeanFactory bf = context.getDefaultListableBeanFactory();
		bf.registerSingleton(BeanType.GUARD_FACTORY.getName(), new GuardFactory(guards));
		bf.registerSingleton(BeanType.ACTION_FACTORY.getName(), new ActionFactory(actions));
		bf.registerSingleton(BeanType.SHUTDOWN_LISTENER.getName(), new DefaultShutdownListener());
		bf.registerSingleton(BeanType.CRITICAL_FAILURE_HANDLER.getName(), failures);
		// One machine instance is registered under both the plain and the programmable navigation
		// names, and likewise for delivery, so the machine the programmer sets up is the one the
		// test drives.
		bf.registerSingleton(BeanType.NAVIGATION_STATE_MACHINE.getName(), navigation);
		bf.registerSingleton(BeanType.PROGRAMMABLE_NAVIGATION_STATE_MACHINE.getName(), navigation);
		bf.registerSingleton(BeanType.DELIVERY_STATE_MACHINE.getName(), delivery);
		bf.registerSingleton(BeanType.PROGRAMMABLE_DELIVERY_STATE_MACHINE.getName(), delivery);
		bf.registerSingleton(BeanType.SYSTEM_JOBS.getName(), jobs);
		bf.registerSingleton(BeanType.THREAD_POOL.getName(), pool);
		bf.registerSingleton(BeanType.RESOURCE_CONTAINER.getName(), resources);
		bf.registerBeanDefinition(BeanType.TRANSACTION_EXECUTOR_FACOTRY.getName(),
				new RootBeanDefinition(TransactionHandlerRegistry.class));
		bf.registerBeanDefinition("shutdownNavigationHandler", definition(ShutdownNavigationHandler.class,
				BeanType.DRIVER, new DialogNavigationController()));
		// A bare Object fills the loader slot that the AssessmentProvider definition below refers
		// to.
		bf.registerSingleton(BeanType.LOADER.getName(), new Object());
		bf.registerSingleton(BeanType.RANDOM.getName(), new Random(1));
		bf.registerSingleton(BeanType.SEQUENCER_STACK.getName(), new SequencerStack());
		bf.registerSingleton(BeanType.UI_CONTROLLER.getName(), new ContentController(
				resources, null, failures, lookAndFeel, new UiControllerOptions()));
		bf.registerBeanDefinition(BeanType.EXAM.getName(),
				definition(DefaultExamInfo.class, "exam", null, null, null, null));
		// ExamStore and TransactionalSystem both refer to the same registry singleton.
		bf.registerBeanDefinition(BeanType.EXAM_STORE.getName(),
				definition(ExamStore.class, BeanType.TRANSACTION_EXECUTOR_FACOTRY));
		bf.registerBeanDefinition(BeanType.TRANSACTION_LOG.getName(), new RootBeanDefinition(TransactionLog.class));
		bf.registerBeanDefinition(BeanType.TRANSACTIONAL_SYSTEM.getName(), definition(TransactionalSystem.class,
				BeanType.TRANSACTION_LOG, BeanType.TRANSACTION_EXECUTOR_FACOTRY));
		// The arguments follow the order used in the script API test: exam, two longs, store,
		// loader, sequencer stack, transactional system and random. Both longs are 0L here.
		bf.registerBeanDefinition(BeanType.ASSESSMENT.getName(), definition(AssessmentProvider.class,
				BeanType.EXAM, 0L, 0L, BeanType.EXAM_STORE, BeanType.LOADER, BeanType.SEQUENCER_STACK,
				BeanType.TRANSACTIONAL_SYSTEM, BeanType.RANDOM));
		// Both programmers share the same guard and action factories, so each machine gets the
		// states named in the actions map.
		bf.registerBeanDefinition(BeanType.NAVIGATION_STATE_MACHINE_PROGRAMMER.getName(),
				definition(NavigationProgrammer.class, BeanType.GUARD_FACTORY, BeanType.ACTION_FACTORY));
		bf.registerBeanDefinition(BeanType.DEILVERY_STATE_MACHINE_PROGRAMMER.getName(),
				definition(StateMachineProgrammer.class, BeanType.GUARD_FACTORY, BeanType.ACTION_FACTORY));

		final MutablePropertyValues values = new MutablePropertyValues();
		// Each pair maps a Driver property name to a BeanType constant name. BeanType.valueOf
		// turns the second into the bean name and throws IllegalArgumentException for an unknown
		// constant name.
		final String[][] properties = {
				{"assessment", "ASSESSMENT"}, {"shutdownListener", "SHUTDOWN_LISTENER"}, {"exam", "EXAM"},
				{"criticalFailureHandler", "CRITICAL_FAILURE_HANDLER"},
				{"navigationStateMachine", "NAVIGATION_STATE_MACHINE"},
				{"programmableNavigationStateMachine", "PROGRAMMABLE_NAVIGATION_STATE_MACHINE"},
				{"navigationStateMachineProgrammer", "NAVIGATION_STATE_MACHINE_PROGRAMMER"},
				{"examStore", "EXAM_STORE"}, {"systemJobs", "SYSTEM_JOBS"},
				{"deliveryStateMachine", "DELIVERY_STATE_MACHINE"},
				{"programmableDeliveryStateMachine", "PROGRAMMABLE_DELIVERY_STATE_MACHINE"},
				{"deliveryStateMachineProgrammer", "DEILVERY_STATE_MACHINE_PROGRAMMER"},
				{"resourceContainer", "RESOURCE_CONTAINER"}, {"threadPool", "THREAD_POOL"},
				{"transactionalSystem", "TRANSACTIONAL_SYSTEM"}, {"uiController", "UI_CONTROLLER"}};
		for (final String[] property : properties) {
			values.addPropertyValue(property[0],
					new RuntimeBeanReference(BeanType.valueOf(property[1]).getName()));
		}
		final RootBeanDefinition driverDefinition = new RootBeanDefinition(Driver.class, values);
		bf.registerBeanDefinition(BeanType.DRIVER.getName(), driverDefinition);
		// refresh creates the registered definitions and injects the sixteen references into the
		// Driver before it is fetched.
		context.refresh();

		final Driver driver = (Driver) context.getBean(BeanType.DRIVER.getName());
		// The Driver runs the delivery on this separate thread until it is shut down, while the
		// test thread acts on the machines.
		final Thread delivery0 = new Thread(driver);
		delivery0.start();
		// Waits up to five seconds for the system job to count the latch down, and by then the
		// Driver has a start time.
		assertTrue(jobRan.await(5, TimeUnit.SECONDS));
		assertNotNull(driver.getStartTime());

		// Both machines are programmed with the states of the action factory.
		delivery.changeState("open");
		assertEquals(1, entered.get());
		// The navigation machine still moves to "locked" while its guard answers false, but the
		// action is skipped, so the count stays at 1.
		navigation.changeState("locked");
		assertEquals("locked", navigation.getCurrentState());
		assertEquals(1, entered.get(), "guarded action ran");
		// The delivery thread keeps running until the shutdown below.
		assertTrue(delivery0.isAlive());

		// The end of the delivery, through the transaction and its handler.
		final TransactionalSystem transactions =
				(TransactionalSystem) context.getBean(BeanType.TRANSACTIONAL_SYSTEM.getName());
		// Executing the transaction has its handler end the delivery as COMPLETED. The delivery
		// thread then stops, which join waits up to five seconds for, and the pool is shut down.
		transactions.execute(new ShutdownNavigation(DeliveryResult.COMPLETED));
		delivery0.join(5000);
		assertFalse(delivery0.isAlive());
		assertTrue(pool.isShutdown());
		context.close();
	}

	@Test
	void failureWhileStartingGoesToTheCriticalFailureHandler() {
		final List<Exception> errors = new ArrayList<Exception>();
		final Driver driver = new Driver();
		final ExecutorService pool = Executors.newSingleThreadExecutor();
		final ProgrammableStateMachine machine = new ProgrammableStateMachine();
		// The action map holds "open" with a null Runnable, which singletonMap permits.
		final StateMachineProgrammer programmer = new StateMachineProgrammer(
				new GuardFactory(Collections.<String, BooleanSupplier>emptyMap()),
				new ActionFactory(Collections.<String, Runnable>singletonMap("open", null)));
		driver.setCriticalFailureHandler(errors::add);
		driver.setThreadPool(pool);
		driver.setProgrammableNavigationStateMachine(machine);
		driver.setNavigationStateMachineProgrammer(new NavigationProgrammer(
				new GuardFactory(Collections.<String, BooleanSupplier>emptyMap()),
				new ActionFactory(Collections.<String, Runnable>emptyMap())));
		driver.setDeliveryStateMachineProgrammer(programmer);
		// No delivery state machine to program.
		driver.run();
		// run returns normally. The NullPointerException raised while programming the absent
		// machine goes to the critical failure handler, and the thread pool is still shut down.
		assertEquals(1, errors.size());
		assertSame(NullPointerException.class, errors.get(0).getClass());
		assertTrue(pool.isShutdown());
	}
}
