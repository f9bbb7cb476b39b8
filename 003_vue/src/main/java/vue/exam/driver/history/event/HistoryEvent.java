/*
 * Holds one delivery-history event as six string fields with plain getters and setters that
 * neither check nor derive anything; HistoryRecorder fills only the time stamp and component type,
 * so the other four stay null.
 */
package vue.exam.driver.history.event;

import java.io.Serializable;

/**
 * One event of the delivery history: when it happened, which component
 * raised it, what triggered it, and its code and data.
 */
public class HistoryEvent implements Serializable {

	/**
	 * Changing this value makes events serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * HistoryRecorder stores the decimal text of Date.now().getTime() here.
	 */
	private String timeStamp;
	/**
	 * HistoryRecorder stores the fully qualified class name of the recorded transaction here.
	 */
	private String componentType;
	private String componentName;
	private String trigger;
	private String eventCode;
	private String eventData;

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getComponentType() {
		return componentType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getTrigger() {
		return trigger;
	}

	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getEventData() {
		return eventData;
	}

	public void setEventData(String eventData) {
		this.eventData = eventData;
	}
}
