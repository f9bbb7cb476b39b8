/*
 * Loads a resource of type T from a ResourceLookup given a pane name and locator, and reports T's
 * class as a converter target type.
 */
package vue.exam.driver.ui.generation.swix;

import vue.exam.core.resource.ResourceLookup;

public interface TypedResourceLoader<T> {
  public T load(ResourceLookup theResourceBuilder, String thePaneName, String theLocator);
  public Class<T> getType();
}
