/*
 * Declares the dispatch interface that reads, writes and deletes item properties addressed by BStr
 * schema names, either singly or in batches passed as Variants. It also converts times between UTC
 * and local, and values between strings and binary Variants. Like the other interfaces here, it
 * carries the application, class, session and parent back-references.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public interface _PropertyAccessor
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006302D-0000-0000-C000-000000000046}";

  public abstract Variant getProperty(BStr schemaName)
    throws ComException;


  public abstract void setProperty(BStr schemaName, Variant varValue)
    throws ComException;


  /**
   * Batch forms take the names, and for setProperties also the values, as single Variants.
   * setProperties and deleteProperties return a Variant, while their single-name forms return
   * nothing.
   */
  public abstract Variant getProperties(Variant schemaNames)
    throws ComException;


  public abstract Variant setProperties(Variant schemaNames, Variant varValues)
    throws ComException;


  /**
   * The two time conversions are a matching pair over the COM Date wrapper, as stringToBinary and
   * binaryToString are over BStr and Variant.
   */
  public abstract Date UTCToLocalTime(Date utcTime)
    throws ComException;


  public abstract Date localTimeToUTC(Date localTime)
    throws ComException;


  public abstract Variant stringToBinary(BStr string)
    throws ComException;


  public abstract BStr binaryToString(Variant binary)
    throws ComException;


  public abstract void deleteProperty(BStr schemaName)
    throws ComException;


  public abstract Variant deleteProperties(Variant schemaNames)
    throws ComException;


  public abstract _Application getApplication()
    throws ComException;


  public abstract OlObjectClass getClassProperty()
    throws ComException;


  public abstract _NameSpace getSession()
    throws ComException;


  public abstract IDispatch getParent()
    throws ComException;

}
