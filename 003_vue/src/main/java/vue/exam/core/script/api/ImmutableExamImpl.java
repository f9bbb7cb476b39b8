/*
 * Exposes exam details from a ProviderContext to scripts. Client name, score report number, name,
 * registration ID and series code come from the context's info object, which is fetched again on
 * every call. Title and version come from the context itself. The constructor rejects a null
 * context, so every getter can dereference proxy without a check.
 */
package vue.exam.core.script.api;

import vue.exam.driver.control.providers.ProviderContext;

public final class ImmutableExamImpl
    implements ImmutableExam
{

    private static final String nullProxyMessage;
    private final ProviderContext proxy;

    public ImmutableExamImpl(ProviderContext proxy)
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

    public String getClientName()
    {
        return proxy.getInfo().getClientName();
    }

    public String getClientScoreReportNumber()
    {
        return proxy.getInfo().getClientScoreReportNumber();
    }

    public String getName()
    {
        return proxy.getInfo().getName();
    }

    public String getRegistrationID()
    {
        // String.valueOf turns the stored registration ID into text, so the script API always
        // returns a String whatever type the info object holds.
        return String.valueOf(proxy.getInfo().getRegistrationId());
    }

    public String getSeriesCode()
    {
        return proxy.getInfo().getSeriesCode();
    }

    public String getTitle()
    {
        // The title comes from the context's ID and not from the info object.
        return proxy.getId();
    }

    public String getVersion()
    {
        // The version comes from the context's name, while getName reads the info object's name,
        // so the two values can differ.
        return proxy.getName();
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
                key = 32;
                break;

            case 0:
                key = 63;
                break;

            case 1:
                key = 56;
                break;

            case 2:
                key = 46;
                break;

            case 3:
                key = 60;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        nullProxyMessage = (new String(chars)).intern();
    }
}
