/*
 * Holds the string names read from a name-list content node. The constructor checks the node, then
 * copies the NAME value of each entry under ENTRIES into a list in array order. getNames and
 * hasName only read that list, and nothing changes it after construction.
 */
package vue.exam.lib;

import java.util.List;

import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentKeyType;
import vue.exam.core.content.ContentNode;
import vue.exam.core.util.SimpleList;
import vue.type.DebugSettings;

public class NodeNameList {
    
    /**
     * Filled only by the constructor; duplicate names are kept as they appear.
     */
    private final List<String> names;
    private static final String[] messages;
    
    public NodeNameList(final ContentNode n) {
        super();
        final int counter = LibraryState.counter;
        this.names = new SimpleList();
        
        // A null node, or one whose key type is not NAME_LIST, is rejected with
        // IllegalArgumentException before anything is read; the type-check message has the actual
        // key type appended.
        if (null == n) {
            throw new IllegalArgumentException(messages[1]);
        }
        if (n.getKeyType() != ContentKeyType.NAME_LIST) {
            throw new IllegalArgumentException(messages[0] + n.getKeyType());
        }
        ContentNode[] nodes = (ContentNode[]) n.get(ContentKey2.ENTRIES);
        // A missing ENTRIES array leaves the list empty rather than failing.
        if (nodes != null) {
            int i = 0;
            do {
                if (i >= nodes.length) {
                    return;
                }
                final ContentNode node = nodes[i];
                // Each entry's NAME value is cast to String, so a non-string value throws
                // ClassCastException.
                this.names.add((String) node.get(ContentKey2.NAME));
                i++;
            } while (counter == 0);
            DebugSettings.enabled = !DebugSettings.enabled;
        }
    }
    
    public String[] getNames() {
        // Returns a fresh array, so callers can change it without affecting this list.
        return this.names.toArray(new String[this.names.size()]);
    }
    
    public boolean hasName(final String s) {
        return this.names.contains(s);
    }
    
    /** Unmasks an embedded string: each char is XORed with a five-step key. */
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        messages = decoded;
    }
}
