/*
 * Declares the COM collection of _NavigationGroup objects. create and delete change its
 * membership, item looks a group up by Variant index, and getDefaultNavigationGroup picks one by
 * OlGroupType instead.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface _NavigationGroups
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000630EF-0000-0000-C000-000000000046}";

  public _NavigationGroup item(Variant index)
          throws ComException;

  /**
   * Takes only a BStr name and returns the new group, whose folders are then filled through its
   * own getNavigationFolders collection.
   */
  public _NavigationGroup create(BStr name)
          throws ComException;

  /**
   * Takes the group object itself, not an index or a name.
   */
  public void delete(_NavigationGroup navigationGroup)
          throws ComException;

  public _NavigationGroup getDefaultNavigationGroup(OlGroupType type)
          throws ComException;

  public _Application getApplication()
          throws ComException;

  public OlObjectClass getClassProperty()
          throws ComException;

  public _NameSpace getSession()
          throws ComException;

  public IDispatch getParent()
          throws ComException;

  public Int32 getCount()
          throws ComException;
}
