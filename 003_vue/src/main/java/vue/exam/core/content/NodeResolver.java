package vue.exam.core.content;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Resolves a {@code ContentNode} into a node.
 */
public interface NodeResolver
{
  /** Protected types collection. */
  final Set<ContentKeyType> protectedKeys =
      Collections.unmodifiableSet( new HashSet(
          Arrays.asList(ContentKeyType.PROTECTED_PRIMARY, ContentKeyType.PROTECTED_SECONDARY)) );

  /**
   * @param node source content element.
   *
   * @return the resolved node.
   */
  ContentNode resolve(final ContentNode node );

  /**
   * @return set of protected key types.
   */
  Set<ContentKeyType> getProtectedKeys();
}
