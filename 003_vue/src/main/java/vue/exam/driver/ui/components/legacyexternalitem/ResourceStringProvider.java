/*
 * Looks strings up by key in a ResourceLookup, passing keys[0] as the fixed first argument. A null
 * key becomes an exception, and a null lookup result becomes an empty string. The values it needs
 * sit in a static array that decode builds once during class initialization.
 */
package vue.exam.driver.ui.components.legacyexternalitem;

import vue.core.util.NullArgumentException;
import vue.core.util.Validator;
import vue.exam.core.resource.ResourceLookup;

public final class ResourceStringProvider implements KeyedStringSource{

    private final ResourceLookup resources;
    /**
     * Index 0 is passed to lookup, index 1 to the null-key exception, and index 2 to the
     * constructor's null check.
     */
    private static final String[] keys = {
            decode(""),
            decode(""),
            decode("")
    };

    public ResourceStringProvider(ResourceLookup resources){
        Validator.notNull(keys[2], resources);
        this.resources = resources;
    }

    @Override
    public String getString(String key){
        // A null key fails fast, before any lookup is attempted.
        if(key == null)
            throw new NullArgumentException(keys[1]);

        String s = resources.lookup(keys[0], key);
        // When lookup returns null, the caller receives "" instead, so getString never returns
        // null.
        if(s == null)s = "";

        return s;
    }

    // Undoes the XOR masking of a stored string with a five-value key.
    private static String decode(String masked){
        char[] chars = masked.toCharArray();
        for(int i = 0; i < chars.length; i++){
            int mask;
            // Masks repeat every five characters, and 94 is used at both index 0 and index 1;
            // index 8 takes 8 % 5 = 3, mask 66.
            switch(i % 5){
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 66;
                    break;
                default:
                    mask = 11;
                    break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
