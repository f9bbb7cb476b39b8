/*
 * Script-facing wrapper for one Objective; ImmutableItemImpl.getObjectives returns these in a
 * list. It passes identity and text through on each call and keeps no copy, so it reflects the
 * Objective's current values. The null check in the constructor means every instance holds a
 * non-null proxy.
 */
package vue.exam.core.script.api;

import vue.exam.driver.control.items.Objective;

public final class ImmutableObjectiveImpl
    implements ImmutableObjective
{

    private static final String nullProxyMessage;
    private final Objective proxy;

    /**
     * The exception message comes from the static initializer, which runs before any constructor
     * call.
     */
    public ImmutableObjectiveImpl(Objective proxy)
    {
        if(proxy == null)
        {
            throw new IllegalArgumentException(nullProxyMessage);
        } else
        {
            this.proxy = proxy;
            return;
        }
    }

    public String getIdentity()
    {
        return proxy.getIdentity();
    }

    public String getText()
    {
        return proxy.getText();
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
            // The key depends only on position modulo 5, so positions 0 and 5 share a key.
            switch(i % 5)
            {
            default:
                key = 10;
                break;

            case 0:
                key = 37;
                break;

            case 1:
                key = 76;
                break;

            case 2:
                key = 121;
                break;

            case 3:
                key = 126;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        nullProxyMessage = (new String(chars)).intern();
    }
}
