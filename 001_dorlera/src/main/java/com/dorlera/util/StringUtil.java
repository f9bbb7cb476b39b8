package com.dorlera.util;

/**
 * String helpers of 001_dorlera.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * @return whether {@code s} is null or empty.
     */
    public static boolean isEmpty(String s)
    {
        return (s == null) || (s.length() == 0);
    }

    /**
     * @return {@code source} with every occurrence of {@code target} replaced
     *         by {@code replacement}.
     */
    public static String replaceString(String source, String target, String replacement)
    {
        return source.replace(target, replacement);
    }
}
