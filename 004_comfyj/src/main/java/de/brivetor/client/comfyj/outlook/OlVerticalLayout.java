package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Vertical layout codes 0 to 3. The first three pin the control at one edge or the middle, while 3
 * lets it grow instead.
 */
public class OlVerticalLayout extends ComEnumeration
{
  /**
   *   Flech anchored to top.
   */
  public static final int olVerticalLayoutAlignTop = 0x00000000;
  /**
   *   Fleche anchored to middle.
   */
  public static final int olVerticalLayoutAlignMiddle = 0x00000001;
  /**
   *   Flech anchored to bottom.
   */
  public static final int olVerticalLayoutAlignBottom = 0x00000002;
  /**
   *   Fleche grows to fill available room.
   */
  public static final int olVerticalLayoutGrow = 0x00000003;

  public OlVerticalLayout()
  {
  }

  public OlVerticalLayout(long val)
  {
    super(val);
  }

  public OlVerticalLayout(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    return new OlVerticalLayout(this);
  }
}
