/*
 * Gives scripts a read-only view of a CenterInfo that exposes only its ID. The constructor rejects
 * a null CenterInfo with IllegalArgumentException. The message for that exception is built once in
 * the static initializer, which runs before any instance can exist.
 */
package vue.exam.core.script.api;

import vue.exam.driver.info.CenterInfo;

public final class ImmutableCenter
    implements Scriptable
{

    private static final String nullProxyMessage;
    private final CenterInfo proxy;

    public ImmutableCenter(CenterInfo proxy)
    {
        if(proxy == null)
            throw new IllegalArgumentException(nullProxyMessage);
        this.proxy = proxy;
    }

    public String getID()
    {
        // Maps the script name getID onto the proxy's getId and returns the value unchanged.
        return proxy.getId();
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
            // The key is chosen only by position modulo 5, so positions 0, 5 and 10 share a key,
            // and position 4 takes the default branch.
            switch(i % 5)
            {
            default:
                key = 66;
                break;

            case 0:
                key = 14;
                break;

            case 1:
                key = 50;
                break;

            case 2:
                key = 27;
                break;

            case 3:
                key = 124;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        // Interning gives every throw the same canonical String instance.
        nullProxyMessage = (new String(chars)).intern();
    }
}
