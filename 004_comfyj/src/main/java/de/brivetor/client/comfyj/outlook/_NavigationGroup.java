/*
 * Declares the COM dispatch interface for a named, positioned group whose folders are reached
 * through getNavigationFolders. Name and position can be read and written, while getGroupType only
 * reports the OlGroupType, the same enum that _NavigationGroups.getDefaultNavigationGroup takes.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface _NavigationGroup
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000630F0-0000-0000-C000-000000000046}";

  public _Application getApplication()
          throws ComException;

  public OlObjectClass getClassProperty()
          throws ComException;

  public _NameSpace getSession()
          throws ComException;

  public IDispatch getParent()
          throws ComException;

  public OlGroupType getGroupType()
          throws ComException;

  /**
   * Adding or removing folders goes through the returned _NavigationFolders object, since this
   * interface declares no such members itself.
   */
  public _NavigationFolders getNavigationFolders()
          throws ComException;

  public BStr getName()
          throws ComException;

  public void setName(BStr name)
          throws ComException;

  public Int32 getPosition()
          throws ComException;

  public void setPosition(Int32 position)
          throws ComException;
}
