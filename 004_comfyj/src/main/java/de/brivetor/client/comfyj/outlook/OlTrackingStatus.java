package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Tracking states run from 0 to 7 without gaps. Zero means no status, so an unset value reads as
 * olTrackingNone rather than as an error.
 */
public class OlTrackingStatus extends ComEnumeration
{
  /**
   *   A tracking status is not specified.
   */
  public static final int olTrackingNone = 0x00000000;
  /**
   *   The item was delivered but not opened.
   */
  public static final int olTrackingDelivered = 0x00000001;
  /**
   *   The item was not delivered yet.
   */
  public static final int olTrackingNotDelivered = 0x00000002;
  /**
   *   The item was delivered, but a read receipt was not generated or the receiver has suppressed read receipts.
   */
  public static final int olTrackingNotRead = 0x00000003;
  /**
   *   A recall was attempted on an item that had already been read and has failed.
   */
  public static final int olTrackingRecallFailure = 0x00000004;
  /**
   *   The item was successfully recalled.
   */
  public static final int olTrackingRecallSuccess = 0x00000005;
  /**
   *   The item has been opened.
   */
  public static final int olTrackingRead = 0x00000006;
  /**
   *   The item has been replied.
   */
  public static final int olTrackingReplied = 0x00000007;

  public OlTrackingStatus()
  {
  }

  /**
   * The long is stored as given and is not checked against the constants, so values above 7 pass
   * through unchanged.
   */
  public OlTrackingStatus(long val)
  {
    super(val);
  }

  public OlTrackingStatus(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    // The clone holds the same value as this object but is a separate instance.
    return new OlTrackingStatus(this);
  }
}
