/*
 * Java proxy for the ComDispatch interface that calls the object's methods directly through its
 * vtable. Each method packs its arguments into a Variant array, calls vtblCall with a fixed byte
 * offset and the interface IID, then releases every Variant. Getters pass one string Variant
 * created with its last flag set and read the string back after the call. The offsets must match
 * the interface's slot order on the native side.
 */
package vue.exam.driver.ui.components;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IUnknown;
import com.inzoom.comjni.Variant;
import com.inzoom.comjni.jcw.IDispatchJCW;
import com.inzoom.util.Guid;

class ComDispatchProxy extends IDispatchJCW implements ComDispatch {

	protected ComDispatchProxy(int theIntf) throws ComJniException {
		super(theIntf, ComDispatch.IID);
	}

	protected ComDispatchProxy(IUnknown unk) throws ComJniException {
		super(unk, ComDispatch.IID);
	}

	protected ComDispatchProxy(int intPtr, boolean bOwn) {
		super(intPtr, bOwn);
	}

	protected ComDispatchProxy(int theIntf, Guid guid) throws ComJniException {
		super(theIntf, guid);
	}

	protected ComDispatchProxy(IUnknown unk, Guid guid) throws ComJniException {
		super(unk, guid);
	}

	protected ComDispatchProxy(int theIntf, boolean ownThisMemory, boolean rawReference) throws ComJniException {
		// ownThisMemory is not passed on; only ComDispatch.IID and rawReference reach the base
		// constructor.
		super(theIntf, ComDispatch.IID, rawReference);
	}

	protected ComDispatchProxy(int theIntf, Guid guid, boolean rawReference) throws ComJniException {
		super(theIntf, guid, rawReference);
	}

	public void setLabel(String label) throws ComJniException {
		// Type code 0x8 is the COM string type VT_BSTR; the false flag marks this as an input
		// argument.
		Variant[] args = new Variant[]{new Variant(label, (short) 0x8, false)};
		// Offsets are four bytes per slot, so 0x24 is slot 9; 0x1c, used by refresh, is slot 7,
		// the first after the three IUnknown and four IDispatch methods.
		vtblCall(0x24, args, ComDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void insertItem(String name, String value) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(name, (short) 0x8, false), new Variant(value, (short) 0x8, false)};
		vtblCall(0x20, args, ComDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public static ComDispatch wrap(int ptr, boolean rawReference) throws ComJniException {
		// Passes true as ownThisMemory along with the caller's rawReference.
		return ((ptr == 0) ? null : new ComDispatchProxy(ptr, true, rawReference));
	}

	public String getLabel() throws ComJniException {
		Variant[] args = new Variant[]{new Variant(null, (short) 0x8, true)};
		vtblCall(0x28, args, ComDispatch.IID);
		// The string is read before the release loop, because release frees the Variant it lives
		// in.
		String result = (String) args[0].getString();
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
		return result;
	}

	public static ComDispatch wrap(int ptr) throws ComJniException {
		return ((ptr == 0) ? null : new ComDispatchProxy(ptr));
	}

	public static ComDispatch wrapUnchecked(int ptr, boolean rawReference) {
		// rawReference reaches the two-argument constructor as bOwn; this path declares no
		// ComJniException.
		return ((ptr == 0) ? null : new ComDispatchProxy(ptr, rawReference));
	}

	public static ComDispatch wrap(IUnknown unknown) throws ComJniException {
		return ((unknown == null) ? null : new ComDispatchProxy(unknown));
	}

	public String getHint() throws ComJniException {
		Variant[] args = new Variant[]{new Variant(null, (short) 0x8, true)};
		vtblCall(0x30, args, ComDispatch.IID);
		String result = (String) args[0].getString();
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
		return result;
	}

	public String getTooltip() throws ComJniException {
		Variant[] args = new Variant[]{new Variant(null, (short) 0x8, true)};
		vtblCall(0x38, args, ComDispatch.IID);
		String result = (String) args[0].getString();
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
		return result;
	}

	public void refresh() throws ComJniException {
		// With no arguments the release loop below runs zero times.
		Variant[] args = new Variant[]{};
		vtblCall(0x1c, args, ComDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void setHint(String hint) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(hint, (short) 0x8, false)};
		vtblCall(0x2c, args, ComDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void setTooltip(String tooltip) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(tooltip, (short) 0x8, false)};
		vtblCall(0x34, args, ComDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void setIcon(String icon) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(icon, (short) 0x8, false)};
		vtblCall(0x3c, args, ComDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

}
