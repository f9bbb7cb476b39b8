package vue.exam.core.content;

/**
 * How a candidate may move through the items of a form: in order only, or freely.
 */
public enum NavigationMode
{
    LINEAR, NONLINEAR
}
