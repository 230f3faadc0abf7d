/*
 * Declares the dispatch interface for a pane that holds groups. getContents reaches its
 * OutlookBarStorage, the current group can be read and replaced, the name is read-only, and
 * visibility can be read and written. Values cross as BStr and VariantBool wrappers, not as Java
 * strings and booleans.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _OutlookBarPane
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{00063070-0000-0000-C000-000000000046}";

  public abstract _Application getApplication()
    throws ComException;


  public abstract OlObjectClass getClassProperty()
    throws ComException;


  public abstract _NameSpace getSession()
    throws ComException;


  public abstract IDispatch getParent()
    throws ComException;


  public abstract OutlookBarStorage getContents()
    throws ComException;


  public abstract OutlookBarGroup getCurrentGroup()
    throws ComException;


  /**
   * Takes the group object itself, not a wrapped value like setVisible does.
   */
  public abstract void setCurrentGroupByRef(OutlookBarGroup aCurrentGroup)
    throws ComException;


  public abstract BStr getName()
    throws ComException;


  public abstract VariantBool getVisible()
    throws ComException;


  public abstract void setVisible(VariantBool aVisible)
    throws ComException;

}
