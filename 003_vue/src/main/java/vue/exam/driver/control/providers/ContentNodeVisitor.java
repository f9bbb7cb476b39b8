package vue.exam.driver.control.providers;

/**
 * Visitor applied by a {@link ContentNodeController}.
 */
public interface ContentNodeVisitor {
}
