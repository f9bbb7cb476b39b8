/*
 * Gives script code read-only access to a UserInfo by forwarding every name and identifier getter
 * straight to the delegate and returning its value unchanged, null included. The primary address
 * is the one exception: it is wrapped in a new ImmutableAddress on each call. Nothing is cached,
 * so every call reflects the delegate's state at that moment. The constructor rejects a null
 * delegate with IllegalArgumentException, using a message set by the static initializer.
 */
package vue.exam.core.script.api;

import vue.exam.driver.info.UserInfo;

/**
 * Immutable view of the information about the user associated with the test taking experience.
 */
public final class ImmutableUserImpl implements ImmutableUser {

    /**
     * The user record every getter forwards to. It is final and never null after construction.
     */
    private final UserInfo proxy;

    /**
     * Exception message for a null delegate, assigned once by the static initializer.
     */
    private static final String PROXY_MESSAGE;

    static {
        char[] source = "".toCharArray();
        int length = source.length;
        int index = 0;
        int limit = length;
        char[] buffer = source;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 119;
                            break;
                        case 1:
                            key = 40;
                            break;
                        case 2:
                            key = 23;
                            break;
                        case 3:
                            key = 102;
                            break;
                        default:
                            key = 124;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if ((limit = limit) <= index) {
                String s = new String(buffer).intern();
                int position = limit;
                // The single assignment of the static final field, immediately followed by leaving
                // the loop.
                PROXY_MESSAGE = s;
                break;
            }
            state = 0;
        }
    }

    /**
     * @throws IllegalArgumentException if <code>proxy</code> is <code>null</code>.
     */
    public ImmutableUserImpl(UserInfo proxy) {
        // Rejecting null here means no getter needs its own null check on proxy.
        if (proxy == null) throw new IllegalArgumentException(PROXY_MESSAGE);
        this.proxy = proxy;
    }

    @Override
    public String getFirstName() {
        // A missing first name comes back as whatever the delegate returns, with no substitution
        // here.
        return proxy.getFirstName();
    }

    @Override
    public String getFullName() {
        return proxy.getFullName();
    }

    @Override
    public String getLastName() {
        return proxy.getLastName();
    }

    @Override
    public String getMiddleName() {
        return proxy.getMiddleName();
    }

    @Override
    public ImmutableAddress getPrimaryAddress() {
        // A new wrapper is built on every call, so two calls return distinct ImmutableAddress
        // objects. Whatever the delegate returns is passed to that constructor without a check
        // here.
        return new ImmutableAddress(proxy.getPrimaryAddress());
    }

    @Override
    public String getPrimaryID() {
        // Forwarded as is, and the same holds for the remaining getters below.
        return proxy.getPrimaryID();
    }

    @Override
    public String getSalutation() {
        return proxy.getSalutation();
    }

    @Override
    public String getSecondaryID() {
        return proxy.getSecondaryID();
    }

    @Override
    public String getSortableName() {
        // Passed through without generating a value when the delegate has none.
        return proxy.getSortableName();
    }

}
