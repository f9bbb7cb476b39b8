package vue.exam.driver.control.evaluators;

/**
 * A condition on a candidate's response, part of a {@link ResponseRuleSet}.
 */
public interface ResponseCondition {
}
