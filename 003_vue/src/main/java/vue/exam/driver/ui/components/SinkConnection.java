package vue.exam.driver.ui.components;

import com.inzoom.comjni.JDispEventHandler;

/**
 * Connects a {@link ComEventSink} to the component's connection point. The
 * sink declares no events here, so every event is answered as an unknown
 * member.
 */
class SinkConnection extends JDispEventHandler {
	/** DISP_E_MEMBERNOTFOUND */
	private static final int MEMBER_NOT_FOUND = -2147352573;

	final ComEventSink sink;

	SinkConnection(ComEventSink sink) {
		this.sink = sink;
	}

	@Override
	public int invoke(int dispId, int flags, int argsPtr, int argCount, int[] namedArgIds, int resultPtr,
			int[] argErr) {
		return MEMBER_NOT_FOUND;
	}
}
