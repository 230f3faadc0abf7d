package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Outlook task response codes carried as a COM enumeration parameter. The constants are raw ints,
 * so each must keep its number.
 */
public class OlTaskResponse extends ComEnumeration
{
  /**
   * The sender did not specifically request a status report.
   */
  public static final int olTaskSimple = 0x00000000;
  /**
   * The sender assigned the task to another user.
   */
  public static final int olTaskAssign = 0x00000001;
  /**
   * The sender accepted an assigned task.
   */
  public static final int olTaskAccept = 0x00000002;
  /**
   * The sender declined an assigned task.
   */
  public static final int olTaskDecline = 0x00000003;

  public OlTaskResponse()
  {
  }

  public OlTaskResponse(long val)
  {
    super(val);
  }

  public OlTaskResponse(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    // Copies through the IntegerParameter constructor, which works because this enumeration is
    // itself an IntegerParameter.
    return new OlTaskResponse(this);
  }
}
