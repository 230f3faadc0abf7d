/*
 * Wraps a COM dispatch interface with one exposed property, title, which is read and written
 * through late-bound Automation calls by name. The class is also the base for the random and saved
 * preset wrappers, which reuse the title accessors and change only the interface identifier and
 * the type that clone returns.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IBatteryPreset;

public class IBatteryPresetImpl
        extends IDispatchImpl
        implements IBatteryPreset
{
  // Constants

  public static final String INTERFACE_IDENTIFIER = "{40C6BDE7-9C90-49D4-AD20-BEF81A6C5F22}";
  /**
   * Parsed once when the class loads; getIID hands this same instance to every caller.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  // Constructors

  public IBatteryPresetImpl() {}

  protected IBatteryPresetImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IBatteryPresetImpl(IUnknown iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IBatteryPresetImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IBatteryPresetImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, iUnknownImpl, clsCtx);
  }

  // Methode: getTitle

  public BStr getTitle() throws ComException
  {
    // The COM object resolves the property name string when the call runs, so a wrong name shows
    // up as a ComException rather than a compile error.
    return (BStr) Automation.getDispatchProperty(this, "title",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: setTitle

  public void setTitle(BStr title) throws ComException
  {
    // A Java null title is replaced by PTR_NULL, so the one-element Parameter array never holds a
    // null entry.
    Automation.setDispatchProperty(this, "title",
                                   new Parameter[]{(title == null? PTR_NULL : title)});
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new IBatteryPresetImpl(this);
  }
}
