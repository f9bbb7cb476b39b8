/*
 * Sets a variable in the player from the given string, sets a second target variable, then reads a
 * text value back into result[0], all through player.flashCom. The caller passes a one-element
 * array and reads it once run completes. COM failures surface as RuntimeException.
 */
package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;

class FlashSetVariableTask implements Runnable
{

    FlashSetVariableTask(FlashPlayer fp, String s, String as[])
    {
        player = fp;
        method = s;
        result = as;
    }

    public void run()
    {
        try
        {
            // The read comes last, after both writes have been issued.
            player.flashCom.setNamedVariable(lookupStrings[0], method);
            player.flashCom.setTargetVariable(lookupStrings[2], lookupStrings[1]);
            result[0] = player.flashCom.getVariableText(lookupStrings[3]);
        }
        catch(ComJniException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    // Strings are stored XOR-masked and unmasked when the class loads.
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        // Same cycle-of-five XOR as FlashPlayerControl.decode, but with its own five keys; index 3
        // uses key 79, for example.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    final FlashPlayer player;
    final String method;
    final String result[];

    private static final String lookupStrings[] = {
        decode(""), decode(""), decode(""), decode("")
    };
}
