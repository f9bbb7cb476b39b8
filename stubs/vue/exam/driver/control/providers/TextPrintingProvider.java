package vue.exam.driver.control.providers;

import java.io.PrintStream;
import java.util.Iterator;

/**
 * Stand-in for a printer, a device that does not exist here: "prints" a
 * section by writing the titles of the section and of the nodes below it,
 * one a line and indented by depth, to a stream.
 */
public class TextPrintingProvider implements PrintingProvider {

	private final ItemInfo section;
	private final PrintStream out;

	/**
	 * @param section The section to print.
	 * @param out Where the text goes.
	 */
	public TextPrintingProvider(ItemInfo section, PrintStream out) {
		this.section = section;
		this.out = out;
	}

	public void print() {
		print(section, "");
		out.flush();
	}

	private void print(ItemInfo node, String indent) {
		out.println(indent + node.getTitle());
		for (Iterator i = node.children(); i.hasNext();) {
			print((ItemInfo) i.next(), indent + "  ");
		}
	}
}
