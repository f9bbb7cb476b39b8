/*
 * Calls the external item COM interface from Java by packing each argument into a Variant,
 * invoking one native slot with vtblCall against ExternalItem.iid, and reading results back out.
 * Each method lists its Variants in parameter order with the return value last, copies results out
 * after the call, and only then runs its release loop. An out-parameter array of length one
 * travels as a single by-reference Variant. Any other array, null included, travels as a wrapped
 * C-style array.
 */
package vue.exam.driver.ui.components.legacyexternalitem;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IDispatch;
import com.inzoom.comjni.IUnknown;
import com.inzoom.comjni.Variant;
import com.inzoom.comjni.jcw.IDispatchJCW;
import com.inzoom.comjni.jcw.IUnknownJCW;
import com.inzoom.util.Guid;

// Java wrapper around the external item COM interface; each method calls one vtable slot.
public class ExternalItemDispatch extends IDispatchJCW implements ExternalItem, IDispatch
{

  // While non-zero, out values are also copied as arrays and only the first variant is released.
  public static int guard;

  /**
   * owned becomes the weak argument of the two-argument constructor, which, unlike the other
   * pointer constructors, passes no interface id to the superclass.
   */
  public static ExternalItem wrapPointer (int pointer, boolean owned)
  throws ComJniException {
    if (pointer == 0) return null;
    return new ExternalItemDispatch (pointer, owned);
  }

  public static ExternalItem wrapPointerOnly (int pointer)
  throws ComJniException {
    if (pointer == 0) return null;
    return new ExternalItemDispatch (pointer);
  }
  
  public static ExternalItem wrapUnknown (IUnknown unk)
  throws ComJniException {
    if (unk == null) return null;
    return new ExternalItemDispatch (unk);
  }


  /**
   * shared reaches the superclass as its notAddRef argument.
   */
  public static ExternalItem wrapPointerShared (int pointer, boolean shared)
  throws ComJniException {
    if (pointer == 0) return null;
    return new ExternalItemDispatch (pointer, true, shared);
  }


  protected ExternalItemDispatch (int pointer, boolean weak)
  throws ComJniException { super (pointer, weak);}

  protected ExternalItemDispatch (int pointer)
  throws ComJniException { super (pointer, ExternalItem.iid); }

  /**
   * Lets a subclass bind the wrapper to an interface id other than ExternalItem.iid.
   */
  protected ExternalItemDispatch (int pointer, Guid iid)
  throws ComJniException { super (pointer, iid); }

  protected ExternalItemDispatch (IUnknown unk)
  throws ComJniException { super (unk, ExternalItem.iid); }

  /**
   * IUnknown counterpart of the explicit-interface-id constructor above.
   */
  protected ExternalItemDispatch (IUnknown unk, Guid iid)
  throws ComJniException { super (unk, iid); }

  protected ExternalItemDispatch (int pointer, boolean weak, boolean notAddRef)
  throws ComJniException { super (pointer, ExternalItem.iid, notAddRef);}

  /**
   * Differs from the constructor above only in taking a Guid in the second position, so overload
   * resolution picks it by argument type.
   */
  protected ExternalItemDispatch (int pointer, Guid iid, boolean weak)
  throws ComJniException { super (pointer, iid, weak);}


  /**
   * One by-reference String Variant with no inputs; the native call fills it, and the string is
   * copied out before the loop releases the Variant.
   */
  public String getName()
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant ((String)null, (short) 8, true)          // [out, retval]
    };
    // The slot values in this class rise by four, from 28 to 96, in the order the methods are
    // declared, so each method targets a different slot.
    vtblCall (28, variants, ExternalItem.iid);
    String resu0 = variants[0].getString ();
    int i;
    // Release runs last in every method because results are read from these same Variants; moving
    // it above the reads would read released Variants.
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu0;
  }


  /**
   * name goes in as an input String Variant at index 0, so the looked-up value comes back at index
   * 1.
   */
  public String getProperty(String name)
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (name, (short) 8, false),               // [in] name
      new Variant ((String)null, (short) 8, true)          // [out, retval]
    };
    vtblCall (32, variants, ExternalItem.iid);
    String resu1 = variants[1].getString ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu1;
  }


  /**
   * The item handle is passed as an input Variant, and the boolean answer is read from the
   * by-reference Variant at index 1.
   */
  public boolean checkItem(ItemHandle item)
  throws ComJniException
  {
    Variant [] variants =
    {
      new Variant (item, false),                                 // [in] item
      new Variant (false, true)                                // [out, retval]
    };
    vtblCall (36, variants, ExternalItem.iid);
    boolean resu2 = variants[1].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu2;
  }


  /**
   * The arguments fill indexes 0 to 2 in parameter order, with pos under type code 3, so the
   * boolean result is read from index 3.
   */
  public boolean addEntry(String name, String value, int pos)
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (name, (short) 8, false),      // name param
      new Variant (value, (short) 8, false),    // value param
      new Variant (pos, (short) 3, false),            // pos param
      new Variant (false, true)         // [out, retval]
    };
    vtblCall (40, variants, ExternalItem.iid);
    boolean resu3 = variants[3].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu3;
  }


  /**
   * Fills the caller's array with interface pointers. For a length-one array, the single
   * by-reference Variant's pointer is detached and wrapped into items[0]. For a longer array, each
   * returned pointer is wrapped into the matching slot.
   */
  public void getItems(IUnknown[] items)
  throws ComJniException
  {
    // A null or empty array also takes the C-style array branch, but gets nothing written back,
    // since copy-back only runs for length exactly one or greater than one.
    Variant[] variants =
    {
      items != null && items.length == 1
          ? new Variant (items[0], true) :  // single out value
          Variant.wrapCStyleArray ((IUnknown[])items) // out values as array
    };

    vtblCall (44, variants, ExternalItem.iid);
    if (items != null && items.length == 1)
      items[0] =
        (IUnknown) IUnknownJCW.getIUnknownFromComPtr (variants[0].detachUnknownPtr(), false);

    else if (items != null && items.length > 1)
    {
      // getCStyleUnknownArrayValues returns raw pointers as ints, one per requested element. For
      // items of length 3, three pointers are read and wrapped into items[0], items[1] and
      // items[2].
      int[] inters;
      // out params array
      inters = variants[0].getCStyleUnknownArrayValues
          (items.length);

      for (int i=0; i < inters.length; ++i)
      {

        items[i] = (IUnknown)
            IUnknownJCW.getIUnknownFromComPtr (inters[i], false);

        if (guard != 0) break;
      }
    }

    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
  }


  /**
   * No inputs; the boolean is read from the only Variant, index 0.
   */
  public boolean isEnabled()
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (false, true)            // [out, retval]
    };
    vtblCall (48, variants, ExternalItem.iid);
    boolean resu6 = variants[0].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu6;
  }

  /**
   * Returns four short values and one float through caller arrays, plus a boolean result at index
   * 5. A length-one array is read back with getShort or getFloat; any other length, or null, is
   * copied back with getCStyleArrayValues. Example: width = new short[1] sets width[0] from
   * variants[2], while width = new short[4] gets all four elements copied back.
   */
  public boolean getMetrics
      (short[] left, short[] top,    short[] width,    short[] height,   float[] resu)
  throws ComJniException
  {
    Variant[] variants =
    {
      left != null && left.length == 1
          ? new Variant (left[0], (short) 2, true) :  // single out value
           Variant.wrapCStyleArray ((short[])left, (short) 2),

      top != null && top.length == 1
          ? new Variant (top[0], (short) 2, true) :  // single out value
           Variant.wrapCStyleArray ((short[])top, (short) 2),

      width != null && width.length == 1
          ? new Variant (width[0], (short) 2, true) :  // single out value
           Variant.wrapCStyleArray ((short[])width, (short) 2),

      height != null && height.length == 1
          ? new Variant (height[0], (short) 2, true) :  // single out value
           Variant.wrapCStyleArray ((short[])height, (short) 2),

      resu != null && resu.length == 1
          ? new Variant (resu[0], true) :  // single out value
           Variant.wrapCStyleArray ((float[])resu),

      new Variant (false, true)            // [out, retval]
    };
    vtblCall (52, variants, ExternalItem.iid);
    // Arrays are read back in the order they were packed, so each Variant index must stay paired
    // with its parameter: left 0, top 1, width 2, height 3, resu 4.
    if (left != null && left.length == 1)
    {
      left[0] = variants[0].getShort();

      if (guard != 0) variants[0].getCStyleArrayValues (left);
    }
    else
    {
      // out params array
      variants[0].getCStyleArrayValues (left);
    }
    if (top != null && top.length == 1)
    {
      top[0] = variants[1].getShort();

      if (guard != 0) variants[1].getCStyleArrayValues (top);
    }
    else
    {
      // out params array
      variants[1].getCStyleArrayValues (top);
    }
    if (width != null && width.length == 1)
    {
      width[0] = variants[2].getShort();

      if (guard != 0) variants[2].getCStyleArrayValues (width);
    }
    else
    {
      // out params array
      variants[2].getCStyleArrayValues (width);
    }
    if (height != null && height.length == 1)
    {
      height[0] =
          variants[3].getShort();

      if (guard != 0) variants[3].getCStyleArrayValues (height);
    }
    else
    {
      // out params array
      variants[3].getCStyleArrayValues (height);
    }
    if (resu != null && resu.length == 1)
    {
      resu[0] = variants[4].getFloat();

      if (guard != 0) variants[4].getCStyleArrayValues (resu);
    }
    else
    {
      // out params array
      variants[4].getCStyleArrayValues (resu);
    }

    // The boolean return sits in the last Variant, index 5, and is read only after every out array
    // has been copied.
    boolean resu12 = variants[5].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }

    return resu12;
  }


  /**
   * pos goes in at index 0 with type code 3, and the string for that position comes back at index
   * 1.
   */
  public String getNameAt(int pos)
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (pos, (short) 3, false),           // [in] pos
      new Variant ((String)null, (short) 8, true)          // [out, retval]
    };
    vtblCall (56, variants, ExternalItem.iid);
    String resu13 =
         variants[1].getString ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu13;
  }


  /**
   * Same single-output layout as isEnabled, on its own slot.
   */
  public boolean isVisible()
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (false, true)            // [out, retval]
    };
    vtblCall (60, variants, ExternalItem.iid);
    boolean resu14 = variants[0].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu14;
  }


  /**
   * The count comes back through an int out Variant created with the value 0 and type code 3.
   */
  public int getCount()
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (0, (short) 3, true)           // [out, retval]
    };
    vtblCall (64, variants, ExternalItem.iid);
    int resu15 = variants[0].getInt ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu15;
  }


  /**
   * Same single-boolean layout as isEnabled and isVisible, on its own slot.
   */
  public boolean isReadOnly()
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (false, true)            // [out, retval]
    };
    vtblCall (68, variants, ExternalItem.iid);
    boolean resu16 = variants[0].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu16;
  }

  /**
   * Handles out arrays as getMetrics does, but the input scope String takes index 0, so every out
   * index shifts up by one: left is at 1, resu at 5 and the boolean result at 6.
   */
  public boolean findMetrics
    (String scope, short[] left,    short[] top,    short[] width,  short[] height, float[] resu)
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (scope, (short) 8, false),
      left != null && left.length == 1
        ? new Variant (left[0], (short) 2, true) :  // single out value
        Variant.wrapCStyleArray ((short[])left, (short) 2),

      top != null && top.length == 1
        ? new Variant (top[0], (short) 2, true) :  // single out value
        Variant.wrapCStyleArray ((short[])top, (short) 2),

      width != null && width.length == 1
        ? new Variant (width[0], (short) 2, true) :  // single out value
        Variant.wrapCStyleArray ((short[])width, (short) 2),

      height != null && height.length == 1
        ? new Variant (height[0], (short) 2, true) :  // single out value
        Variant.wrapCStyleArray ((short[])height, (short) 2),

      resu != null && resu.length == 1
        ? new Variant (resu[0], true) :  // single out value
        Variant.wrapCStyleArray ((float[])resu),

      new Variant (false, true)            // [out, retval]
    };
    vtblCall (72, variants, ExternalItem.iid);

    if (left != null && left.length == 1)
    {
      left[0] = variants[1].getShort();

      if (guard != 0) variants[1].getCStyleArrayValues (left);
    }
    else
    {
      // out params array
      variants[1].getCStyleArrayValues (left);
    }
    if (top != null && top.length == 1)
    {
      top[0] = variants[2].getShort();

      if (guard != 0) variants[2].getCStyleArrayValues (top);
    }
    else
    {
      // out params array
      variants[2].getCStyleArrayValues (top);
    }
    if (width != null && width.length == 1)
    {
      width[0] = variants[3].getShort();

      if (guard != 0) variants[3].getCStyleArrayValues (width);
    }
    else
    {
      // out params array
      variants[3].getCStyleArrayValues (width);
    }
    if (height != null && height.length == 1)
    {
      height[0] =
        variants[4].getShort();

      if (guard != 0) variants[4].getCStyleArrayValues (height);
    }
    else
    {
      // out params array
      variants[4].getCStyleArrayValues (height);
    }
    if (resu != null && resu.length == 1)
    {
      resu[0] = variants[5].getFloat();

      if (guard != 0) variants[5].getCStyleArrayValues (resu);
    }
    else
    {
      // out params array
      variants[5].getCStyleArrayValues (resu);
    }

    boolean resu20 = variants[6].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu20;
  }

  /**
   * Four ints go in at indexes 0 to 3 with type code 3, and the boolean result is read from index
   * 4.
   */
  public boolean contains(int left, int top, int width, int height)
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (left, (short) 3, false),
      new Variant (top, (short) 3, false),
      new Variant (width, (short) 3, false),
      new Variant (height, (short) 3, false),
      new Variant (false, true)            // [out, retval]
    };
    vtblCall (76, variants, ExternalItem.iid);
    boolean resu21 = variants[4].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu21;
  }

  /**
   * Returns an int, a boolean and a String through caller arrays and has no return value of its
   * own. Each array follows the getMetrics rule: length one uses a by-reference Variant, and any
   * other length uses a wrapped C-style array that is copied back after the call.
   */
  public void getDetails
      (int[] values, boolean[] flags, String[] texts)
  throws ComJniException
  {
    Variant[] variants =
    {
      values != null && values.length == 1
          ? new Variant (values[0], (short) 3, true) :  // single out value
           Variant.wrapCStyleArray ((int[])values, (short) 3),

      flags != null && flags.length == 1
          ? new Variant (flags[0], true) :  // single out value
           Variant.wrapCStyleArray ((boolean[])flags),

      texts != null && texts.length == 1
          ? new Variant (texts[0], (short) 8, true) :  // single out value
           Variant.wrapCStyleArray ((String[])texts, (short) 8)
    };

    vtblCall (80, variants, ExternalItem.iid);
    if (values != null && values.length == 1)
    {
      values[0] = variants[0].getInt();

      if (guard != 0) variants[0].getCStyleArrayValues (values);
    }
    else
    {
      // out params array
      variants[0].getCStyleArrayValues (values);
    }
    if (flags != null && flags.length == 1)
    {
      flags[0] =
        variants[1].getBoolean();

      if (guard != 0) variants[1].getCStyleArrayValues (flags);
    }
    else
    {
      // out params array
      variants[1].getCStyleArrayValues (flags);
    }
    if (texts != null && texts.length == 1)
    {
      // texts[0] takes the string copied out of variants[2] before the release loop runs.
      texts[0] = variants[2].getString();

      if (guard != 0) variants[2].getCStyleArrayValues (texts);
    }
    else
    {
      // out params array
      variants[2].getCStyleArrayValues (texts);
    }

    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
  }


  /**
   * Input only: the name Variant is passed to its slot and then released, and nothing is read
   * back.
   */
  public void setName(String name)
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (name, (short) 8, false)    // in value param
    };
    vtblCall (84, variants, ExternalItem.iid);
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
  }

  /**
   * Same layout as contains on a different slot: four ints in at indexes 0 to 3, boolean read from
   * index 4.
   */
  public boolean hitTest(int x, int y, int dx, int dy)
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant (x, (short) 3, false),
      new Variant (y, (short) 3, false),
      new Variant (dx, (short) 3, false),
      new Variant (dy, (short) 3, false),
      new Variant (false, true)            // [out, retval]
    };
    vtblCall (88, variants, ExternalItem.iid);
    boolean resu32 = variants[4].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu32;
  }


  /**
   * No inputs; the title String is read from the by-reference Variant at index 0.
   */
  public String getTitle()
  throws ComJniException
  {
    Variant[] variants =
    {
      new Variant ((String)null, (short) 8, true)          // [out, retval]
    };
    vtblCall (92, variants, ExternalItem.iid);
    String resu33 =
         variants[0].getString ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }
    return resu33;
  }

  /**
   * The out types are mixed: left is a short with type code 2, while top and width are floats. So
   * the single-value branches read index 0 with getShort and indexes 1 and 2 with getFloat, and
   * the boolean result sits at index 3.
   */
  public boolean getPosition
      (short[] left, float[] top,   float[] width)
  throws ComJniException
  {
    Variant[] variants =
    {
      left != null && left.length == 1
          ? new Variant (left[0], (short) 2, true) :  // single out value
           Variant.wrapCStyleArray ((short[])left, (short) 2),

      top != null && top.length == 1
          ? new Variant (top[0], true) :   // single out value
           Variant.wrapCStyleArray ((float[])top),

      width != null && width.length == 1
          ? new Variant (width[0], true) :  // single out value
           Variant.wrapCStyleArray ((float[])width),

      new Variant (false, true)            // [out, retval]
    };
    vtblCall (96, variants, ExternalItem.iid);
    if (left != null && left.length == 1)
    {
      left[0] = variants[0].getShort();

      if (guard != 0) variants[0].getCStyleArrayValues (left);
    }
    else
    {
      // out params array
      variants[0].getCStyleArrayValues (left);
    }
    if (top != null && top.length == 1)
    {
      top[0] =
        variants[1].getFloat();

      if (guard != 0) variants[1].getCStyleArrayValues (top);
    }
    else
    {
      // out params array
      variants[1].getCStyleArrayValues (top);
    }
    if (width != null && width.length == 1)
    {
      width[0] =
        variants[2].getFloat();

      if (guard != 0) variants[2].getCStyleArrayValues (width);
    }
    else
    {
      // out params array
      variants[2].getCStyleArrayValues (width);
    }

    // The result comes from index 3, the Variant after the three out arrays.
    boolean resu36 = variants[3].getBoolean ();
    int i;
    for (i=0; i < variants.length; ++i)
    {
      variants [i].release();
      if (guard != 0) break;
    }

    return resu36;
  }

}
