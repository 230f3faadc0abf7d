/*
 * Declares the COM dispatch interface for one module of the navigation pane. Its
 * OlNavigationModuleType and name are read-only, while position and visibility have setters.
 * _NotesModule declares this same member set again and adds navigation groups.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _NavigationModule
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000630E8-0000-0000-C000-000000000046}";

  public _Application getApplication()
          throws ComException;

  public OlObjectClass getClassProperty()
          throws ComException;

  public _NameSpace getSession()
          throws ComException;

  public IDispatch getParent()
          throws ComException;

  public OlNavigationModuleType getNavigationModuleType()
          throws ComException;

  public BStr getName()
          throws ComException;

  public Int32 getPosition()
          throws ComException;

  public void setPosition(Int32 position)
          throws ComException;

  /**
   * Visibility crosses as a VariantBool, so a Java boolean has to be wrapped for setVisible and
   * unwrapped after getVisible.
   */
  public VariantBool getVisible()
          throws ComException;

  public void setVisible(VariantBool visible)
          throws ComException;
}
