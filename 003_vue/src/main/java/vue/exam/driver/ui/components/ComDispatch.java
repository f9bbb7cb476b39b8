package vue.exam.driver.ui.components;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IDispatch;
import com.inzoom.util.Guid;

/**
 * COM interface of the labelled component that {@link AdvisableComponent}
 * creates: label, hint, tooltip, icon and items.
 */
interface ComDispatch extends IDispatch {
	/**
	 * The interface id. This checkout does not carry it; this one is the
	 * name-based id of the interface's qualified name, with the empty last
	 * group the code gives its other ids.
	 */
	Guid IID = new Guid(0x24FB4C25, (short) 0x7C76, (short) 0x3220, new char[]{});

	void refresh() throws ComJniException;

	void insertItem(String name, String value) throws ComJniException;

	void setLabel(String label) throws ComJniException;

	String getLabel() throws ComJniException;

	void setHint(String hint) throws ComJniException;

	String getHint() throws ComJniException;

	void setTooltip(String tooltip) throws ComJniException;

	String getTooltip() throws ComJniException;

	void setIcon(String icon) throws ComJniException;
}
