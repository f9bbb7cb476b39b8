/*
 * Holds three shared icons, loaded when the class initialises from class-path resources found
 * through MessageDialog's class loader. Each resource name passes through scramble and then
 * unscramble. scramble XORs the character of a one-character string only, and unscramble XORs
 * every character with a key picked by its position modulo 5. The results are interned.
 */
package vue.exam.driver.ui.dialog;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Icons {
    static {
        unscramble(scramble(""));
    }

    public static final Icon firstIcon = new ImageIcon(MessageDialog.class.getClassLoader()
            .getResource(unscramble(scramble(""))));
    public static final Icon secondIcon = new ImageIcon(MessageDialog.class.getClassLoader()
            .getResource(unscramble(scramble(""))));
    public static final Icon thirdIcon = new ImageIcon(MessageDialog.class.getClassLoader()
            .getResource(unscramble(scramble(""))));

    private Icons() {}

    /**
     * Strings of any other length come back as their unchanged characters.
     */
    private static char[] scramble(String input) {
        char[] chars = input.toCharArray();

        // A single-character string gets its only character masked here.
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 'N');
        }

        return chars;
    }

    private static String unscramble(char[] input) {
        // chars aliases input, so the array passed in is rewritten in place before being copied
        // into the new String.
        char[] chars = input;
        int length = input.length;
        int i = 0;

        while (i < length) {
            char dataChar = chars[i];
            byte key;

            switch (i % 5) {
            case 0:
                key = 116;

                break;

            case 1:
                key = 101;

                break;

            case 2:
                key = 28;

                break;

            case 3:
                key = 23;

                break;

            default:
                key = 78;
            }

            chars[i] = (char) (dataChar ^ key);
            ++i;
        }

        return new String(chars).intern();
    }
}
