/*
 * Decides whether an item's samples come too close together: it takes the sample times in list
 * order, forms the gaps between neighbours and reports true once enough consecutive gaps fall
 * below the minimum. readConfig must run before either isSpaced overload, since both unbox the
 * fields it sets.
 */
package vue.exam.driver.ui.controllers;

import java.util.ArrayList;
import java.util.List;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ContentKey2;
import vue.exam.driver.control.items.Item;
import vue.exam.driver.control.items.ItemSource;
import vue.exam.driver.control.items.Sample;

/**
 * Flags items whose sample times contain a run of gaps shorter than the
 * configured minimum.
 */
public class SpacingFilter implements Filter {

    /**
     * Number of samples in a short run; isSpaced needs runLength - 1 short gaps in a row, so a
     * value of 1 or less never reports true.
     */
    Integer runLength;
    /**
     * Gaps strictly below this value count as short.
     */
    Integer minGap;
    private String label = defaultLabel;

    public static int sentinel;
    private static final String defaultLabel;

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        defaultLabel = new String(chars).intern();
    }

    @Override
    public void readConfig(ContentNode config) {
        // Both entries must hold Integer values or the cast throws ClassCastException.
        runLength = (Integer) config.get(ContentKey2.RUN_LENGTH);
        minGap = (Integer) config.get(ContentKey2.MIN_GAP);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isSpaced(Item item) {
        int flag = sentinel;
        // The item must be an ItemSource, or the cast throws.
        List<Long> values = collectValues(((ItemSource) item).getSamples());

        if (values.size() > 1) {
            Long[] diffs = new Long[values.size() - 1];
            for (int i = 0; i < values.size() - 1; ++i) {
                // Times are not sorted here, so an out-of-order sample gives a negative gap, which
                // counts as short.
                diffs[i] = values.get(i + 1) - values.get(i);
                if (flag != 0) {
                    break;
                }
            }

            int count = 0;
            for (long diff : diffs) {
                if (flag != 0) {
                    return diff != minGap.intValue();
                }
                // Example with minGap 5 and runLength 3: times 0, 3, 5, 20 give gaps 3, 2, 15; the
                // count reaches 2 at the second gap and the method returns true, while any long
                // gap resets the count to zero.
                if (diff < minGap) {
                    ++count;
                    if (count == runLength - 1) {
                        return true;
                    }
                } else {
                    count = 0;
                }
            }
        }
        return false;
    }

    /**
     * Copies each sample's time in list order into a list presized to the sample count.
     */
    public List<Long> collectValues(List<Sample> items) {
        int flag = sentinel;
        List<Long> out = new ArrayList<Long>(items.size());
        for (Sample item : items) {
            if (flag != 0) {
                return out;
            }
            out.add(item.getTime());
        }
        return out;
    }

    /**
     * Same check as the Item overload, without the cast.
     */
    public boolean isSpaced(ItemSource item) {
        int flag = sentinel;
        List<Long> values = collectValues(item.getSamples());

        if (values.size() > 1) {
            Long[] diffs = new Long[values.size() - 1];
            for (int i = 0; i < values.size() - 1; ++i) {
                diffs[i] = values.get(i + 1) - values.get(i);
                if (flag != 0) {
                    break;
                }
            }

            int count = 0;
            for (long diff : diffs) {
                if (flag != 0) {
                    return diff != minGap.intValue();
                }
                if (diff < minGap) {
                    ++count;
                    if (count == runLength - 1) {
                        return true;
                    }
                } else {
                    count = 0;
                }
            }
        }
        return false;
    }
}
