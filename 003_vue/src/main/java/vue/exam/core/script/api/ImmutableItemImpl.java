/*
 * Adapts an ItemJournalEntry to the script API and keeps the owning section passed in by the
 * caller, so getParent needs no lookup. Scalar getters read the journal entry on each call.
 * Collection getters build fresh ImmutableResponse, ImmutableVariableImpl or
 * ImmutableObjectiveImpl objects every time instead of handing out the underlying objects. The
 * collection loops also test ResponseOperatorType.earlyExit and, when it is set, stop and return
 * what they have built so far.
 */
package vue.exam.core.script.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import vue.exam.driver.control.evaluators.Variable;
import vue.exam.driver.control.items.Item;
import vue.exam.driver.control.items.Objective;
import vue.exam.driver.control.providers.MetadataStore;
import vue.exam.driver.control.sequencing.ItemJournalEntry;

public final class ImmutableItemImpl
    implements ImmutableItem
{

    private static final String nullProxyMessage;
    private final ImmutableSection parent;
    private final ItemJournalEntry proxy;

    /**
     * Only proxy is checked. parent is stored as given, so getParent returns null when the caller
     * passed null.
     */
    public ImmutableItemImpl(ItemJournalEntry proxy, ImmutableSection parent)
    {
        if(proxy == null)
        {
            throw new IllegalArgumentException(nullProxyMessage);
        } else
        {
            this.proxy = proxy;
            this.parent = parent;
            return;
        }
    }

    public Double getEntryAbilityEstimate()
    {
        return proxy.getEntryAbilityEstimate();
    }

    public Double getEntrySEM()
    {
        return proxy.getEntrySem();
    }

    public Double getExitAbilityEstimate()
    {
        return proxy.getExitAbilityEstimate();
    }

    public Double getExitSEM()
    {
        return proxy.getExitSem();
    }

    public String getFirstResponseValue()
    {
        // Reads index 0 of the responses array in the order the journal entry returns it. An empty
        // array yields null.
        Item items[] = proxy.getResponses();
        if(items.length > 0)
            return items[0].getValue();
        return null;
    }

    public ImmutableIRTStatistics getIRTStatistics()
    {
        // A new snapshot is made on each call. A null IrtParameters makes the
        // ImmutableIRTStatistics constructor throw IllegalArgumentException.
        return new ImmutableIRTStatistics(proxy.getIrtParameters());
    }

    public UUID getMasterGUID()
    {
        return proxy.getMasterGuid();
    }

    public Map getMetadata()
    {
        // Gets the MetadataStore provider through the entry's context and queries it by the item
        // definition's ID, so the metadata is keyed by definition and not by this journal entry.
        return ((MetadataStore)proxy.getContext().getProvider(MetadataStore.class)).getMetadata(proxy.getItemDefinition().getId());
    }

    public String getName()
    {
        return proxy.getName();
    }

    public List<ImmutableObjective> getObjectives()
    {
        // If earlyExit is set, the first pass returns the list before anything is added, giving an
        // empty result.
        boolean flag = ResponseOperatorType.earlyExit;
        List<ImmutableObjective> list = new ArrayList<ImmutableObjective>();
        for(Objective objective : proxy.getObjectives())
        {
            if(flag)
                return list;
            list.add(new ImmutableObjectiveImpl(objective));
            if(flag)
                break;
        }
        return list;
    }

    public ImmutableSection getParent()
    {
        return parent;
    }

    /**
     * Scans all responses in order and compares names case-insensitively, so "a" finds a response
     * named "A". The first match wins and null means no match. Each call rebuilds the whole array
     * through getResponses.
     */
    public ImmutableResponse getResponse(String s)
    {
label0:
        {
            boolean flag = ResponseOperatorType.earlyExit;
            ImmutableResponse responses[] = getResponses();
            int i = responses.length;
            int j = 0;
            do
            {
                if(j >= i)
                    break label0;
                ImmutableResponse response = responses[j];
                if(response.getName().equalsIgnoreCase(s))
                    return response;
                j++;
            } while(!flag);
        }
        return null;
    }

    public ImmutableResponse[] getResponses()
    {
        boolean flag = ResponseOperatorType.earlyExit;
        Item items[] = proxy.getResponses();
        // The array is sized to the full item count up front. If earlyExit ends the loop, the
        // slots not yet filled stay null.
        ImmutableResponse responses[] = new ImmutableResponse[items.length];
        int i = 0;
        int j = items.length;
        while(i < j)
        {
            Item item = items[i];
            if(flag)
                return responses;
            responses[i] = new ImmutableResponse(item);
            i++;
            if(flag)
                break;
        }
        return responses;
    }

    public ImmutableResponseRuleSet getResponseRuleSet()
    {
        // Wraps the rule set in a new ImmutableResponseRuleSetImpl on each call, with no null
        // check at this level.
        return new ImmutableResponseRuleSetImpl(proxy.getResponseRuleSet());
    }

    public UUID getRevisionGUID()
    {
        return proxy.getRevisionGuid();
    }

    public ImmutableVariable getVariable(String s)
    {
        // A missing variable returns null instead of throwing. getVariableTitle and
        // getVariableValue use the same lookup.
        Variable variable = proxy.getVariable(s);
        if(variable == null)
            return null;
        else
            return new ImmutableVariableImpl(variable);
    }

    public Set<String> getVariableNames()
    {
        boolean flag = ResponseOperatorType.earlyExit;
        Set<Variable> set = proxy.getVariables();
        // Presized to the variable count. Because this is a HashSet, two variables with the same
        // name produce one entry, and iteration order is not defined.
        Set<String> names = new HashSet<String>(set.size());
        for(Variable variable : set)
        {
            if(flag)
                return names;
            names.add(variable.getName());
            if(flag)
                break;
        }
        return names;
    }

    public String getVariableTitle(String s)
    {
        Variable variable = proxy.getVariable(s);
        if(variable == null)
            return null;
        else
            return variable.getTitle();
    }

    public String getVariableValue(String s)
    {
        Variable variable = proxy.getVariable(s);
        if(variable == null)
            return null;
        else
            return variable.valueAsString();
    }

    public Set<ImmutableVariable> getVariables()
    {
        boolean flag = ResponseOperatorType.earlyExit;
        // HashSet decides duplicates through ImmutableVariableImpl's equals and hashCode, not
        // through the underlying Variable objects.
        Set<ImmutableVariable> variables = new HashSet<ImmutableVariable>();
        for(Variable variable : proxy.getVariables())
        {
            if(flag)
                return variables;
            variables.add(new ImmutableVariableImpl(variable));
            if(flag)
                break;
        }
        return variables;
    }

    public boolean isAnswered()
    {
        // An item counts as answered only when the response array is non-null, has at least one
        // entry, and the item is not skipped. For example, one recorded response on an item
        // flagged skipped gives false. getResponses is called twice: once for the null test and
        // once for the length.
        return proxy.getResponses() != null && proxy.getResponses().length > 0 && !proxy.isSkipped();
    }

    public boolean isComplete()
    {
        return proxy.isComplete();
    }

    public boolean isCorrect()
    {
        return proxy.isCorrect();
    }

    public boolean isPresented()
    {
        return proxy.isPresented();
    }

    public boolean isScored()
    {
        return proxy.isScored();
    }

    public boolean isSkipped()
    {
        return proxy.isSkipped();
    }

    static 
    {
        // Each character is XOR-ed with a key that cycles every five positions
        char chars[] = "".toCharArray();
        int length = chars.length;
        int i = 0;
        while(i < length)
        {
            int key;
            switch(i % 5)
            {
            default:
                key = 10;
                break;

            case 0:
                key = 88;
                break;

            case 1:
                key = 103;
                break;

            case 2:
                key = 2;
                break;

            case 3:
                key = 6;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        nullProxyMessage = (new String(chars)).intern();
    }
}
