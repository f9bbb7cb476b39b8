/*
 * Gives scripts a read-only view of one section node. Every count, lookup and variable query walks
 * getItems afresh, and getItems rebuilds the item views from the journal on each call, so results
 * follow the journal's current records and nothing is cached. Child views share the same journal
 * and point back to the view that built them; getParent and isAncestor climb the tree through
 * those links. Score text comes from the section's ScoreSummary provider through format, and a
 * section without that provider reports null for its scores.
 */
package vue.exam.core.script.api;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import vue.exam.core.util.Duration;
import vue.exam.driver.control.providers.EvaluationProvider;
import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.providers.MetadataStore;
import vue.exam.driver.control.providers.ScoreSummary;
import vue.exam.driver.control.sequencing.ItemJournal;
import vue.exam.driver.control.sequencing.ItemJournalEntry;

/**
 * The script view of a section of the run-time tree: its child nodes that
 * have children are its child sections, the others its items, whose records
 * the journal holds under the node ids. Counts and items take in the child
 * sections; scores come from the section's {@link ScoreSummary} provider,
 * metadata from its {@link MetadataStore}. The run-time tree holds no
 * section durations, grades, page entries or selection counts, so none are
 * given.
 */
public final class ImmutableSectionImpl implements ImmutableSection {

    /**
     * The section node. Its children decide which nodes are items and which are sections, its
     * providers supply scores and metadata, and isAncestor compares views by this reference.
     */
    private final ItemInfo proxy;
    /**
     * Shared with every child view built from this one; item records are looked up in it by node
     * id.
     */
    private final ItemJournal journal;
    /**
     * Null for the root section, so the climb in isAncestor stops there.
     */
    private final ImmutableSection parent;

    public ImmutableSectionImpl(ItemInfo proxy, ItemJournal journal, ImmutableSection parent) {
        // The parent may be null for the root, but the node and the journal are required.
        if (proxy == null || journal == null) {
            throw new IllegalArgumentException();
        }
        this.proxy = proxy;
        this.journal = journal;
        this.parent = parent;
    }

    /** @return the id of the section node. */
    public String getId() {
        return proxy.getId();
    }

    public int getAnswerableCount() {
        int count = 0;
        for (ImmutableItem item : getItems()) {
            // Looks the record up again by the item's name rather than the node id, and counts the
            // items whose record is not static.
            if (!entry(item).isStatic()) count++;
        }
        return count;
    }

    public int getAnsweredCount() {
        int count = 0;
        for (ImmutableItem item : getItems()) {
            if (item.isAnswered()) count++;
        }
        return count;
    }

    public LinkedList<ImmutableSection> getChildSections() {
        LinkedList<ImmutableSection> sections = new LinkedList<ImmutableSection>();
        for (Iterator i = proxy.children(); i.hasNext();) {
            ItemInfo child = (ItemInfo) i.next();
            // A child with at least one child of its own is a section; a childless child is an
            // item and is left out here.
            if (child.children().hasNext()) sections.add(new ImmutableSectionImpl(child, journal, this));
        }
        return sections;
    }

    public int getCorrectCount() {
        int count = 0;
        for (ImmutableItem item : getItems()) {
            if (item.isScored() && item.isCorrect()) count++;
        }
        return count;
    }

    public String getCutScore() {
        ScoreSummary summary = summary();
        return summary == null ? null : format(summary.getPassingScore());
    }

    public int getDeliveredCount() {
        int count = 0;
        for (ImmutableItem item : getItems()) {
            if (item.isPresented()) count++;
        }
        return count;
    }

    public int getDisplayCount() {
        // Adds two separate counts, for example 3 answerable items and 2 unscored ones give 5.
        return getAnswerableCount() + getUnscoredCount();
    }

    public long getDuration() {
        return -1;
    }

    public String getGrade() {
        return null;
    }

    public int getIncorrectCount() {
        int count = 0;
        for (ImmutableItem item : getItems()) {
            if (item.isScored() && !item.isCorrect()) count++;
        }
        return count;
    }

    /**
     * Returns the first item with that name, in the depth-first order of getItems, so items of
     * nested sections are found too; null if none matches.
     */
    public ImmutableItem getItem(String externalIdentifier) {
        for (ImmutableItem item : getItems()) {
            if (item.getName().equals(externalIdentifier)) return item;
        }
        return null;
    }

    public LinkedList<ImmutableItem> getItems() {
        LinkedList<ImmutableItem> items = new LinkedList<ImmutableItem>();
        for (Iterator i = proxy.children(); i.hasNext();) {
            ItemInfo child = (ItemInfo) i.next();
            if (child.children().hasNext()) {
                // Nested sections add their items in place. Children A, S(B, C), D give the order
                // A, B, C, D.
                items.addAll(new ImmutableSectionImpl(child, journal, this).getItems());
            } else {
                ItemJournalEntry entry = journal.getEntry(child.getId());
                // A leaf with no journal record is left out, so every count here covers only items
                // that have a record.
                if (entry != null) items.add(new ImmutableItemImpl(entry, this));
            }
        }
        return items;
    }

    public Map getMetadata() {
        MetadataStore store = (MetadataStore) proxy.getProvider(MetadataStore.class);
        // Without a MetadataStore the map is empty, so getMetadataValue returns null for every
        // key. Otherwise the store is asked for the map kept under this section's id.
        return store == null ? Collections.emptyMap() : store.getMetadata(proxy.getId());
    }

    public String getMetadataValue(String key) {
        Object value = getMetadata().get(key);
        return value == null ? null : value.toString();
    }

    @Deprecated
    public LinkedList<ImmutablePageEntry> getPageEntries() {
        return new LinkedList<ImmutablePageEntry>();
    }

    @Deprecated
    public ImmutablePageEntry getPageEntry(final String identifier) {
        return null;
    }

    public ImmutableSection getParent() {
        return parent;
    }

    /** @return the number of correct items, or null if the section is not scored. */
    public String getRawScore() {
        // The count of correct items as text, for example 7 correct gives "7". It is given only
        // when the section has a ScoreSummary, the same test isScored uses.
        return summary() == null ? null : String.valueOf(getCorrectCount());
    }

    public String getScore() {
        ScoreSummary summary = summary();
        return summary == null ? null : format(summary.getMeanScore());
    }

    @Deprecated
    public String getScore(String scoreSetName) {
        return getScore();
    }

    public String getScoreMax() {
        ScoreSummary summary = summary();
        return summary == null ? null : format(summary.getMaxScore());
    }

    public String getScoreMin() {
        ScoreSummary summary = summary();
        return summary == null ? null : format(summary.getMinScore());
    }

    public int getScoredCount() {
        int count = 0;
        for (ImmutableItem item : getItems()) {
            if (item.isScored()) count++;
        }
        return count;
    }

    public Duration getSegmentedDuration() {
        return null;
    }

    public Integer getSelectedCount() {
        return null;
    }

    public int getSkippedCount() {
        int count = 0;
        for (ImmutableItem item : getItems()) {
            if (item.isSkipped()) count++;
        }
        return count;
    }

    public Long getTimeRemaining() {
        return null;
    }

    public Long getTimeUsed() {
        return null;
    }

    public String getTitle() {
        return proxy.getTitle();
    }

    public Long getTotalDuration() {
        return Long.valueOf(-1);
    }

    public Long getTotalTimeRemaining() {
        return null;
    }

    public Long getTotalTimeUsed() {
        return null;
    }

    public int getUnscoredCount() {
        int count = 0;
        for (ImmutableItem item : getItems()) {
            if (!item.isScored()) count++;
        }
        return count;
    }

    /** @param name a variable of an item of the section, named <code>item.variable</code>. */
    public ImmutableVariable getVariable(final String name) {
        // Splits at the first dot: "Q1.score" is item Q1 and variable score, "a.b.c" is item a and
        // variable "b.c", and a name without a dot yields null.
        int dot = name.indexOf('.');
        ImmutableItem item = dot < 0 ? null : getItem(name.substring(0, dot));
        return item == null ? null : item.getVariable(name.substring(dot + 1));
    }

    /** @return the variables of the items of the section, each named <code>item.variable</code>. */
    public Set<String> getVariableNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (ImmutableItem item : getItems()) {
            // Names follow item order. The set drops a repeated name but keeps it in its first
            // place.
            for (String variable : item.getVariableNames()) names.add(item.getName() + '.' + variable);
        }
        return names;
    }

    public String getVariableTitle(final String name) {
        ImmutableVariable variable = getVariable(name);
        return variable == null ? null : variable.getTitle();
    }

    public String getVariableValue(final String name) {
        ImmutableVariable variable = getVariable(name);
        return variable == null ? null : variable.valueAsString();
    }

    public boolean hasSelectedCount() {
        return false;
    }

    public boolean isAncestor(ImmutableSection other) {
        // The walk starts at the other view's parent, so a section is never its own ancestor. It
        // compares the nodes rather than the views, because each call builds new view objects for
        // the same node.
        for (ImmutableSection s = other == null ? null : other.getParent(); s != null; s = s.getParent()) {
            if (s instanceof ImmutableSectionImpl && ((ImmutableSectionImpl) s).proxy == proxy) return true;
        }
        return false;
    }

    public boolean isEvaluated() {
        // A section counts as evaluated when its node has an EvaluationProvider, whatever that
        // provider holds.
        return proxy.getProvider(EvaluationProvider.class) != null;
    }

    public boolean isScored() {
        return summary() != null;
    }

    private ScoreSummary summary() {
        return (ScoreSummary) proxy.getProvider(ScoreSummary.class);
    }

    private ItemJournalEntry entry(ImmutableItem item) {
        return journal.getEntry(item.getName());
    }

    /** @return a whole score without decimals, any other as it is. */
    private static String format(double score) {
        // 3.0 gives "3" and 2.5 gives "2.5". Infinities keep the default text, because the
        // isInfinite check sends them to String.valueOf(double). NaN fails the equality test and
        // gives "NaN".
        return score == Math.rint(score) && !Double.isInfinite(score) ? String.valueOf((long) score) : String.valueOf(score);
    }
}
