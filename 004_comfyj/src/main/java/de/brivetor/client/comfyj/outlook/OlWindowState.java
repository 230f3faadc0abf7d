/*
 * Holds one window-state code as a COM enumeration value, where 0 is maximized, 1 minimized and 2
 * normal; clone builds a new instance from this one through the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlWindowState extends ComEnumeration
{
  /**
   * Maximized
   */
  public static final int olMaximized = 0x00000000;
  /**
   * Minimized
   */
  public static final int olMinimized = 0x00000001;
  /**
   * Normal size
   */
  public static final int olNormalWindow = 0x00000002;

  public OlWindowState()
  {
  }

  public OlWindowState(long val)
  {
    super(val);
  }

  public OlWindowState(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    return new OlWindowState(this);
  }
}
