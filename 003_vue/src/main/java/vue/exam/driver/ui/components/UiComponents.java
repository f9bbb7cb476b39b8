package vue.exam.driver.ui.components;

/**
 * The page components the content controller lays out.
 */
public interface UiComponents
{
}
