package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Save options 0 to 2. Only 1 limits the view to the current user; 0 and 2 share it with everyone.
 */
public class OlViewSaveOption extends ComEnumeration
{
  /**
   *   The view is saved only to this folder, and is available to all users.
   */
  public static final int olViewSaveOptionThisFolderEveryone = 0x00000000;
  /**
   *   The view is saved only to this folder, and is available only to the current user.
   */
  public static final int olViewSaveOptionThisFolderOnlyMe = 0x00000001;
  /**
   *   The view is saved for all folders of this type, and is available to all users.
   */
  public static final int olViewSaveOptionAllFoldersOfType = 0x00000002;

  public OlViewSaveOption()
  {
  }

  public OlViewSaveOption(long val)
  {
    super(val);
  }

  public OlViewSaveOption(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    return new OlViewSaveOption(this);
  }
}
