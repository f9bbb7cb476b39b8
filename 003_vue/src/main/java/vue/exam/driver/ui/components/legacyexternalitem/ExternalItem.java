package vue.exam.driver.ui.components.legacyexternalitem;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IDispatch;
import com.inzoom.comjni.IUnknown;
import com.inzoom.util.Guid;

/**
 * COM interface of a legacy external item; {@link ExternalItemDispatch} calls
 * its methods at vtable offsets 28 to 96, in this order.
 */
public interface ExternalItem extends IDispatch
{
  /**
   * The interface id. This checkout does not carry it; this one is the
   * name-based id of the interface's qualified name, with the empty last group
   * the code gives its other ids.
   */
  public static Guid iid = new Guid (0xA271F092, (short)0x753A, (short)0x3A5C, new char[]{});

  String getName() throws ComJniException;

  String getProperty(String name) throws ComJniException;

  boolean checkItem(ItemHandle item) throws ComJniException;

  boolean addEntry(String name, String value, int pos) throws ComJniException;

  void getItems(IUnknown[] items) throws ComJniException;

  boolean isEnabled() throws ComJniException;

  boolean getMetrics(short[] left, short[] top, short[] width, short[] height, float[] resu)
  throws ComJniException;

  String getNameAt(int pos) throws ComJniException;

  boolean isVisible() throws ComJniException;

  int getCount() throws ComJniException;

  boolean isReadOnly() throws ComJniException;

  boolean findMetrics(String scope, short[] left, short[] top, short[] width, short[] height, float[] resu)
  throws ComJniException;

  boolean contains(int left, int top, int width, int height) throws ComJniException;

  void getDetails(int[] values, boolean[] flags, String[] texts) throws ComJniException;

  void setName(String name) throws ComJniException;

  boolean hitTest(int x, int y, int dx, int dy) throws ComJniException;

  String getTitle() throws ComJniException;

  boolean getPosition(short[] left, float[] top, float[] width) throws ComJniException;
}
