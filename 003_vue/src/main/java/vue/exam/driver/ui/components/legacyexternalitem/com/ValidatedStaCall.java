/*
 * Sends a key/value pair with an options word to the item through a ValidatedStaRunnable, which
 * runs via comWindow.staCall while outer.lock is held. Both strings are checked with
 * Validator.notNull during construction, and the options word is fixed there too, so each task
 * carries settled data. The static accessors give package code read access to these private
 * fields. While disconnected, execute does nothing and returns null, and a failure captured by the
 * runnable is rethrown wrapped in a RuntimeException.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.core.util.Validator;

final class ValidatedStaCall extends StaTask<Void> {

    /**
     * Options word used when the boolean flag is set and ComBridge.forceDefaultOptions is off;
     * FLAG_NONE covers every other case.
     */
    private static final int FLAG_SET = 16;
    private static final int FLAG_NONE = 0;

    private final String key;
    private final int options;
    private final String value;
    final ComBridge outer;
    private static final String[] NULL_MESSAGES;

    // Decodes the two validation messages at class load.
    static {
        // Slot 0 gets the first decoded string and slot 1 the second; the array is published to
        // NULL_MESSAGES only after both are filled.
        String[] messages = new String[2];
        char[] encoded = "".toCharArray();
        int length = encoded.length;
        int pos = 0;
        int limit = length;
        char[] buffer = encoded;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int slot = pos;
                while (true) {
                    char ch = target[slot];
                    int key;
                    // Both strings use the same five keys in the same order, so position 5 in
                    // either one uses the key of position 0.
                    switch (pos % 5) {
                        case 0:
                            key = 126;
                            break;
                        case 1:
                            key = 29;
                            break;
                        case 2:
                            key = 85;
                            break;
                        case 3:
                            key = 95;
                            break;
                        default:
                            key = 78;
                            break;
                    }
                    target[slot] = (char) (ch ^ key);
                    pos++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    slot = limit;
                }
                state = 1;
                continue;
            }
            if ((limit = limit) <= pos) {
                String decoded = new String(buffer).intern();
                int slot = limit;
                messages[0] = decoded;
                // The second decoding runs inside the first one's completion branch, so it starts
                // only after the first string is finished.
                char[] secondEncoded = "".toCharArray();
                int secondLength = secondEncoded.length;
                int secondPos = 0;
                int secondLimit = secondLength;
                char[] secondBuffer = secondEncoded;
                int secondState;
                if (secondLength == 1) {
                    secondState = 0;
                } else {
                    secondState = 1;
                }
                while (true) {
                    if (secondState == 0) {
                        char[] secondTarget = secondBuffer;
                        int secondSlot = secondPos;
                        while (true) {
                            char ch = secondTarget[secondSlot];
                            int secondKey;
                            switch (secondPos % 5) {
                                case 0:
                                    secondKey = 126;
                                    break;
                                case 1:
                                    secondKey = 29;
                                    break;
                                case 2:
                                    secondKey = 85;
                                    break;
                                case 3:
                                    secondKey = 95;
                                    break;
                                default:
                                    secondKey = 78;
                                    break;
                            }
                            secondTarget[secondSlot] = (char) (ch ^ secondKey);
                            secondPos++;
                            if ((secondLimit = secondLimit) != 0) {
                                break;
                            }
                            secondTarget = secondBuffer;
                            secondSlot = secondLimit;
                        }
                        secondState = 1;
                        continue;
                    }
                    if ((secondLimit = secondLimit) <= secondPos) {
                        String secondDecoded = new String(secondBuffer).intern();
                        int secondSlot = secondLimit;
                        messages[1] = secondDecoded;
                        NULL_MESSAGES = messages;
                        break;
                    }
                    secondState = 0;
                }
                // Leaves the outer loop once the nested one has assigned NULL_MESSAGES.
                break;
            }
            state = 0;
        }
    }

    private ValidatedStaCall(ComBridge outer, String key, String value, boolean b) {
        super(outer, null);
        this.outer = outer;
        // The key is checked with message slot 1 and the value with slot 0, the reverse of their
        // field order, so editing a message means editing the matching slot. Both checks run
        // before any field besides outer is set.
        Validator.notNull(ValidatedStaCall.NULL_MESSAGES[1], key);
        Validator.notNull(ValidatedStaCall.NULL_MESSAGES[0], value);
        this.key = key;
        this.value = value;
        // Worked cases: b true with forceDefaultOptions false gives 16; b true with it set gives
        // 0; b false gives 0 whatever the static flag says. The static is read once here, so
        // changing it later does not alter tasks already built.
        this.options = b && !ComBridge.forceDefaultOptions ? FLAG_SET : FLAG_NONE;
    }

    @Override
    protected Void execute() {
        if (!outer.isConnected()) {
            return null;
        }
        synchronized (outer.lock) {
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new ValidatedStaRunnable(this, thrown));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return null;
        }
    }

    /**
     * Package-visible constructor; it runs the same validation through the private one.
     */
    ValidatedStaCall(ComBridge outer, String key, String value, boolean b, AccessMarker marker) {
        this(outer, key, value, b);
    }

    static String keyOf(ValidatedStaCall call) {
        return call.key;
    }

    static String valueOf(ValidatedStaCall call) {
        return call.value;
    }

    static int optionsOf(ValidatedStaCall call) {
        return call.options;
    }

}
