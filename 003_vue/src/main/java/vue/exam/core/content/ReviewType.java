package vue.exam.core.content;

/**
 * Difficulty class a review rule or an item weight applies to.
 */
public enum ReviewType
{
    EASY, MEDIUM, HARD, DEFAULT;

    /**
     * @param s name of a review type, in any case
     * @return the review type of that name
     * @throws IllegalArgumentException if no review type has that name
     */
    public static ReviewType fromString(String s)
    {
        for (ReviewType type : values())
        {
            if (type.name().equalsIgnoreCase(s.trim()))
                return type;
        }
        throw new IllegalArgumentException(s);
    }
}
