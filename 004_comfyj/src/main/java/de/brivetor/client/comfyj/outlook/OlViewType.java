/*
 * Holds one Outlook view-type code as a COM enumeration value; the int constants name codes 0
 * through 6, and an instance is built empty, from a raw long code, or from another integer
 * parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlViewType extends ComEnumeration
{
  /**
   *   Table view.
   */
  public static final int olTableView = 0x00000000;
  /**
   *   Card view.
   */
  public static final int olCardView = 0x00000001;
  /**
   *   Calendar view.
   */
  public static final int olCalendarView = 0x00000002;
  /**
   *   Icon view.
   */
  public static final int olIconView = 0x00000003;
  /**
   *   Timeline view.
   */
  public static final int olTimelineView = 0x00000004;
  /**
   *   Business Card view.
   */
  public static final int olBusinessCardView = 0x00000005;
  /**
   *   Daily Task List calendar view.
   */
  public static final int olDailyTaskListView = 0x00000006;

  public OlViewType()
  {
  }

  public OlViewType(long val)
  {
    super(val);
  }

  public OlViewType(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    // This picks the IntegerParameter constructor, because this class is one and an object cannot
    // convert to long.
    return new OlViewType(this);
  }
}
