package vue.core.util;

/**
 * 003_vue's name for {@link com.dorlera.util.Validator}: the checks and the
 * {@code halt} flag are the ones defined there.
 */
public final class Validator extends com.dorlera.util.Validator
{
    private Validator()
    {
    }
}
