/*
 * Receives AWT events and passes only MOUSE_PRESSED mouse events to the VideoResponseComponent
 * given at construction; all other events, including other mouse events, are ignored.
 */
package vue.exam.driver.ui.components;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

class MousePressListener implements AWTEventListener {
	final vue.exam.driver.ui.components.VideoResponseComponent outer;

	MousePressListener(
			vue.exam.driver.ui.components.VideoResponseComponent component)
	{
		outer = component;
	}

	public void eventDispatched(AWTEvent paramAWTEvent) {
		if ((paramAWTEvent instanceof MouseEvent)) {
			MouseEvent mouseEvent = (MouseEvent) paramAWTEvent;
			if (MouseEvent.MOUSE_PRESSED == paramAWTEvent.getID()) {
				outer.mousePressed(mouseEvent);
			}
		}
	}
}
