package vue.exam.driver.control.items;

import java.util.ArrayList;
import java.util.List;

import vue.exam.driver.control.providers.ItemInfo;
import vue.exam.driver.control.sequencing.ItemJournalEntry;

/**
 * The controllers of the item on screen; {@link #update()} records their
 * inputs in the item's journal entry.
 */
public class ItemSet {

	/** Journal entry of the item. */
	private final ItemJournalEntry entry;

	/** Controllers, by index. */
	private final List<ItemController> controllers = new ArrayList<ItemController>();

	/**
	 * @param entry Journal entry of the item.
	 */
	public ItemSet(ItemJournalEntry entry) {
		this.entry = entry;
	}

	/**
	 * @return Run-time node of the item.
	 */
	public ItemInfo getItemInfo() {
		return entry.getItemDefinition();
	}

	public String getSetName() {
		return entry.getName();
	}

	/**
	 * @param controller Controller to add at the next index.
	 */
	public synchronized void addController(ItemController controller) {
		controllers.add(controller);
	}

	/**
	 * @param index Index of a controller.
	 * @return The controller.
	 * @throws IndexOutOfBoundsException if there is no such controller.
	 */
	public synchronized ItemController getController(int index) {
		return controllers.get(index);
	}

	/**
	 * Record the controllers' inputs as the item's responses.
	 */
	public synchronized void update() {
		List<Item> responses = new ArrayList<Item>();
		for (ItemController controller : controllers) {
			responses.addAll(controller.getResponses());
		}
		entry.setResponses(responses.toArray(new Item[responses.size()]));
	}

	/**
	 * @param comment The candidate's comment on the item.
	 */
	public void setComment(String comment) {
		entry.setComment(comment);
	}
}
