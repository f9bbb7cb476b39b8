package vue.exam.driver.control.providers;

import java.util.Map;

/**
 * Provider of the metadata of item definitions.
 */
public interface MetadataStore extends ControlProvider {

	/**
	 * @param id Id of an item definition.
	 * @return The item's metadata.
	 */
	Map getMetadata(String id);
}
