/*
 * Java proxy for the ResponseDispatch interface that calls each method through a fixed vtable
 * offset. Every call builds a Variant array, invokes vtblCall with the ResponseDispatch IID and
 * releases every Variant afterwards. Setters pass input Variants. Getters pass one string Variant
 * created with its last flag set and read its string back before releasing it. Offsets run from
 * 0x1c for reset to 0x4c for setStyle in four-byte steps and must match the native slot order.
 */
package vue.exam.driver.ui.components;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IUnknown;
import com.inzoom.comjni.Variant;
import com.inzoom.comjni.jcw.IDispatchJCW;
import com.inzoom.util.Guid;

class ResponseDispatchProxy extends IDispatchJCW implements ResponseDispatch {

	protected ResponseDispatchProxy(int theIntf) throws ComJniException {
		super(theIntf, ResponseDispatch.IID);
	}

	protected ResponseDispatchProxy(IUnknown unk) throws ComJniException {
		super(unk, ResponseDispatch.IID);
	}

	protected ResponseDispatchProxy(int intPtr, boolean bOwn) {
		super(intPtr, bOwn);
	}

	protected ResponseDispatchProxy(int theIntf, Guid guid) throws ComJniException {
		super(theIntf, guid);
	}

	protected ResponseDispatchProxy(IUnknown unk, Guid guid) throws ComJniException {
		super(unk, guid);
	}

	protected ResponseDispatchProxy(int theIntf, boolean ownThisMemory, boolean rawReference) throws ComJniException {
		// ownThisMemory is not passed on; only ResponseDispatch.IID and rawReference reach the
		// base constructor.
		super(theIntf, ResponseDispatch.IID, rawReference);
	}

	protected ResponseDispatchProxy(int theIntf, Guid guid, boolean rawReference) throws ComJniException {
		super(theIntf, guid, rawReference);
	}

	public void setCaption(String caption) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(caption, (short) 0x8, false)};
		// 0x24 is slot 9; setCaption and getCaption use different slots, 0x24 and 0x38.
		vtblCall(0x24, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void insertItem(String name, String value) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(name, (short) 0x8, false), new Variant(value, (short) 0x8, false)};
		// Two string arguments are passed in name, value order; replaceItem sends the same pair to
		// slot 0x30 instead.
		vtblCall(0x20, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public static ResponseDispatch wrap(int ptr, boolean rawReference) throws ComJniException {
		// Passes true as ownThisMemory along with the caller's rawReference.
		return ((ptr == 0) ? null : new ResponseDispatchProxy(ptr, true, rawReference));
	}

	public void setVisible(boolean visible) throws ComJniException {
		// Uses the boolean Variant constructor instead of the string form with type code 0x8.
		Variant[] args = new Variant[]{new Variant(visible, false)};
		vtblCall(0x34, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void setEnabled(boolean enabled) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(enabled, false)};
		vtblCall(0x2c, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public String getCaption() throws ComJniException {
		Variant[] args = new Variant[]{new Variant(null, (short) 0x8, true)};
		vtblCall(0x38, args, ResponseDispatch.IID);
		// Read before the release loop, because release frees the Variant holding the string.
		String result = (String) args[0].getString();
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
		return result;
	}

	public static ResponseDispatch wrap(int ptr) throws ComJniException {
		return ((ptr == 0) ? null : new ResponseDispatchProxy(ptr));
	}

	public static ResponseDispatch wrapUnchecked(int ptr, boolean rawReference) {
		// rawReference reaches the two-argument constructor as bOwn; this path declares no
		// ComJniException.
		return ((ptr == 0) ? null : new ResponseDispatchProxy(ptr, rawReference));
	}

	public static ResponseDispatch wrap(IUnknown unknown) throws ComJniException {
		return ((unknown == null) ? null : new ResponseDispatchProxy(unknown));
	}

	public String getName() throws ComJniException {
		Variant[] args = new Variant[]{new Variant(null, (short) 0x8, true)};
		vtblCall(0x40, args, ResponseDispatch.IID);
		String result = (String) args[0].getString();
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
		return result;
	}

	public String getTitle() throws ComJniException {
		Variant[] args = new Variant[]{new Variant(null, (short) 0x8, true)};
		vtblCall(0x48, args, ResponseDispatch.IID);
		String result = (String) args[0].getString();
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
		return result;
	}

	public void reset() throws ComJniException {
		// With no arguments the release loop below runs zero times.
		Variant[] args = new Variant[]{};
		vtblCall(0x1c, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void setName(String name) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(name, (short) 0x8, false)};
		vtblCall(0x3c, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void setTitle(String title) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(title, (short) 0x8, false)};
		vtblCall(0x44, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void setStyle(String style) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(style, (short) 0x8, false)};
		// 0x4c divided by four gives 19, the highest slot this proxy uses.
		vtblCall(0x4c, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void replaceItem(String name, String value) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(name, (short) 0x8, false), new Variant(value, (short) 0x8, false)};
		vtblCall(0x30, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

	public void setText(String text) throws ComJniException {
		Variant[] args = new Variant[]{new Variant(text, (short) 0x8, false)};
		vtblCall(0x28, args, ResponseDispatch.IID);
		for (int i = 0; i < args.length; i++) {
			args[i].release();
		}
	}

}
