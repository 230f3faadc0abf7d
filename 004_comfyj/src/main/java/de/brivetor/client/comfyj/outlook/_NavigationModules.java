/*
 * Declares the COM collection of _NavigationModule objects. Modules are reached by Variant index
 * through item or by OlNavigationModuleType through getNavigationModule, and getCount gives the
 * number of entries.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface _NavigationModules
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000630E7-0000-0000-C000-000000000046}";

  public _NavigationModule item(Variant index)
          throws ComException;

  /**
   * Looks a module up by its type, so no index is needed.
   */
  public _NavigationModule getNavigationModule(OlNavigationModuleType type)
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
