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
        return proxy.getExam().getClientName();
    }

    public String getClientScoreReportNumber()
    {
        return proxy.getExam().getClientScoreReportNumber();
    }

    public String getName()
    {
        return proxy.getExam().getName();
    }

    public String getRegistrationID()
    {
        return String.valueOf(proxy.getExam().getRegistrationId());
    }

    public String getSeriesCode()
    {
        return proxy.getExam().getSeriesCode();
    }

    public String getTitle()
    {
        return proxy.getId();
    }

    public String getVersion()
    {
        return proxy.getName();
    }

    static 
    {
        // Each character is XOR-ed with a key that cycles every five positions
        char chars[] = "".toCharArray();
        int length = chars.length;
        int i = 0;
        do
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
        } while(i < length);
        nullProxyMessage = (new String(chars)).intern();
    }
}
