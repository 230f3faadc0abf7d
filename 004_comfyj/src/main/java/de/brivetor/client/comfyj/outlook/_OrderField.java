/*
 * Types the COM dispatch interface for one sort key of a view. Besides the four back-references
 * every interface here shares (application, class, session, parent), it reads the key's schema
 * name and reads or writes its sort direction, and every call may fail with ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _OrderField
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006309B-0000-0000-C000-000000000046}";

  public abstract _Application getApplication()
    throws ComException;


  public abstract OlObjectClass getClassProperty()
    throws ComException;


  public abstract _NameSpace getSession()
    throws ComException;


  public abstract IDispatch getParent()
    throws ComException;


  public abstract BStr getViewXMLSchemaName()
    throws ComException;


  /**
   * The name has no setter, so through this interface only the direction can change, passed as a
   * VariantBool rather than a Java boolean.
   */
  public abstract VariantBool getIsDescending()
    throws ComException;


  public abstract void setIsDescending(VariantBool aIsDescending)
    throws ComException;

}
