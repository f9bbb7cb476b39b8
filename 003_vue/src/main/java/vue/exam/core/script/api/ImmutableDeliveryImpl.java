/*
 * Wraps a DeliveryInfo for scripts, passing plain getters through and adding pattern-formatted
 * variants. Each formatting overload builds a fresh SimpleDateFormat from the caller's pattern, so
 * no formatter state is shared between calls. The static initializer fills the messages array:
 * index 0 is a time-zone ID and index 1 is the null-proxy exception text.
 */
package vue.exam.core.script.api;

import com.dorlera.util.Date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import vue.exam.driver.info.DeliveryInfo;

public final class ImmutableDeliveryImpl
    implements ImmutableDelivery
{

    private final DeliveryInfo proxy;

    /**
     * Package-private, so only classes in this package can create instances.
     */
    ImmutableDeliveryImpl(DeliveryInfo proxy)
    {
        if(proxy == null)
        {
            throw new IllegalArgumentException(messages[1]);
        } else
        {
            this.proxy = proxy;
            return;
        }
    }

    public long getPooledBreakTimeRemaining()
    {
        return proxy.getPooledBreakTimeRemaining();
    }

    /**
     * Multiplies the seconds by 1000 and formats the result as if it were an instant. With pattern
     * HH:mm:ss and a zero-offset zone, 3725 seconds becomes 3725000 ms and prints 01:02:05. The
     * zone comes from messages[0]. An invalid pattern makes SimpleDateFormat throw
     * IllegalArgumentException.
     */
    public String getPooledBreakTimeRemaining(String s)
    {
        DateFormat dateformat = new SimpleDateFormat(s);
        dateformat.setTimeZone(TimeZone.getTimeZone(messages[0]));
        return dateformat.format(Long.valueOf(proxy.getPooledBreakTimeRemaining() * 1000L));
    }

    public Date getDeliveryDate()
    {
        // Builds a new Date from the millisecond value, so scripts get their own Date object and
        // not the proxy's.
        return new Date(proxy.getDeliveryDate().getTime());
    }

    public String getDeliveryDate(String s)
    {
        // Calls the Date-returning getter first, then formats it with a new SimpleDateFormat built
        // from the caller's pattern.
        return getDeliveryDate().format(new SimpleDateFormat(s));
    }

    public String getRegistrationID()
    {
        return proxy.getRegistrationId();
    }

    public String getValidationCode()
    {
        return proxy.getValidationCode();
    }

    /**
     * Filled by the static initializer. Index 0 is read by getPooledBreakTimeRemaining(String) and
     * index 1 by the constructor.
     */
    private static final String messages[];
    static
    {
        // Each character is XOR-ed with a key that cycles every five positions
        String strings[] = new String[2];
        char chars[] = "".toCharArray();
        int length = chars.length;
        int i = 0;
        while(i < length)
        {
            int key;
            switch(i % 5)
            {
            default:
                key = 39;
                break;

            case 0:
                key = 89;
                break;

            case 1:
                key = 65;
                break;

            case 2:
                key = 93;
                break;

            case 3:
                key = 80;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        strings[0] = (new String(chars)).intern();
        chars = "".toCharArray();
        length = chars.length;
        i = 0;
        while(i < length)
        {
            int key;
            switch(i % 5)
            {
            default:
                key = 39;
                break;

            case 0:
                key = 89;
                break;

            case 1:
                key = 65;
                break;

            case 2:
                key = 93;
                break;

            case 3:
                key = 80;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        strings[1] = (new String(chars)).intern();
        messages = strings;
    }
}
