package vue.exam.core.content;

/**
 * Kind of scoring engine of an item; it selects which selection limit applies.
 */
public enum EvaluationEngineType
{
    SINGLE, MULTIPLE, NESTED, COMPOSITE
}
