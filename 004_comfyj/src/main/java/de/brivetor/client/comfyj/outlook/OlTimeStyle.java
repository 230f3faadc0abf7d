package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * The values are 0, 1 and 4, with 2 and 3 unused. Keep the gap when adding constants, since the
 * ints are taken as they stand.
 */
public class OlTimeStyle extends ComEnumeration
{
  /**
   *   Specifies a time.
   */
  public static final int olTimeStyleTimeOnly = 0x00000000;
  /**
   *   Specifies a time and duration; e.g. 9:30-11:00 AM.
   */
  public static final int olTimeStyleTimeDuration = 0x00000001;
  /**
   *   Specifies a short time duration.
   */
  public static final int olTimeStyleShortDuration = 0x00000004;

  public OlTimeStyle()
  {
  }

  public OlTimeStyle(long val)
  {
    super(val);
  }

  public OlTimeStyle(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    return new OlTimeStyle(this);
  }
}
