/*
 * Fetches one kind of response text, chosen by a ResponseType given at construction. While
 * disconnected it maps the type onto outer.fallback itself. While connected it holds outer.lock
 * and lets a ResponseTextRunnable produce the text through comWindow.staCall, rethrowing any
 * captured failure wrapped in a RuntimeException. The type is not checked when the task is built;
 * in the disconnected path responseText rejects an unsupported type.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.exam.driver.ui.components.legacyexternalitem.score.ResponseType;

final class ResponseTextFetch extends StaTask<String> {

    private final ResponseType responseType;
    final ComBridge outer;
    private static final String INVALID_TYPE_MESSAGE;

    // Decodes the exception message at class load.
    static {
        // Decoded with the same per-position XOR as the other classes in the package, but with its
        // own five keys; index 3, for example, uses 45.
        char[] encoded = ""
                .toCharArray();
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
                    switch (pos % 5) {
                        case 0:
                            key = 117;
                            break;
                        case 1:
                            key = 24;
                            break;
                        case 2:
                            key = 114;
                            break;
                        case 3:
                            key = 45;
                            break;
                        default:
                            key = 110;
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
                INVALID_TYPE_MESSAGE = decoded;
                break;
            }
            state = 0;
        }
    }
    
    /**
     * rt is stored as given, including null.
     */
    ResponseTextFetch(ComBridge outer, ResponseType rt) {
        super(outer, null);
        this.outer = outer;
        responseType = rt;
    }
    
    @Override
    public String execute() {
        if (!outer.isConnected()) {
            return responseText();
        }
        synchronized (outer.lock) {
            final String[] result = new String[1];
            final Throwable[] thrown = new Throwable[1];
            outer.comWindow.staCall(new ResponseTextRunnable(this, result, thrown));
            if (thrown[0] != null) {
                throw new RuntimeException(thrown[0]);
            }
            return result[0];
        }
    }
    
    /**
     * Matches the type by reference against the two supported constants. Anything else, null
     * included, throws IllegalArgumentException with the type appended to INVALID_TYPE_MESSAGE, so
     * a null type ends the message with the text null.
     */
    private String responseText() {
        if (responseType == ResponseType.CANDIDATE_RESPONSE)
            return outer.fallback.getCandidateResponse();
        if (responseType == ResponseType.CORRECT_RESPONSE)
            return outer.fallback.getCorrectResponse();
        throw new IllegalArgumentException(INVALID_TYPE_MESSAGE + responseType);
    }

    /**
     * Package access to the private type.
     */
    static ResponseType responseTypeOf(ResponseTextFetch task) {
        return task.responseType;
    }
        
}
