/*
 * Declares the COM dispatch interface for one navigation entry that wraps a MAPIFolder, with
 * settable selection, side-by-side and position state. getIsRemovable and getDisplayName have no
 * setters, so those two values are read-only through this interface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _NavigationFolder
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000630F2-0000-0000-C000-000000000046}";

  public _Application getApplication()
          throws ComException;

  public OlObjectClass getClassProperty()
          throws ComException;

  public _NameSpace getSession()
          throws ComException;

  public IDispatch getParent()
          throws ComException;

  public MAPIFolder getFolder()
          throws ComException;

  public VariantBool getIsSelected()
          throws ComException;

  public void setIsSelected(VariantBool selected)
          throws ComException;

  public VariantBool getIsSideBySide()
          throws ComException;

  public void setIsSideBySide(VariantBool isSided)
          throws ComException;

  /**
   * Position is an Int32 wrapper rather than an int; _NavigationGroup and _NavigationModule use
   * the same getter and setter pair.
   */
  public Int32 getPosition()
          throws ComException;

  public void setPosition(Int32 position)
          throws ComException;

  public VariantBool getIsRemovable()
          throws ComException;

  public BStr getDisplayName()
          throws ComException;
}
