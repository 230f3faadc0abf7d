package de.brivetor.client.ioutil.newscanner.helper;

import de.brivetor.client.ioutil.newscanner.constants.ColorMode;

import java.lang.reflect.Field;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Translates the ColorMode constant into a human readable String for the user interface.
 */
public class HumanReadableColorMode
{
  private final static Log	logger		= LogFactory.getLog(HumanReadableColorMode.class);
  private final ResourceBundle	resources	= ResourceBundle.getBundle("de.brivetor.client.translate.TwainConstants");

  /**
   * Returns the resource label for a color mode code. If the bundle has no entry, it returns the
   * part after the first underscore, for example "4GRAY" for MVT_4GRAY.
   */
  public String getFieldName(int value)
  {
    String fieldName = lookupFieldName(value);
    // try to load a name from the resource
    try
    {
      // An unknown code yields the key "". If that key is missing, split gives [""] and index 1
      // throws ArrayIndexOutOfBoundsException.
      fieldName = resources.getString(fieldName);
    }
    catch (MissingResourceException e)
    {
      // Everything after the first underscore is kept, so a name such as MVT_8COLORERROR becomes "8COLORERROR".
      fieldName = fieldName.split("_", 2)[1];
    }
    return fieldName;
  }

  private String lookupFieldName(int intValue)
  {
    // The first field with a matching value wins. Duplicate values would make the result depend on
    // reflection order.
    for (Field field : ColorMode.class.getFields())
    {
      int fieldValue;
      try
      {
        // The fields are static, so a null receiver is passed.
        fieldValue = field.getInt(null);
        if (intValue != fieldValue)
        {
          continue;
        }
        return field.getName();
      }
      catch (IllegalArgumentException e)
      {
        logger.warn("IllegalArgumentException: ", e);
      }
      catch (IllegalAccessException e)
      {
        logger.warn("IllegalAccessException: ", e);
      }
    }
    return "";
  }
}
