package vue.exam.driver.ui.components;

import com.inzoom.util.Guid;

/**
 * Outgoing (event) interface of the component {@link AdvisableComponent}
 * wraps. Its events are not declared in this checkout.
 */
interface ComEventSink {
	/**
	 * The interface id. This checkout does not carry it; this one is the
	 * name-based id of the interface's qualified name, with the empty last
	 * group the code gives its other ids.
	 */
	Guid IID = new Guid(0x8E021766, (short) 0xF126, (short) 0x329F, new char[]{});
}
