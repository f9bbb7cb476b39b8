package vue.exam.driver.control.sequencing;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import vue.exam.driver.control.evaluators.ResponseRuleSet;
import vue.exam.driver.control.evaluators.Variable;
import vue.exam.driver.control.items.Item;
import vue.exam.driver.control.items.ItemController;
import vue.exam.driver.control.items.Objective;
import vue.exam.driver.control.providers.DurationEvent;
import vue.exam.driver.control.providers.ItemInfo;

/**
 * One item's record in the journal of a section: how it may be sequenced,
 * its timing, review marks, responses and scoring data.
 */
public class ItemJournalEntry implements ItemTiming {

	/** Name of the item. */
	private final String name;

	/** Run-time node of the item definition. */
	private final ItemInfo itemDefinition;

	/** Run-time node whose providers serve the item. */
	private final ItemInfo context;

	private boolean eligible = true;
	private boolean staticItem;
	private boolean disabled;

	private boolean itemViewedCompletely;
	private boolean exhibitsViewedCompletely;
	private boolean itemReview;
	private boolean commentReview;
	private String comment;

	private boolean presented;
	private boolean correct;
	private boolean scored;
	private Item[] responses = new Item[0];

	/** Controller of the item's inputs, kept while the item is shown again. */
	private ItemController controller;

	/** Tick count of the start, -1 when not running. */
	private long startTime = -1;

	private IrtParameters irtParameters;
	private Double entryAbilityEstimate;
	private Double entrySem;
	private Double exitAbilityEstimate;
	private Double exitSem;

	private UUID masterGuid;
	private UUID revisionGuid;
	private List<Objective> objectives = Collections.emptyList();
	private ResponseRuleSet responseRuleSet;
	private final Map<String, Variable> variables = new LinkedHashMap<String, Variable>();

	/**
	 * Create an entry.
	 * @param name Name of the item.
	 * @param itemDefinition Run-time node of the item definition.
	 * @param context Run-time node whose providers serve the item.
	 */
	public ItemJournalEntry(String name, ItemInfo itemDefinition, ItemInfo context) {
		this.name = name;
		this.itemDefinition = itemDefinition;
		this.context = context;
	}

	public String getName() {
		return name;
	}

	public ItemInfo getItemDefinition() {
		return itemDefinition;
	}

	public ItemInfo getContext() {
		return context;
	}

	// [ Sequencing ]========================================================

	/**
	 * @return True if the item may be chosen for a sequence.
	 */
	public boolean isEligible() {
		return eligible;
	}

	public void setEligible(boolean eligible) {
		this.eligible = eligible;
	}

	/**
	 * @return True for an item that only shows content (no response, no time counted).
	 */
	public boolean isStatic() {
		return staticItem;
	}

	public void setStatic(boolean staticItem) {
		this.staticItem = staticItem;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	// [ Timing ]============================================================

	public synchronized void setStartTime(long tickCount) {
		this.startTime = tickCount;
	}

	public synchronized boolean isRunning() {
		return startTime >= 0;
	}

	public synchronized long getElapsed(long tickCount) {
		return isRunning() ? tickCount - startTime : 0;
	}

	public synchronized void reset() {
		this.startTime = -1;
	}

	public synchronized boolean isActive() {
		return isRunning() && !staticItem;
	}

	public DurationEvent createEvent(long time) {
		return new DurationEvent(name, time);
	}

	// [ Viewing and review ]================================================

	public boolean isItemViewedCompletely() {
		return itemViewedCompletely;
	}

	public void setItemViewedCompletely(boolean itemViewedCompletely) {
		this.itemViewedCompletely = itemViewedCompletely;
	}

	public boolean isExhibitsViewedCompletely() {
		return exhibitsViewedCompletely;
	}

	public void setExhibitsViewedCompletely(boolean exhibitsViewedCompletely) {
		this.exhibitsViewedCompletely = exhibitsViewedCompletely;
	}

	public boolean isItemReview() {
		return itemReview;
	}

	public void setItemReview(boolean itemReview) {
		this.itemReview = itemReview;
	}

	public boolean isCommentReview() {
		return commentReview;
	}

	public void setCommentReview(boolean commentReview) {
		this.commentReview = commentReview;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	// [ Responses and scoring ]=============================================

	/**
	 * @return True once the item has been shown.
	 */
	public boolean isPresented() {
		return presented;
	}

	public void setPresented(boolean presented) {
		this.presented = presented;
	}

	public Item[] getResponses() {
		return responses.clone();
	}

	public void setResponses(Item[] responses) {
		this.responses = responses.clone();
	}

	/**
	 * @return Controller of the item's inputs by component, whose responses
	 *         the entry holds; the same each time the item is shown.
	 */
	public synchronized ItemController getController() {
		if (controller == null) {
			controller = new ItemController(name);
		}
		return controller;
	}

	/**
	 * @return True if the item was shown and left without a response.
	 */
	public boolean isSkipped() {
		return presented && responses.length == 0;
	}

	/**
	 * @return True once the item has a response.
	 */
	public boolean isComplete() {
		return responses.length > 0;
	}

	public boolean isCorrect() {
		return correct;
	}

	public boolean isScored() {
		return scored;
	}

	/**
	 * Record the outcome of scoring.
	 * @param correct True if the response is correct.
	 */
	public void setScore(boolean correct) {
		this.scored = true;
		this.correct = correct;
	}

	public IrtParameters getIrtParameters() {
		return irtParameters;
	}

	public void setIrtParameters(IrtParameters irtParameters) {
		this.irtParameters = irtParameters;
	}

	public Double getEntryAbilityEstimate() {
		return entryAbilityEstimate;
	}

	public Double getEntrySem() {
		return entrySem;
	}

	public Double getExitAbilityEstimate() {
		return exitAbilityEstimate;
	}

	public Double getExitSem() {
		return exitSem;
	}

	/**
	 * Record the ability estimates before and after the item.
	 * @param entryAbility Estimate before the item.
	 * @param entrySem Its standard error.
	 * @param exitAbility Estimate after the item.
	 * @param exitSem Its standard error.
	 */
	public void setAbilityEstimates(Double entryAbility, Double entrySem, Double exitAbility, Double exitSem) {
		this.entryAbilityEstimate = entryAbility;
		this.entrySem = entrySem;
		this.exitAbilityEstimate = exitAbility;
		this.exitSem = exitSem;
	}

	// [ Definition data ]===================================================

	public UUID getMasterGuid() {
		return masterGuid;
	}

	public UUID getRevisionGuid() {
		return revisionGuid;
	}

	/**
	 * @param masterGuid Id of the item across revisions.
	 * @param revisionGuid Id of the item revision.
	 */
	public void setGuids(UUID masterGuid, UUID revisionGuid) {
		this.masterGuid = masterGuid;
		this.revisionGuid = revisionGuid;
	}

	public Iterable<Objective> getObjectives() {
		return objectives;
	}

	public void setObjectives(List<Objective> objectives) {
		this.objectives = objectives;
	}

	public ResponseRuleSet getResponseRuleSet() {
		return responseRuleSet;
	}

	public void setResponseRuleSet(ResponseRuleSet responseRuleSet) {
		this.responseRuleSet = responseRuleSet;
	}

	/**
	 * @param name Name of a variable.
	 * @return The variable, or null.
	 */
	public Variable getVariable(String name) {
		return variables.get(name);
	}

	public Set<Variable> getVariables() {
		return new LinkedHashSet<Variable>(variables.values());
	}

	/**
	 * @param variable Variable to keep, replacing one of the same name.
	 */
	public void setVariable(Variable variable) {
		variables.put(variable.getName(), variable);
	}
}
