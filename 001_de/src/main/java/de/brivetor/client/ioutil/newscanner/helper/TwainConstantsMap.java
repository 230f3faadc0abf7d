package de.brivetor.client.ioutil.newscanner.helper;

import de.brivetor.client.ioutil.newscanner.constants.TwainConstants;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TwainConstantsMap
{
  private final static Log	logger		= LogFactory.getLog(TwainConstantsMap.class);
  private final ResourceBundle	resources	= ResourceBundle.getBundle("de.brivetor.client.translate.TwainConstants");
  private final Map<Integer, String> twainMap = new TreeMap<>();


  
  /**
   * Maps the value to the name of every TwainConstants field that starts with the prefix, for
   * example "TWSS_". For equal values the last field seen wins.
   */
  public TwainConstantsMap(String twainPrefix)
  {
    for (Field field : TwainConstants.class.getFields())
    {
      try
      {
        String name = field.getName();
        if (name.startsWith(twainPrefix))
        {
          // The fields are static, so the receiver argument is ignored.
          Integer code = field.getInt(field);
          twainMap.put(code, name);
        }
      }
      catch (Exception e)
      {
        // log and skip that constant
        logger.warn("Could not add twain constant", e);
      }
    }
  }

  public String getName(Object twainCode)
  {
    Validate.notNull(twainMap, "twain map must not be null");
    Validate.notNull(twainCode, "twain code must not be null");
    // An unknown code returns the code itself as text. A
    // key of a type other than Integer throws ClassCastException in the TreeMap.
    String name = twainMap.get(twainCode);
    if (name == null)
    {
      return String.valueOf(twainCode);
    }
    // try to load a name from the resource
    try
    {
      name = resources.getString(name);
    }
    catch (MissingResourceException e)
    {
      // Keeps the second underscore segment, so TWSS_USLETTER becomes "USLETTER".
      name = name.split("_")[1];
    }
    return name;
  }

  public Set<Integer> getKeys()
  {
    // This is a live view of the map, in ascending code order.
    return twainMap.keySet();
  }
}
