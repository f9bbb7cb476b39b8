package vue.exam.driver.ui.components;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IDispatch;
import com.inzoom.util.Guid;

/**
 * COM interface of a response component: caption, text, name, title, style,
 * items, visibility and enabled state.
 */
interface ResponseDispatch extends IDispatch {
	/**
	 * The interface id. This checkout does not carry it; this one is the
	 * name-based id of the interface's qualified name, with the empty last
	 * group the code gives its other ids.
	 */
	Guid IID = new Guid(0x84712164, (short) 0xDE49, (short) 0x3E43, new char[]{});

	void reset() throws ComJniException;

	void insertItem(String name, String value) throws ComJniException;

	void setCaption(String caption) throws ComJniException;

	void setText(String text) throws ComJniException;

	void setEnabled(boolean enabled) throws ComJniException;

	void replaceItem(String name, String value) throws ComJniException;

	void setVisible(boolean visible) throws ComJniException;

	String getCaption() throws ComJniException;

	void setName(String name) throws ComJniException;

	String getName() throws ComJniException;

	void setTitle(String title) throws ComJniException;

	String getTitle() throws ComJniException;

	void setStyle(String style) throws ComJniException;
}
