/*
 * Creates or wraps an external item COM object and exposes it through the native calls inherited
 * from ExternalItemDispatch. The public constructors make a new instance with
 * ComLib.coCreateInstance from classId and ExternalItem.iid. The static factories wrap an existing
 * pointer or IUnknown, and return null rather than a wrapper for a zero pointer or a null object.
 */
package vue.exam.driver.ui.components.legacyexternalitem;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComLib;
import com.inzoom.comjni.IUnknown;
import com.inzoom.util.Guid;
import vue.type.DebugSettings;

public class CoCreatedExternalItem extends ExternalItemDispatch implements ExternalItem
{

  /**
   * Class id that both public constructors hand to coCreateInstance; changing it changes which COM
   * class gets instantiated.
   */
  public static Guid classId =
      new Guid (0x60E8E97E, (short)0x7996, (short)0x4E32,
          new char[]{});

  // When non-zero, creating an instance flips DebugSettings.enabled.
  public static int guard2;

  /**
   * owned goes to the two-argument constructor as its weak argument.
   */
  public static CoCreatedExternalItem wrapPointer (int pointer, boolean owned)
  throws ComJniException {
    if (pointer == 0) return null;
    return new CoCreatedExternalItem (pointer, owned);
  }

  public static CoCreatedExternalItem attachOwnedItem (int pointer)
  throws ComJniException {
    if (pointer == 0) return null;
    return new CoCreatedExternalItem (pointer);
  }
  
  public static CoCreatedExternalItem wrapUnknown (IUnknown unk)
  throws ComJniException {
    if (unk == null) return null;
    return new CoCreatedExternalItem (unk);
  }


  /**
   * shared is forwarded as the notAddRef argument, and weak is fixed to true.
   */
  public static CoCreatedExternalItem wrapPointerShared (int pointer, boolean shared)
  throws ComJniException {
    if (pointer == 0) return null;
    return new CoCreatedExternalItem (pointer, true, shared);
  }


  protected CoCreatedExternalItem (int pointer, boolean weak)
  throws ComJniException { super (pointer, weak);}

  protected CoCreatedExternalItem (int pointer)
  throws ComJniException { super (pointer); }

  protected CoCreatedExternalItem (IUnknown unk)
  throws ComJniException { super (unk); }

  protected CoCreatedExternalItem (int pointer, boolean weak, boolean notAddRef)
  throws ComJniException { super (pointer, weak, notAddRef);}


  public CoCreatedExternalItem (short contextFlags)
  throws ComJniException
  {
    // contextFlags reach coCreateInstance unchanged. The returned pointer is wrapped with weak set
    // to false, as in the no-argument constructor below.
    super (ComLib.coCreateInstance (classId,
        ExternalItem.iid, contextFlags), false);

    if (guard2 != 0) DebugSettings.enabled = !DebugSettings.enabled;
  }

  public CoCreatedExternalItem ()
  throws ComJniException
  {
    super (ComLib.coCreateInstance (classId,
        ExternalItem.iid), false);
  }

}
