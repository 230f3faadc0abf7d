package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Values 0 to 2. Month is 2 and week is 1, so a week value can still arrive even though it is
 * marked unsupported.
 */
public class OlTimelineViewMode extends ComEnumeration
{
  /**
   *   The calendar is displayed in Day/Week mode.
   */
  public static final int olTimelineViewDay = 0x00000000;
  /**
   *   No longer supported.
   */
  public static final int olTimelineViewWeek = 0x00000001;
  /**
   *   The calendar is displayed in timeline view mode.
   */
  public static final int olTimelineViewMonth = 0x00000002;

  public OlTimelineViewMode()
  {
  }

  public OlTimelineViewMode(long val)
  {
    super(val);
  }

  public OlTimelineViewMode(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    return new OlTimelineViewMode(this);
  }
}
