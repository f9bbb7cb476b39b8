package vue.exam.driver.persistence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionExecutorFactory;
import vue.exam.core.persistence.TransactionHandler;

/**
 * Maps each transaction class to the class of its handler, and gives the
 * handler instance: one registered with {@link #register}, or else the bean
 * of the handler's class, looked up when its first transaction arrives (so
 * handlers may depend on beans that depend on the transactional system).
 * {@link UpdateDurationEventsAltHandler} has no transaction of its own.
 */
public class TransactionHandlerRegistry implements TransactionExecutorFactory, BeanFactoryAware {

	/** Handler classes by transaction class. */
	private static final Map<Class<? extends Transaction>, Class<? extends TransactionHandler>> HANDLERS =
		new HashMap<Class<? extends Transaction>, Class<? extends TransactionHandler>>();

	static {
		HANDLERS.put(AdvanceSequencer.class, AdvanceSequencerHandler.class);
		HANDLERS.put(ChangeColorScheme.class, ChangeColorSchemeHandler.class);
		HANDLERS.put(ChangeZoomFactor.class, ChangeZoomHandler.class);
		HANDLERS.put(CheckForSectionBreakTransaction.class, CheckSectionBreakHandler.class);
		HANDLERS.put(CleanupClock.class, ClockCleanupHandler.class);
		HANDLERS.put(CleanupProviders.class, ProviderCleanupHandler.class);
		HANDLERS.put(CommitAction.class, CommitActionHandler.class);
		HANDLERS.put(CommitTransition.class, StateTransitionHandler.class);
		HANDLERS.put(ElapsedTimeAdjustment.class, TimingAdjustmentHandler.class);
		HANDLERS.put(EnableItemInput.class, ItemInputToggleHandler.class);
		HANDLERS.put(FlushJournal.class, JournalFlushHandler.class);
		HANDLERS.put(HideWindow.class, HideWindowHandler.class);
		HANDLERS.put(MakeRuntimeExam.class, MakeRuntimeExamHandler.class);
		HANDLERS.put(NotifyShutDownInitiated.class, NotifyShutdownHandler.class);
		HANDLERS.put(PrintSection.class, PrintHandler.class);
		HANDLERS.put(RecordClock.class, RecordClockHandler.class);
		HANDLERS.put(RecordStartTime.class, RecordStartTimeHandler.class);
		HANDLERS.put(RecordTimeElapsed.class, RecordTimeElapsedHandler.class);
		HANDLERS.put(RecordTimeoutTransaction.class, RecordTimeoutHandler.class);
		HANDLERS.put(ReleaseFrame.class, FrameReleaseHandler.class);
		HANDLERS.put(ResetBreaks.class, ResetHandler.class);
		HANDLERS.put(ResetSequencer.class, SequencerResetHandler.class);
		HANDLERS.put(SetClock.class, ClockSetHandler.class);
		HANDLERS.put(ShowWindow.class, ShowWindowHandler.class);
		HANDLERS.put(ShutdownNavigation.class, ShutdownNavigationHandler.class);
		HANDLERS.put(StartEligibleItems.class, EligibleItemsStartHandler.class);
		HANDLERS.put(StartEnabledItems.class, EnabledItemsStartHandler.class);
		HANDLERS.put(StartSequence.class, SequenceStartHandler.class);
		HANDLERS.put(StopTimer.class, TimerStopHandler.class);
		HANDLERS.put(StoreItemState.class, StoreItemStateHandler.class);
		HANDLERS.put(ToggleItemSelectedForCommentReview.class, ToggleCommentReviewHandler.class);
		HANDLERS.put(ToggleItemSelectedForItemReview.class, ToggleItemReviewHandler.class);
		HANDLERS.put(UpdateCheatingDetected.class, UpdateCheatingHandler.class);
		HANDLERS.put(UpdateClock.class, ClockUpdateHandler.class);
		HANDLERS.put(UpdateComment.class, UpdateCommentHandler.class);
		HANDLERS.put(UpdateDurationEvents.class, UpdateDurationEventsHandler.class);
		HANDLERS.put(UpdateItemIndex.class, ItemIndexUpdateHandler.class);
		HANDLERS.put(UpdateResponse.class, UpdateResponseHandler.class);
	}

	/** Handler instances by handler class. */
	private final Map<Class<?>, TransactionHandler> handlers = new HashMap<Class<?>, TransactionHandler>();

	/** Bean factory that holds the handler beans, if any. */
	private ListableBeanFactory beanFactory;

	/**
	 * Register a handler for the transactions of its class.
	 * @param handler The handler.
	 * @throws IllegalArgumentException if no transaction goes to its class.
	 */
	public synchronized void register(TransactionHandler handler) {
		if (!HANDLERS.containsValue(handler.getClass())) {
			throw new IllegalArgumentException(handler.getClass().getName());
		}
		handlers.put(handler.getClass(), handler);
	}

	public void setBeanFactory(BeanFactory beanFactory) {
		if (beanFactory instanceof ListableBeanFactory) {
			this.beanFactory = (ListableBeanFactory) beanFactory;
		}
	}

	public synchronized TransactionHandler getHandler(Transaction transaction) {
		Class<? extends TransactionHandler> type = HANDLERS.get(transaction.getClass());
		if (type == null) {
			throw new IllegalArgumentException(transaction.getClass().getName());
		}
		TransactionHandler handler = handlers.get(type);
		if (handler == null && beanFactory != null) {
			Iterator beans = beanFactory.getBeansOfType(type).values().iterator();
			if (beans.hasNext()) {
				handler = (TransactionHandler) beans.next();
				handlers.put(type, handler);
			}
		}
		if (handler == null) {
			throw new IllegalStateException(type.getName());
		}
		return handler;
	}
}
