/*
 * Snapshot of an item's IRT parameters for scripts. Unlike the wrappers around it, the constructor
 * reads difficulty, discrimination and guessing once and stores them in final fields. Later
 * changes to the IrtParameters object are therefore not seen.
 */
package vue.exam.core.script.api;

import vue.exam.driver.control.sequencing.IrtParameters;

public final class ImmutableIRTStatistics
    implements Scriptable
{

    private static final String nullProxyMessage;
    private final Double difficulty;
    private final Double discrimination;
    private final Double guessing;

    /**
     * ImmutableItemImpl.getIRTStatistics builds a new snapshot on each call. If that item has no
     * IrtParameters, the call fails here with IllegalArgumentException.
     */
    public ImmutableIRTStatistics(IrtParameters proxy)
    {
        if(proxy == null)
        {
            throw new IllegalArgumentException(nullProxyMessage);
        } else
        {
            difficulty = proxy.getDifficulty();
            discrimination = proxy.getDiscrimination();
            guessing = proxy.getGuessing();
            return;
        }
    }

    public Double getDifficulty()
    {
        return difficulty;
    }

    public Double getDiscrimination()
    {
        return discrimination;
    }

    public Double getGuessing()
    {
        return guessing;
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
                key = 63;
                break;

            case 0:
                key = 30;
                break;

            case 1:
                key = 44;
                break;

            case 2:
                key = 114;
                break;

            case 3:
                key = 72;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        nullProxyMessage = (new String(chars)).intern();
    }
}
