package vue.exam.core.content;

import java.util.List;

/**
 * Thrown when node types share a type string or a label.
 */
public class DuplicateNodeTypeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * @param names names involved
     * @param duplicateTypes type strings held by more than one type
     * @param duplicateLabels labels held by more than one type
     */
    public DuplicateNodeTypeException(List<String> names, List<String> duplicateTypes, List<String> duplicateLabels)
    {
        super(names + " " + duplicateTypes + " " + duplicateLabels);
    }
}
