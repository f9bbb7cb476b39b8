package vue.exam.core.content;

/**
 * The context a content check runs in.
 */
public class ContentContext
{
}
