package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Numbering starts at 1, so no named alignment is 0. A value of 0 matches none of the constants
 * here.
 */
public class OlTextAlign extends ComEnumeration
{
  /**
   *   Aligns text at the left margin.
   */
  public static final int olTextAlignLeft = 0x00000001;
  /**
   *   Centers text between the left and right margins.
   */
  public static final int olTextAlignCenter = 0x00000002;
  /**
   *   Aligns text at the right margin.
   */
  public static final int olTextAlignRight = 0x00000003;

  public OlTextAlign()
  {
  }

  public OlTextAlign(long val)
  {
    super(val);
  }

  public OlTextAlign(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    return new OlTextAlign(this);
  }
}
