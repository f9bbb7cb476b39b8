package vue.exam.core.content;

import java.util.Set;

/**
 * Default implementation of a {@code ContentNode} resolver. Nodes with sources are
 * passed to a transform, other nodes are returned as they are.
 *
 */
public class DefaultNodeResolver implements NodeResolver
{
  /** Uses a content transform as a delegate. */
  final private static NodeTransform delegate = new NodeTransformImpl();


  /**
   * @param node content to process.
   *
   * @return the same node if it has no sources, else the transformed node.
   */
  @Override
  public ContentNode resolve(final ContentNode node)
  {
    final ContentNode[] resolved = (ContentNode[]) node.get( ContentKey2.SOURCES );

    if( resolved == null ) return node;

    return delegate.transform(node);
  }

  /** Makes the {@code protectedKeys} set accessible via instance object. */
  @Override
  public Set<ContentKeyType> getProtectedKeys()
  {
    return protectedKeys;
  }

} // class DefaultNodeResolver
