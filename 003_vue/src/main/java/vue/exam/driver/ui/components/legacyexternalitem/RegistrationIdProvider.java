/*
 * Serves as a keyed string source that always answers with the registration ID from the system's
 * delivery information, whatever key is requested.
 */
package vue.exam.driver.ui.components.legacyexternalitem;

import vue.core.util.Validator;
import vue.exam.core.script.api.ImmutableSystem;

public final class RegistrationIdProvider implements KeyedStringSource{
    private final ImmutableSystem system;
    private static final String nameKey = decode("");
    /**
     * A missing system is rejected at construction through Validator.notNull, which receives
     * nameKey as its first argument.
     */
    public RegistrationIdProvider(ImmutableSystem system){
        Validator.notNull(nameKey, system);
        this.system = system;
    }
    @Override
    public String getString(String key){
        // The key argument is never consulted. Each call fetches the delivery information again
        // and reads its registration ID.
        return system.getDeliveryInformation().getRegistrationID();
    }

    // Undoes the XOR masking of a stored string with a five-value key.
    private static String decode(String masked){
        char[] chars = masked.toCharArray();
        for(int i = 0; i < chars.length; i++){
            int mask;
            // The mask depends only on the index modulo five: index 7 gives 7 % 5 = 2, mask 53,
            // and index 5 returns to mask 124.
            switch(i % 5){
                case 0:
                    mask = 124;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 53;
                    break;
                case 3:
                    mask = 49;
                    break;
                default:
                    mask = 115;
                    break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
