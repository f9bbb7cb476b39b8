package vue.exam.driver.control.providers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the run-time section and item tree, with the control providers
 * attached to it by class.
 */
public class ItemInfo implements ItemNode {

	private final String id;
	private final String title;

	/** Providers by the class they are looked up with. */
	private final Map<Class<?>, Object> providers = new LinkedHashMap<Class<?>, Object>();

	private final List<ItemInfo> children = new ArrayList<ItemInfo>();

	/**
	 * @param id Id of the node.
	 * @param title Title shown for the node.
	 */
	public ItemInfo(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @param type Class the provider is looked up with.
	 * @param provider The provider, an instance of that class.
	 */
	public synchronized void addProvider(Class<?> type, Object provider) {
		providers.put(type, type.cast(provider));
	}

	/**
	 * @param type Class a provider was added with.
	 * @return The provider, null if none.
	 */
	public synchronized Object getProvider(Class<?> type) {
		return providers.get(type);
	}

	/**
	 * @param child Node to add below this one.
	 */
	public synchronized void addChild(ItemInfo child) {
		children.add(child);
	}

	/**
	 * @return The child nodes ({@link ItemInfo}s), in order.
	 */
	public synchronized Iterator children() {
		return new ArrayList<ItemInfo>(children).iterator();
	}

	/**
	 * @param nodeId Id of a node.
	 * @return This node or a node below it with that id, null if none.
	 */
	public synchronized ItemInfo getNode(String nodeId) {
		if (id.equals(nodeId)) {
			return this;
		}
		for (ItemInfo child : children) {
			ItemInfo node = child.getNode(nodeId);
			if (node != null) {
				return node;
			}
		}
		return null;
	}
}
