package vue.exam.core.script.api;

import com.dorlera.util.Date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.util.Duration;
import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.providers.ProviderContext;
import vue.exam.driver.control.providers.timing.TimingProvider;
import vue.exam.driver.control.sequencing.ItemJournal;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.Sequencer;
import vue.exam.driver.control.sequencing.SequencerStack;
import vue.exam.driver.info.CenterInfo;
import vue.exam.driver.info.DeliveryInfo;
import vue.exam.driver.info.UserInfo;

/**
 * The script view of the running delivery: the assessment's section tree and
 * item journal, the sequencer of the section being taken, and the exam,
 * delivery, candidate and centre information. The delivery defines no
 * reporting groups, page entries, text-entry pages or open object banks, so
 * scripts are told there are none.
 */
public final class ImmutableSystemImpl implements ImmutableSystem {

    /** What a script can ask the driver to do next. */
    public enum Action {
        NEXT("Next"), PREVIOUS("Previous"), REVIEW("Review"), END_SECTION("End Section"), END_EXAM("End Exam");

        private final String label;

        private Action(String label) {
            this.label = label;
        }
    }

    private static final Logger log = Logger.getLogger(ImmutableSystemImpl.class);

    private final ProviderContext context;
    private final ExamState store;
    private final SequencerStack sequencers;
    private final ItemInfo assessment;
    private final ItemJournal journal;
    private final DeliveryInfo delivery;
    private final UserInfo user;
    private final CenterInfo center;

    /**
     * @param context the assessment session.
     * @param store the exam store, whose clock times the nodes.
     * @param sequencers the sequencers of the sections being taken.
     * @param assessment the root of the run-time section tree.
     * @param journal the journal holding the records of the items.
     * @param delivery the delivery information.
     * @param user the candidate.
     * @param center the test centre.
     */
    public ImmutableSystemImpl(ProviderContext context, ExamState store, SequencerStack sequencers, ItemInfo assessment,
            ItemJournal journal, DeliveryInfo delivery, UserInfo user, CenterInfo center) {
        if (context == null || sequencers == null || assessment == null || journal == null) {
            throw new IllegalArgumentException();
        }
        this.context = context;
        this.store = store;
        this.sequencers = sequencers;
        this.assessment = assessment;
        this.journal = journal;
        this.delivery = delivery;
        this.user = user;
        this.center = center;
    }

    /**
     * @return the time the node with the identifier, within the root section, has been timed without its
     *         adjustments, and the sum of the adjustments its timing provider keeps; null if it has none. The
     *         delivery keeps no item occurrences for its timed nodes, so their values select nothing.
     */
    public Duration findAdjustedDuration(String identifier, String rootSectionIdentifier, String itemOccurenceStartValue,
            String itemOccurenceEndValue) {
        ItemInfo root = assessment.getNode(rootSectionIdentifier);
        ItemInfo node = root == null ? null : root.getNode(identifier);
        TimingProvider timing = node == null ? null : (TimingProvider) node.getProvider(TimingProvider.class);
        if (timing == null) {
            return null;
        }
        long adjustment = timing.getAdjustment();
        return new Duration(timing.getElapsed(store.getClock().getTickCount()) - adjustment, adjustment);
    }

    public String formatDate(Date date) {
        return formatDate(date, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
    }

    public String formatDate(Date date, DateFormat format) {
        return date.format(format);
    }

    public String getActionLabel(final Action action) {
        return action.label;
    }

    public List<ImmutableReportingGroup> getAllReportingGroups() {
        return Collections.emptyList();
    }

    public List<ImmutableSection> getAllSections() {
        List<ImmutableSection> sections = new ArrayList<ImmutableSection>();
        addSections(getAssessment(), sections);
        return sections;
    }

    private static void addSections(ImmutableSection section, List<ImmutableSection> sections) {
        sections.add(section);
        for (ImmutableSection child : section.getChildSections()) {
            addSections(child, sections);
        }
    }

    public ImmutableSection getAssessment() {
        return new ImmutableSectionImpl(assessment, journal, null);
    }

    public ImmutableCenter getCenterInformation() {
        return new ImmutableCenter(center);
    }

    public ImmutableItem getCurrentItem() {
        Sequencer sequencer = sequencers.peek();
        if (sequencer == null || !(sequencer.getCurrentTiming() instanceof ItemJournalEntry)) {
            return null;
        }
        ImmutableSection section = getCurrentSection();
        ItemJournalEntry entry = (ItemJournalEntry) sequencer.getCurrentTiming();
        ImmutableItem item = section == null ? null : section.getItem(entry.getName());
        return item != null ? item : new ImmutableItemImpl(entry, section);
    }

    /** @return the place of the item shown in its section's sequence, from 1; 0 if none is shown. */
    public int getCurrentPageNumber() {
        Sequencer sequencer = sequencers.peek();
        return sequencer == null || sequencer.getCurrentTiming() == null ? 0 : sequencer.getPosition().getIndex() + 1;
    }

    public ImmutableSection getCurrentSection() {
        Sequencer sequencer = sequencers.peek();
        return sequencer == null ? null : getSection(sequencer.getSection().getId());
    }

    public ImmutableDelivery getDeliveryInformation() {
        return new ImmutableDeliveryImpl(delivery);
    }

    @Deprecated
    public List<String> getDisplayTextResponses(String startIdentifier, String endIdentifier) {
        return new ArrayList<String>();
    }

    public ImmutableExam getExamInformation() {
        return new ImmutableExamImpl(context);
    }

    public ImmutableItem getItem(String externalIdentifier) {
        return getAssessment().getItem(externalIdentifier);
    }

    /** @return the number of items of the assessment. */
    public int getNumberOfPages() {
        return getAssessment().getItems().size();
    }

    public List<String> getOpenObjectBankNames() {
        return new ArrayList<String>();
    }

    @Deprecated
    public LinkedList<ImmutablePageEntry> getPageEntries() {
        return new LinkedList<ImmutablePageEntry>();
    }

    @Deprecated
    public LinkedList<ImmutablePageEntry> getPageEntries(String currentSectionIdentifier) {
        return new LinkedList<ImmutablePageEntry>();
    }

    public ImmutableReportingGroup getReportingGroup(final String id) {
        return null;
    }

    public ImmutableResponse getResponse(String responseIdentifier) {
        for (ImmutableItem item : getAssessment().getItems()) {
            ImmutableResponse response = item.getResponse(responseIdentifier);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    public ImmutableSection getSection(String sectionIdentifier) {
        for (ImmutableSection section : getAllSections()) {
            if (((ImmutableSectionImpl) section).getId().equals(sectionIdentifier)) {
                return section;
            }
        }
        return null;
    }

    /** @return the value of a section variable, named <code>item.variable</code>. */
    @Deprecated
    public String getSectionScore(String sectionIdentifier, String scoreVariable) {
        ImmutableSection section = getSection(sectionIdentifier);
        return section == null ? null : section.getVariableValue(scoreVariable);
    }

    public ImmutableUser getUser() {
        return new ImmutableUserImpl(user);
    }

    public boolean hasItem(String externalIdentifier) {
        return getItem(externalIdentifier) != null;
    }

    public boolean hasReportingGroup(final String id) {
        return false;
    }

    public boolean hasResponse(String responseIdentifier) {
        return getResponse(responseIdentifier) != null;
    }

    public boolean hasSection(final String sectionIdentifier) {
        return getSection(sectionIdentifier) != null;
    }

    public void log(Throwable t) {
        log.error(t.getMessage(), t);
    }

    public void log(String message) {
        log.info(message);
    }
}
