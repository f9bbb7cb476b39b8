package com.dorlera.util;

/**
 * Argument checks shared by all parts: each throws an unchecked exception
 * that names the offending value.
 */
public class Validator
{
    /** Flag read by callers in 003_vue; it stays false. */
    public static boolean halt = false;

    protected Validator()
    {
    }

    /**
     * @throws NullPointerException if {@code value} is null
     */
    public static void notNull(String name, Object value)
    {
        if (value == null)
        {
            throw new NullPointerException("Null: " + name);
        }
    }

    /**
     * @throws NullPointerException if {@code value} is null
     * @throws IllegalArgumentException if {@code value} is empty
     */
    public static void notEmpty(String name, String value)
    {
        notNull(name, value);
        if (value.length() == 0)
        {
            throw new IllegalArgumentException("Empty: " + name);
        }
    }

    /**
     * @throws IllegalArgumentException if {@code value} is negative
     */
    public static void notNegative(String name, long value)
    {
        if (value < 0)
        {
            throw new IllegalArgumentException("Negative: " + name + " = " + value);
        }
    }
}
