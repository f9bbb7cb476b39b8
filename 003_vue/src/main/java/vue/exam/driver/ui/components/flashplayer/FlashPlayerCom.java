/*
 * Wraps a COM interface pointer so Java code can call the members of ShockwaveFlashDispatch
 * through the comjni bridge inherited from IDispatchJCW. The static factories turn a raw pointer
 * or an IUnknown into a wrapper, returning null for a zero pointer or a null reference, and the
 * protected constructors pass the pointer, an interface id and ownership flags to the superclass.
 * Each member method follows one pattern: pack its inputs and any output slot into a Variant
 * array, call vtblCall with a fixed number and ShockwaveFlashDispatch.IID, read the output slot if
 * there is one, then release the Variants. The static breakLoops flag, shared by every instance,
 * controls how far those release loops go.
 */
package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IDispatch;
import com.inzoom.comjni.IUnknown;
import com.inzoom.comjni.jcw.IDispatchJCW;
import com.inzoom.comjni.jcw.IUnknownJCW;
import com.inzoom.util.Guid;

/**
 * Declares no instance fields, so all per-object state, including the pointer and whether it is
 * owned, lives in IDispatchJCW; the only field here is the static breakLoops flag, which affects
 * every instance at once.
 */
public class FlashPlayerCom extends IDispatchJCW implements ShockwaveFlashDispatch, IDispatch {
    /**
     * A zero pointer is treated as no object and yields null rather than a wrapper, so callers
     * must null-check the result; any other value goes with the unchanged doAddRef flag to the
     * two-argument constructor, which is the one path that does not hand
     * ShockwaveFlashDispatch.IID to the superclass.
     */
    public static ShockwaveFlashDispatch fromPointer(int pComPtr, boolean doAddRef) throws ComJniException {
        return (pComPtr == 0) ? null : new FlashPlayerCom(pComPtr, doAddRef);
    }

    /**
     * Takes no add-ref flag and builds the wrapper through the constructor that pairs the pointer
     * with ShockwaveFlashDispatch.IID; as in the other factories, fromHandle(0) returns null
     * without reaching the superclass at all.
     */
    public static ShockwaveFlashDispatch fromHandle(int pComPtr) throws ComJniException {
        return (pComPtr == 0) ? null : new FlashPlayerCom(pComPtr);
    }

    /**
     * A null IUnknown yields null; any other reference reaches the superclass together with
     * ShockwaveFlashDispatch.IID, so the wrapper is bound to that interface id.
     */
    public static ShockwaveFlashDispatch fromUnknown(IUnknown unknown) throws ComJniException {
        return (unknown == null) ? null : new FlashPlayerCom(unknown);
    }

    /**
     * Calls the three-argument constructor with true in its doAddRef position and the caller's
     * doAddRef in its isOwned position; that constructor forwards only the pointer,
     * ShockwaveFlashDispatch.IID and isOwned, so the caller's flag arrives at the superclass as
     * the ownership argument. A zero pointer still yields null.
     */
    public static ShockwaveFlashDispatch fromPointerOwned(int pComPtr, boolean doAddRef) throws ComJniException {
        return (pComPtr == 0) ? null : new FlashPlayerCom(pComPtr, true, doAddRef);
    }

    /**
     * Passes the pointer and the add-ref choice straight to IDispatchJCW without any interface id;
     * fromPointer is the factory that reaches it.
     */
    protected FlashPlayerCom(int pComPtr, boolean doAddRef) throws ComJniException {
        super(pComPtr, doAddRef);
    }

    /**
     * Binds the pointer to ShockwaveFlashDispatch.IID; reached from fromHandle.
     */
    protected FlashPlayerCom(int pComPtr) throws ComJniException {
        super(pComPtr, ShockwaveFlashDispatch.IID);
    }

    /**
     * Lets a subclass or a class in this package choose the interface id instead of
     * ShockwaveFlashDispatch.IID.
     */
    protected FlashPlayerCom(int pComPtr, Guid iid) throws ComJniException {
        super(pComPtr, iid);
    }

    /**
     * Hands the IUnknown reference itself, not a raw pointer, to the superclass along with
     * ShockwaveFlashDispatch.IID; reached from fromUnknown.
     */
    protected FlashPlayerCom(IUnknown unknown) throws ComJniException {
        super(unknown, ShockwaveFlashDispatch.IID);
    }

    /**
     * Same as the IUnknown constructor above but with a caller-chosen interface id.
     */
    protected FlashPlayerCom(IUnknown unknown, Guid iid) throws ComJniException {
        super(unknown, iid);
    }

    /**
     * Forwards the pointer, ShockwaveFlashDispatch.IID and isOwned to the superclass; this is the
     * constructor fromPointerOwned uses.
     */
    protected FlashPlayerCom(int pComPtr, boolean doAddRef, boolean isOwned) throws ComJniException {
        super(pComPtr, ShockwaveFlashDispatch.IID, isOwned);
    }

    /**
     * Ownership-aware constructor with a caller-chosen interface id in place of
     * ShockwaveFlashDispatch.IID.
     */
    protected FlashPlayerCom(int pComPtr, Guid iid, boolean isOwned) throws ComJniException {
        super(pComPtr, iid, isOwned);
    }


    /**
     * The single array slot is an output that the callee fills during vtblCall and getInt reads
     * back. Every int, boolean, String and double getter below has this same shape, one output
     * Variant, a read, a release loop and a return, and they differ only in the vtblCall number,
     * the type code and the reader method.
     */
    public int getReadyState() throws ComJniException {
        // Type code 3 is used here and by the other plain int getters, while getQuality,
        // getScaleMode and getAlignMode use 22; every setter in this class passes the same code as
        // its matching getter.
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 3, true)}; // write-only
        // The number is the only thing that tells this call apart from its neighbours; across the
        // class the numbers rise by 4 per method in declaration order, from 28 here to 380 in
        // flushEvents, and each is a literal, so moving a method in the source leaves its number
        // unchanged.
        super.vtblCall(28, arrayVariants, ShockwaveFlashDispatch.IID);
        // The value is read before the release loop runs, because that loop releases the very
        // Variant that holds it.
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            // With a one-element array the breakLoops check has no effect: the only Variant is
            // released whether the flag is set or not.
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Same output pattern as getReadyState, at number 32 with type code 3; the int is returned
     * exactly as the callee wrote it, with no range check here.
     */
    public int getTotalFrames() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 3, true)}; // write-only
        super.vtblCall(32, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Boolean outputs use the two-argument Variant constructor, which takes no type code, and are
     * read with getBoolean; the false passed in is only the starting content of the output slot.
     */
    public boolean isPlaying() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(false, true)}; // write-only
        super.vtblCall(36, arrayVariants, ShockwaveFlashDispatch.IID);
        boolean returnValue = arrayVariants[0].getBoolean();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Input-only call: pVal is wrapped with false as the second argument, the position where the
     * boolean getters pass true for their output slot, and nothing is read back after vtblCall.
     */
    public void setPlaying(boolean pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, false)}; // read-only
        super.vtblCall(40, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            // Nothing is read from the array after vtblCall returns, so releasing each Variant
            // here ends its use inside this method.
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Reads through type code 22 rather than the 3 used by getReadyState, yet still converts the
     * result with getInt; setQuality writes back with the same code 22.
     */
    public int getQuality() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 22, true)}; // write-only
        super.vtblCall(44, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Any int is forwarded unchecked at number 48; which values the callee accepts is decided on
     * its side, not here.
     */
    public void setQuality(int pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 22, false)}; // read-only
        super.vtblCall(48, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Same shape as getQuality, at number 52, and paired with setScaleMode at 56 through the same
     * type code 22.
     */
    public int getScaleMode() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 22, true)}; // write-only
        super.vtblCall(52, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Forwards pVal with type code 22 and performs no validation; the int reaches the callee
     * unchanged.
     */
    public void setScaleMode(int pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 22, false)}; // read-only
        super.vtblCall(56, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Same shape as getQuality at number 60; its setter is setAlignMode at 64.
     */
    public int getAlignMode() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 22, true)}; // write-only
        super.vtblCall(60, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Sends pVal with type code 22 at number 64 and reads nothing back.
     */
    public void setAlignMode(int pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 22, false)}; // read-only
        super.vtblCall(64, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * The colour travels as one plain int with type code 3; no bytes are packed or split in Java,
     * so the value comes back exactly as the callee wrote it.
     */
    public int getBackgroundColor() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 3, true)}; // write-only
        super.vtblCall(68, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Sends the colour int unchanged with type code 3; no splitting into parts and no range check
     * happens on this side.
     */
    public void setBackgroundColor(int pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 3, false)}; // read-only
        super.vtblCall(72, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Boolean getter at number 76, read with getBoolean like isPlaying.
     */
    public boolean isLoop() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(false, true)}; // write-only
        super.vtblCall(76, arrayVariants, ShockwaveFlashDispatch.IID);
        boolean returnValue = arrayVariants[0].getBoolean();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Boolean input at number 80, built with the same two-argument constructor as setPlaying.
     */
    public void setLoop(boolean pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, false)}; // read-only
        super.vtblCall(80, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * String outputs start as a null String with type code 8 and are read with getString before
     * the release loop; the result is whatever the callee wrote, and this method adds no null or
     * empty check.
     */
    public String getMovie() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(84, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * The string is passed with type code 8 and no check on this side; the new value can be read
     * back through getMovie at number 84.
     */
    public void setMovie(String pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 8, false)}; // read-only
        super.vtblCall(88, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Int getter at number 92 with type code 3, separate from getCurrentFrame at 140.
     */
    public int getFrameNum() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 3, true)}; // write-only
        super.vtblCall(92, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Sends the int unchanged at number 96; bounds are not checked here.
     */
    public void setFrameNum(int pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 3, false)}; // read-only
        super.vtblCall(96, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * The four coordinates go in the order left, top, right, bottom, all with type code 3; the
     * callee receives them by position, so swapping array entries would swap the edges it sees.
     */
    public void setRect(int left, int top, int right, int bottom) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(left, (short) 3, false), new com.inzoom.comjni.Variant(top, (short) 3, false), new com.inzoom.comjni.Variant(right, (short) 3, false), new com.inzoom.comjni.Variant(bottom, (short) 3, false)}; // read-only
        super.vtblCall(100, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            // When breakLoops is true only the Variant for left is released, and the loop stops
            // before top, right and bottom.
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * The amount uses type code 22, like the mode setters, and is passed without a range check.
     */
    public void zoom(int pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 22, false)}; // read-only
        super.vtblCall(104, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * x and y go with type code 3 and mode with type code 22, in that order, all three as inputs
     * only.
     */
    public void pan(int x, int y, int mode) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(x, (short) 3, false), new com.inzoom.comjni.Variant(y, (short) 3, false), new com.inzoom.comjni.Variant(mode, (short) 22, false)}; // read-only
        super.vtblCall(108, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            // When breakLoops is true only the Variant for x is released, and y and mode are left
            // to the loop's later passes, which do not run.
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Takes no arguments, so an empty array is passed and the call carries only the number 112 and
     * the interface id.
     */
    public void rewind() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {};
        super.vtblCall(112, arrayVariants, ShockwaveFlashDispatch.IID);

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * No-argument call at number 116, built the same way as rewind.
     */
    public void play() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {};
        super.vtblCall(116, arrayVariants, ShockwaveFlashDispatch.IID);

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * No-argument call at number 120.
     */
    public void stop() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {};
        super.vtblCall(120, arrayVariants, ShockwaveFlashDispatch.IID);

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * No-argument call at number 124.
     */
    public void back() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {};
        super.vtblCall(124, arrayVariants, ShockwaveFlashDispatch.IID);

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * No-argument call at number 128.
     */
    public void forward() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {};
        super.vtblCall(128, arrayVariants, ShockwaveFlashDispatch.IID);

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * No-argument call at number 132.
     */
    public void pause() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {};
        super.vtblCall(132, arrayVariants, ShockwaveFlashDispatch.IID);

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * The frame number is forwarded unchecked with type code 3; this method calls no getter such
     * as getTotalFrames first, so bounds are left to the caller and the callee.
     */
    public void gotoFrame(int FrameNumber) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(FrameNumber, (short) 3, false)}; // read-only
        super.vtblCall(136, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Uses number 140, separate from getFrameNum at 92, so the two are distinct calls even though
     * both return an int read through type code 3.
     */
    public int getCurrentFrame() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 3, true)}; // write-only
        super.vtblCall(140, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Boolean getter at number 144, read with getBoolean after the call.
     */
    public boolean isTotallyLoaded() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(false, true)}; // write-only
        super.vtblCall(144, arrayVariants, ShockwaveFlashDispatch.IID);
        boolean returnValue = arrayVariants[0].getBoolean();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Returned as the raw int the callee wrote; no clamping to any range happens here.
     */
    public int getPercentLoaded() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 3, true)}; // write-only
        super.vtblCall(148, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Mixed call: slot 0 carries FrameNumber in and slot 1 is the output, so the answer comes from
     * index 1, not 0. For example isFrameLoaded(5) sends 5 in arrayVariants[0] and returns
     * arrayVariants[1].getBoolean().
     */
    public boolean isFrameLoaded(int FrameNumber) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(FrameNumber, (short) 3, false), new com.inzoom.comjni.Variant(false, true)}; // read-only & write-only
        super.vtblCall(152, arrayVariants, ShockwaveFlashDispatch.IID);
        // Index 1 matches the position of the output Variant in the array above; adding another
        // input before it would shift the result slot and this index with it.
        boolean returnValue = arrayVariants[1].getBoolean();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            // When breakLoops is true only the input Variant at index 0 is released and the loop
            // stops before the output at index 1.
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Int getter at number 156 with type code 3.
     */
    public int getBytesTotal() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 3, true)}; // write-only
        super.vtblCall(156, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * String getter at number 160; its setter is setFlashVars at 164.
     */
    public String getFlashVars() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(160, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Sends the string with type code 8 and reads nothing back.
     */
    public void setFlashVars(String pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 8, false)}; // read-only
        super.vtblCall(164, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * String getter at number 168; it pairs by number with setSalign at 172, not with any method
     * of a matching name.
     */
    public String getSalignValue() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(168, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Sends the string at number 172, the slot right after getSalignValue.
     */
    public void setSalign(String pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 8, false)}; // read-only
        super.vtblCall(172, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Boolean getter at number 176, paired with setMenu at 180.
     */
    public boolean isMenuShown() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(false, true)}; // write-only
        super.vtblCall(176, arrayVariants, ShockwaveFlashDispatch.IID);
        boolean returnValue = arrayVariants[0].getBoolean();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Boolean input at number 180, the slot after isMenuShown.
     */
    public void setMenu(boolean pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, false)}; // read-only
        super.vtblCall(180, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * String getter at number 184, paired with setBase at 188.
     */
    public String getBase() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(184, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Sends the string at number 188 with type code 8.
     */
    public void setBase(String pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 8, false)}; // read-only
        super.vtblCall(188, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Distinct from getScaleMode: this one returns a String through type code 8 at number 192,
     * while getScaleMode returns an int at 52.
     */
    public String getScale() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(192, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * String setter at number 196; it does not touch the int value set through setScaleMode.
     */
    public void setScale(String pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 8, false)}; // read-only
        super.vtblCall(196, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Boolean getter at number 200, paired with setDeviceFont at 204.
     */
    public boolean isDeviceFont() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(false, true)}; // write-only
        super.vtblCall(200, arrayVariants, ShockwaveFlashDispatch.IID);
        boolean returnValue = arrayVariants[0].getBoolean();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Boolean input at number 204.
     */
    public void setDeviceFont(boolean pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, false)}; // read-only
        super.vtblCall(204, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Boolean getter at number 208, paired with setEmbedMovie at 212.
     */
    public boolean isEmbedMovie() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(false, true)}; // write-only
        super.vtblCall(208, arrayVariants, ShockwaveFlashDispatch.IID);
        boolean returnValue = arrayVariants[0].getBoolean();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Boolean input at number 212.
     */
    public void setEmbedMovie(boolean pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, false)}; // read-only
        super.vtblCall(212, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * String counterpart to getBackgroundColor at a different number, 216 against 68; the two are
     * separate calls and this class keeps no link between them.
     */
    public String getBgColor() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(216, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * String setter at number 220, independent of the int setter setBackgroundColor.
     */
    public void setBgColor(String pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 8, false)}; // read-only
        super.vtblCall(220, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * String counterpart to getQuality, at number 224 with type code 8 rather than an int with
     * code 22.
     */
    public String getQualityString() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(224, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * String setter at number 228, independent of setQuality.
     */
    public void setQualityString(String pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 8, false)}; // read-only
        super.vtblCall(228, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Property goes first with type code 22, then newValue as a string; the callee reads them by
     * position, so swapping them would hand it a string where it now gets an int.
     */
    public void setPropertyByIndex(int Property, String newValue) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(Property, (short) 22, false), new com.inzoom.comjni.Variant(newValue, (short) 8, false)}; // read-only
        super.vtblCall(232, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            // When breakLoops is true only the Property Variant is released and the newValue
            // Variant is not reached.
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * The name goes first as a string, then the value as an int with type code 3; both are inputs
     * only.
     */
    public void setVariableInt(String variable, int value) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(variable, (short) 8, false), new com.inzoom.comjni.Variant(value, (short) 3, false)}; // read-only
        super.vtblCall(236, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Two string inputs, name first and value second, at number 240.
     */
    public void setVariableString(String variable, String value) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(variable, (short) 8, false), new com.inzoom.comjni.Variant(value, (short) 8, false)}; // read-only
        super.vtblCall(240, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * The name goes in slot 0 and the result comes back in slot 1, read with getInt; for example
     * getVariableNumber("x") sends "x" and returns arrayVariants[1].getInt().
     */
    public int getVariableNumber(String variable) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(variable, (short) 8, false), new com.inzoom.comjni.Variant(0, (short) 3, true)}; // read-only & write-only
        super.vtblCall(244, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[1].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Same layout as getVariableNumber, but the output slot is a String with type code 8, read
     * from index 1 with getString.
     */
    public String getVariableValue(String variable) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(variable, (short) 8, false), new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // read-only & write-only
        super.vtblCall(248, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[1].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Sends one string at number 252 and returns nothing; any effect lies on the callee's side.
     */
    public void pushArgument(String value) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(value, (short) 8, false)}; // read-only
        super.vtblCall(252, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Same shape as pushArgument at the next number, 256.
     */
    public void pushVariable(String value) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(value, (short) 8, false)}; // read-only
        super.vtblCall(256, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Two string inputs, name then value, at number 260.
     */
    public void setNamedVariable(String name, String value) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(name, (short) 8, false), new com.inzoom.comjni.Variant(value, (short) 8, false)}; // read-only
        super.vtblCall(260, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Same layout and result index as getVariableValue, but at number 264, so it reaches a
     * different member.
     */
    public String getVariableText(String variable) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(variable, (short) 8, false), new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // read-only & write-only
        super.vtblCall(264, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[1].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Three inputs in fixed order: instancePath as a string, Property with type code 22, then
     * value as a string.
     */
    public void setVariableByIndex(String instancePath, int Property, String value) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(instancePath, (short) 8, false), new com.inzoom.comjni.Variant(Property, (short) 22, false), new com.inzoom.comjni.Variant(value, (short) 8, false)}; // read-only
        super.vtblCall(268, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            // When breakLoops is true only instancePath's Variant is released and the loop stops
            // before Property and value.
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Two inputs come before the output, so the result is read from index 2; for example
     * getVariableByIndex("p", 3) sends "p" and 3, then returns arrayVariants[2].getString().
     */
    public String getVariableByIndex(String instancePath, int Property) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(instancePath, (short) 8, false), new com.inzoom.comjni.Variant(Property, (short) 22, false), new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // read-only & write-only
        super.vtblCall(272, arrayVariants, ShockwaveFlashDispatch.IID);
        // The index follows from the array layout above: instancePath at 0, Property at 1, the
        // output at 2.
        String returnValue = arrayVariants[2].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Sends only instancePath and Property; there is no third value slot in this call.
     */
    public void setPropertyNumeric(String instancePath, int Property) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(instancePath, (short) 8, false), new com.inzoom.comjni.Variant(Property, (short) 22, false)}; // read-only
        super.vtblCall(276, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Two string inputs, variableName then value, at number 280.
     */
    public void setTargetVariable(String variableName, String value) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(variableName, (short) 8, false), new com.inzoom.comjni.Variant(value, (short) 8, false)}; // read-only
        super.vtblCall(280, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * newValue is the one double input in the class and uses type code 5, the same code the two
     * float getters below use for their outputs.
     */
    public void setVariableToNum(String instancePath, int Property, double newValue) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(instancePath, (short) 8, false), new com.inzoom.comjni.Variant(Property, (short) 22, false), new com.inzoom.comjni.Variant(newValue, (short) 5, false)}; // read-only
        super.vtblCall(284, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * The output is a double at index 2, starting as 0.0 with type code 5 and read with getDouble
     * after the call.
     */
    public double getPropertyAsFloat(String instancePath, int Property) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(instancePath, (short) 8, false), new com.inzoom.comjni.Variant(Property, (short) 22, false), new com.inzoom.comjni.Variant(0.0, (short) 5, true)}; // read-only & write-only
        super.vtblCall(288, arrayVariants, ShockwaveFlashDispatch.IID);
        double returnValue = arrayVariants[2].getDouble();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Same arguments and result handling as getPropertyAsFloat; only the number differs, 292
     * against 288, so the two reach different members.
     */
    public double getPropertyFloat(String instancePath, int Property) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(instancePath, (short) 8, false), new com.inzoom.comjni.Variant(Property, (short) 22, false), new com.inzoom.comjni.Variant(0.0, (short) 5, true)}; // read-only & write-only
        super.vtblCall(292, arrayVariants, ShockwaveFlashDispatch.IID);
        double returnValue = arrayVariants[2].getDouble();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * String getter at number 296 with type code 8.
     */
    public String getMovieData() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(296, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * One string input at number 300; nothing is read back.
     */
    public void loadData(String newValue) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(newValue, (short) 8, false)}; // read-only
        super.vtblCall(300, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * String getter at number 304.
     */
    public String getTotalString() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(304, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * One string input at number 308.
     */
    public void setTargetPath(String newValue) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(newValue, (short) 8, false)}; // read-only
        super.vtblCall(308, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * String getter at number 312.
     */
    public String getDataString() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(312, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * One string input at number 316, passed without any parsing on the Java side.
     */
    public void parseScript(String label) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(label, (short) 8, false)}; // read-only
        super.vtblCall(316, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * String getter at number 320, paired with setStringValue at 324.
     */
    public String getStringValue() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(320, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * One string input at number 324; the parameter is forwarded as given.
     */
    public void setStringValue(String url) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(url, (short) 8, false)}; // read-only
        super.vtblCall(324, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Object output: the Variant starts empty with the write-only flag and no type code, and the
     * result is an IUnknown rather than a primitive.
     */
    public IUnknown getComObject() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(null, true)}; // write-only
        super.vtblCall(328, arrayVariants, ShockwaveFlashDispatch.IID);
        // The pointer is detached from the Variant before the release loop, which releases this
        // same Variant, and is then wrapped by IUnknownJCW.getIUnknownFromComPtr with false as its
        // second argument.
        IUnknown returnValue = IUnknownJCW.getIUnknownFromComPtr(arrayVariants[0].detachUnknownPtr(), false);

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * The IUnknown is wrapped as an input, passed at number 332 and released after the call like
     * any other input Variant.
     */
    public void setComObject(IUnknown o) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(o, false)}; // read-only
        super.vtblCall(332, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Boolean getter at number 336, paired with setAutoStart at 340.
     */
    public boolean isAutoStart() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(false, true)}; // write-only
        super.vtblCall(336, arrayVariants, ShockwaveFlashDispatch.IID);
        boolean returnValue = arrayVariants[0].getBoolean();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Boolean input at number 340.
     */
    public void setAutoStart(boolean pBool) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pBool, false)}; // read-only
        super.vtblCall(340, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * No-argument call at number 344, built like rewind.
     */
    public void reset() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {};
        super.vtblCall(344, arrayVariants, ShockwaveFlashDispatch.IID);

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Boolean getter at number 348, paired with setFullscreen at 352.
     */
    public boolean isFullscreen() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(false, true)}; // write-only
        super.vtblCall(348, arrayVariants, ShockwaveFlashDispatch.IID);
        boolean returnValue = arrayVariants[0].getBoolean();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Boolean input at number 352.
     */
    public void setFullscreen(boolean pFullscreen) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pFullscreen, false)}; // read-only
        super.vtblCall(352, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * String getter at number 356, paired with setSwfSource at 360.
     */
    public String getSwfSource() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // write-only
        super.vtblCall(356, arrayVariants, ShockwaveFlashDispatch.IID);
        String returnValue = arrayVariants[0].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * One string input at number 360.
     */
    public void setSwfSource(String pVal) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pVal, (short) 8, false)}; // read-only
        super.vtblCall(360, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Int getter at number 364 with type code 3, paired with setStatus at 368.
     */
    public int getStatus() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(0, (short) 3, true)}; // write-only
        super.vtblCall(364, arrayVariants, ShockwaveFlashDispatch.IID);
        int returnValue = arrayVariants[0].getInt();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * Sends the int with type code 3 and no range check.
     */
    public void setStatus(int pStatus) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(pStatus, (short) 3, false)}; // read-only
        super.vtblCall(368, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * The request string goes in slot 0 and the reply string is written to slot 1; the reply is
     * returned as getString reads it, with no parsing in Java.
     */
    public String flashCall(String request) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(request, (short) 8, false), new com.inzoom.comjni.Variant((String) null, (short) 8, true)}; // read-only & write-only
        super.vtblCall(372, arrayVariants, ShockwaveFlashDispatch.IID);
        // Index 1 is the output slot; the request at index 0 is only an input.
        String returnValue = arrayVariants[1].getString();

        // release written Variants
        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            // When breakLoops is true only the request Variant is released and the loop stops
            // before the reply Variant.
            variant.release();
            if (breakLoops)
                break;
        }

        return returnValue;
    }


    /**
     * One string input at number 376; nothing is returned.
     */
    public void setCommandString(String command) throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {new com.inzoom.comjni.Variant(command, (short) 8, false)}; // read-only
        super.vtblCall(376, arrayVariants, ShockwaveFlashDispatch.IID);
        // release read Variants - since they are input only as read-only params

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }


    /**
     * Last member in the number sequence, at 380; it takes no arguments and returns nothing.
     */
    public void flushEvents() throws ComJniException {
        com.inzoom.comjni.Variant[] arrayVariants = {};
        super.vtblCall(380, arrayVariants, ShockwaveFlashDispatch.IID);

        for (com.inzoom.comjni.Variant variant : arrayVariants) {
            variant.release();
            if (breakLoops)
                break;
        }

    }

    // when set, the release loops stop after the first Variant
    public static boolean breakLoops = false;
}
