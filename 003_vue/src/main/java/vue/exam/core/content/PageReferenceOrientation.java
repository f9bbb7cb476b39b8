package vue.exam.core.content;

/**
 * Where the reference part of a split page stands beside the item part.
 */
public enum PageReferenceOrientation
{
    REFERENCE_LEFT, REFERENCE_RIGHT, REFERENCE_TOP, REFERENCE_BOTTOM
}
