package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Task status codes run from 0 to 4 without gaps. A value outside that range matches none of the
 * constants.
 */
public class OlTaskStatus extends ComEnumeration
{
  /**
   * The task has not started.
   */
  public static final int olTaskNotStarted = 0x00000000;
  /**
   * The task is in progress.
   */
  public static final int olTaskInProgress = 0x00000001;
  /**
   * The task is complete.
   */
  public static final int olTaskComplete = 0x00000002;
  /**
   * The task is being selectively updated.
   */
  public static final int olTaskWaiting = 0x00000003;
  /**
   * The task has been deferred.
   */
  public static final int olTaskDeferred = 0x00000004;

  public OlTaskStatus()
  {
  }

  public OlTaskStatus(long val)
  {
    super(val);
  }

  public OlTaskStatus(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    // The copy is a new instance built from this value through the IntegerParameter constructor.
    return new OlTaskStatus(this);
  }
}
