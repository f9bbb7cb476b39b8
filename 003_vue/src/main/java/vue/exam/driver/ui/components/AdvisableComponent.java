/*
 * Wraps a COM dispatch object and keeps a record of the event sinks connected to it. The public
 * constructors create the object from classId, and the static wrap factories adopt an existing
 * interface pointer or IUnknown, giving null for a zero pointer or null input. advise opens a
 * SinkConnection for a sink and stores it in advisers. unadvise looks up that stored connection by
 * sink identity, disconnects it and drops it, so the two calls must be paired on the same sink
 * object.
 */
package vue.exam.driver.ui.components;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComLib;
import com.inzoom.comjni.IUnknown;
import com.inzoom.util.Guid;

import java.util.Vector;

@SuppressWarnings("unchecked")
class AdvisableComponent extends ComDispatchProxy {
	/**
	 * Holds one SinkConnection per advise call, in call order; unadvise searches this list, so a
	 * sink advised twice has two entries.
	 */
	Vector advisers = new Vector();

	/**
	 * Class identifier handed to coCreateInstance by both public constructors.
	 */
	public static final Guid classId = new Guid(1992364962, (short) 7397, (short) 19852, new char[]{});

	public AdvisableComponent() throws ComJniException {
		super(com.inzoom.comjni.ComLib.coCreateInstance(classId, ComDispatch.IID), false);
	}

	protected AdvisableComponent(int theIntf) throws ComJniException {
		super(theIntf);
	}

	protected AdvisableComponent(IUnknown unk) throws ComJniException {
		super(unk);
	}

	public AdvisableComponent(short clsCtx) throws ComJniException {
		super(com.inzoom.comjni.ComLib.coCreateInstance(classId, ComDispatch.IID, clsCtx), false);
	}

	protected AdvisableComponent(int intPtr, boolean bOwn) {
		super(intPtr, bOwn);
	}

	protected AdvisableComponent(int theIntf, boolean ownThisMemory, boolean rawReference) throws ComJniException {
		super(theIntf, ownThisMemory, rawReference);
	}

	public void advise(ComEventSink sink) throws ComJniException {
		SinkConnection cp = new SinkConnection(sink);
		cp.advise(this, ComEventSink.IID);
		// Recorded only after cp.advise returns, so a connection that threw is never stored and
		// cannot later be unadvised.
		advisers.addElement(cp);
	}

	public static AdvisableComponent wrap(int ptr, boolean rawReference) throws ComJniException {
		// Passes true as ownThisMemory along with the caller's rawReference.
		return ((ptr == 0) ? null : new AdvisableComponent(ptr, true, rawReference));
	}

	public static AdvisableComponent wrap(int ptr) throws ComJniException {
		return ((ptr == 0) ? null : new AdvisableComponent(ptr));
	}

	public static AdvisableComponent wrapUnchecked(int ptr, boolean rawReference) {
		// Reaches the two-argument constructor, so rawReference arrives there as bOwn; this path
		// declares no ComJniException.
		return ((ptr == 0) ? null : new AdvisableComponent(ptr, rawReference));
	}

	public static AdvisableComponent wrap(IUnknown unknown) throws ComJniException {
		return ((unknown == null) ? null : new AdvisableComponent(unknown));
	}

	public void unadvise(ComEventSink sink) throws ComJniException {
		for (int i = 0; i < advisers.size(); i++) {
			// Matches by reference, not equals, and stops at the first hit, so only the earliest
			// connection for this sink is removed.
			if ((((SinkConnection) advisers.get(i)).sink == sink)) {
				((SinkConnection) advisers.get(i)).unAdvise(this);
				advisers.removeElementAt(i);
				return;
			}}
		// Reached when no recorded connection holds this sink, including when advisers is empty.
		throw new IllegalArgumentException();
	}

}
