/*
 * Receives dispatched events from the player and turns each into one listener call. invoke
 * switches on the member id, pulls arguments out of the raw parameter block and calls flashCall,
 * fSCommand, onReadyStateChange or onProgress. An argument is found by position when enough
 * positional arguments exist; otherwise it is found by searching the named-id array. Results are
 * int codes: zero on success, one code when an argument cannot be read, another when the listener
 * throws, and a third for unknown ids. FlashPlayerControl.addEventListener creates and advises one
 * adapter per listener.
 */
package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.JDispEventHandler;
import com.inzoom.comjni.Variant;

public class FlashPlayerEventAdapter extends JDispEventHandler
{
    public static boolean traceFlag;
    public static final boolean traceEnabled = false;

    public FlashPlayerEventAdapter(FlashPlayerEventListener listener)
    {
        this.listener = listener;
    }

    public int invoke(int dispIdMember, int iid, int pdispparams,
                      int cArgs, int[] types, int flags,
                      int[] puExcepInfo)
    {
        // True only when both trace switches are on; it then takes the first named id instead of
        // searching for a match.
        boolean b = traceEnabled && traceFlag;
        // delta counts positional arguments as the total count minus the named ids; for example,
        // cArgs 2 with one named id gives 1.
        int delta = cArgs;
        if (types != null)
            delta -= types.length;
        switch (dispIdMember)
        {
            // Id routed to flashCall, with one string argument.
            case 197:
            {
                int psArgsLen = -1;
                int checkIndex;
                String command;
                // In the argument block the first positional argument comes last, at cArgs - 1;
                // the second sits at cArgs - 2.
                if (delta > 0)
                    psArgsLen = cArgs - 1;
                checkIndex = psArgsLen;
                // Named arguments are searched when no positional one is given;
                // with the flag set only the first named id is tested.
                if ((delta <= 0 || b) && types != null)
                {
                    int k = 0;
                    while (k < types.length)
                    {
                        int i = types[k];
                        if (b)
                        {
                            checkIndex = i;
                            break;
                        }
                        if (i == 0)
                        {
                            // Named id 0 is the command. Its slot k in the named-id list doubles
                            // as its index in the argument block; for example, cArgs 1 with types
                            // [0] reads index 0.
                            psArgsLen = k;
                            checkIndex = k;
                            break;
                        }
                        k++;
                    }
                }
                // Negative means the argument is absent; command then stays null and the listener
                // is still called.
                if (checkIndex >= 0)
                {
                    try
                    {
                        // Each argument occupies Variant.sizeof() bytes, so index n starts at
                        // pdispparams + n * sizeof.
                        command = Variant.jniGetBSTR(pdispparams + psArgsLen * Variant.sizeof());
                    }
                    catch (ComJniException ex)
                    {
                        // When an array is supplied, its first slot gets 0, the position of the
                        // argument that could not be read.
                        if (puExcepInfo != null)
                            puExcepInfo[0] = 0;
                        return -2147352571;
                    }
                }
                else
                    command = null;
                try
                {
                    // Any listener exception becomes a failure code instead of propagating out of
                    // invoke.
                    listener.flashCall(command);
                    return 0;
                }
                catch (Exception ex)
                {
                    return -2147467259;
                }
            }

            // Id routed to fSCommand, with two strings: command first, then args. The command
            // lookup repeats the flashCall case.
            case 150:
            {
                int psArgsLen = -1;
                int checkIndex;
                String command;
                if (delta > 0)
                    psArgsLen = cArgs - 1;
                checkIndex = psArgsLen;
                if ((delta <= 0 || b) && types != null)
                {
                    int k = 0;
                    while (k < types.length)
                    {
                        int i = types[k];
                        if (b)
                        {
                            checkIndex = i;
                            break;
                        }
                        if (i == 0)
                        {
                            psArgsLen = k;
                            checkIndex = k;
                            break;
                        }
                        k++;
                    }
                }
                if (checkIndex >= 0)
                {
                    try
                    {
                        command = Variant.jniGetBSTR(pdispparams + psArgsLen * Variant.sizeof());
                    }
                    catch (ComJniException ex)
                    {
                        if (puExcepInfo != null)
                            puExcepInfo[0] = 0;
                        return -2147352571;
                    }
                }
                else
                    command = null;
                int args_len = -1;
                boolean fromFirstId = false;
                int firstId = 0;
                String args;
                // The second positional argument exists only when delta exceeds 1. With cArgs 2
                // and no named ids, command is read from index 1 and args from index 0.
                if (delta > 1)
                    args_len = cArgs - 1 - 1;
                if ((delta <= 1 || b) && types != null)
                {
                    int k = 0;
                    while (k < types.length)
                    {
                        int i = types[k];
                        if (b)
                        {
                            firstId = i;
                            fromFirstId = true;
                            break;
                        }
                        // Named id 1 marks args; for example, cArgs 2 with types [1] gives delta
                        // 1, command from index 1 and args from slot 0.
                        if (i == 1)
                        {
                            args_len = k;
                            break;
                        }
                        k++;
                    }
                }
                if (fromFirstId || args_len >= 0)
                {
                    try
                    {
                        if (fromFirstId)
                            args = Variant.jniGetBSTR(firstId + 1);
                        else
                            args = Variant.jniGetBSTR(pdispparams + args_len * Variant.sizeof());
                    }
                    catch (ComJniException ex)
                    {
                        if (puExcepInfo != null)
                            puExcepInfo[0] = 1;
                        return -2147352571;
                    }
                }
                else
                    args = null;
                try
                {
                    listener.fSCommand(command, args);
                    return 0;
                }
                catch (Exception ex)
                {
                    return -2147467259;
                }
            }

            // Ready-state id: one int argument, located like the command above and defaulting to 0
            // when absent.
            case -609:
            {
                int stateIndex = -1;
                int checkIndex;
                if (delta > 0)
                    stateIndex = cArgs - 1;
                checkIndex = stateIndex;
                if ((delta <= 0 || b) && types != null)
                {
                    int k = 0;
                    while (k < types.length)
                    {
                        int i = types[k];
                        if (b)
                        {
                            checkIndex = i;
                            break;
                        }
                        if (i == 0)
                        {
                            stateIndex = k;
                            checkIndex = k;
                            break;
                        }
                        k++;
                    }
                }
                int iState;
                if (checkIndex >= 0)
                {
                    try
                    {
                        iState = Variant
                                .jniGetInt(pdispparams + stateIndex * Variant.sizeof());
                    }
                    catch (ComJniException ex)
                    {
                        if (puExcepInfo != null)
                            puExcepInfo[0] = 0;
                        return -2147352571;
                    }
                }
                else
                    iState = 0;
                try
                {
                    listener.onReadyStateChange(iState);
                    return 0;
                }
                catch (Exception ex)
                {
                    return -2147467259;
                }
            }

            // Progress id: one int percentage, read and defaulted the same way as the ready state.
            case 1958:
            {
                int nProg = -1;
                int checkIndex;
                if (delta > 0)
                    nProg = cArgs - 1;
                checkIndex = nProg;
                if ((delta <= 0 || b) && types != null)
                {
                    int k = 0;
                    while (k < types.length)
                    {
                        int i = types[k];
                        if (b)
                        {
                            checkIndex = i;
                            break;
                        }
                        if (i == 0)
                        {
                            nProg = k;
                            checkIndex = k;
                            break;
                        }
                        k++;
                    }
                }
                int percentDone;
                if (checkIndex >= 0)
                {
                    try
                    {
                        percentDone = Variant
                                .jniGetInt(pdispparams + nProg * Variant.sizeof());
                    }
                    catch (ComJniException ex)
                    {
                        if (puExcepInfo != null)
                            puExcepInfo[0] = 0;
                        return -2147352571;
                    }
                }
                else
                    percentDone = 0;
                try
                {
                    listener.onProgress(percentDone);
                    return 0;
                }
                catch (Exception ex)
                {
                    return -2147467259;
                }
            }

            // Any id not handled above returns this code without touching the listener.
            default:
            return -2147352573;
        }
    }


    /**
     * Public and final; removeEventListener compares it by identity to find this adapter.
     */
    public final FlashPlayerEventListener listener;
}
