/*
 * Declares the COM dispatch interface for the navigation pane. It exposes the module collection,
 * the current module, the collapsed state and the displayed module count, all but the collection
 * with a setter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _NavigationPane
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000630E6-0000-0000-C000-000000000046}";

  public _Application getApplication()
          throws ComException;

  public OlObjectClass getClassProperty()
          throws ComException;

  public _NameSpace getSession()
          throws ComException;

  public IDispatch getParent()
          throws ComException;

  public VariantBool getIsCollapsed()
          throws ComException;

  public void setIsCollapsed(VariantBool isCollapsed)
          throws ComException;

  public _NavigationModule getCurrentModule()
          throws ComException;

  /**
   * Unlike the other setters here, this one takes a module object, such as one from
   * getModules().item(...); getCurrentModule reads the choice back.
   */
  public void setCurrentModuleByRef(_NavigationModule navigationModule)
          throws ComException;

  public Int32 getDisplayedModuleCount()
          throws ComException;

  /**
   * The count is an Int32 wrapper, and its parameter name describes it as the number of visible
   * modules.
   */
  public void setDisplayedModuleCount(Int32 visibleNavigationModuleCount)
          throws ComException;

  public _NavigationModules getModules()
          throws ComException;
}
