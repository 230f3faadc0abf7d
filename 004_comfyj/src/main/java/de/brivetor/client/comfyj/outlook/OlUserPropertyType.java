package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * The numbering has gaps: 2, 4, 8 to 10, 13 and 15 to 17 have no constant. Do not renumber to
 * close them, since each int is the value the parameter holds.
 */
public class OlUserPropertyType extends ComEnumeration
{
  /**
   *   An internal Outlook field.
   */
  public static final int olOutlookInternal = 0x00000000;
  /**
   *   Text.
   */
  public static final int olText = 0x00000001;
  /**
   *   A number.
   */
  public static final int olNumber = 0x00000003;
  /**
   *   A date-time value.
   */
  public static final int olDateTime = 0x00000005;
  /**
   *   A boolean value.
   */
  public static final int olYesNo = 0x00000006;
  /**
   *   A duration.
   */
  public static final int olDuration = 0x00000007;
  /**
   *   The keywords property of an item.
   */
  public static final int olKeywords = 0x0000000B;
  /**
   *   A percentage.
   */
  public static final int olPercent = 0x0000000C;
  /**
   *   A currency value.
   */
  public static final int olCurrency = 0x0000000E;
  /**
   *   A formula that returns a formatted string.
   */
  public static final int olFormula = 0x00000012;
  /**
   *   A formula that combines multiple properties of an item.
   */
  public static final int olCombination = 0x00000013;
  /**
   *   A number.
   */
  public static final int olInteger = 0x00000014;

  /**
   * These two continue directly after olInteger (0x14) as 0x15 and 0x16, written in short hex with
   * no description.
   */
  public static final int olEnumeration = 0x15;
  public static final int olSmartFrom = 0x16;

  public OlUserPropertyType()
  {
  }

  public OlUserPropertyType(long val)
  {
    super(val);
  }

  public OlUserPropertyType(IntegerParameter param)
  {
    super(param);
  }

  public Object clone()
  {
    return new OlUserPropertyType(this);
  }
}
