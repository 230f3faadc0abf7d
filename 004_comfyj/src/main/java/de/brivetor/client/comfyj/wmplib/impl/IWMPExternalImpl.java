/*
 * Wraps a COM automation object through late-bound dispatch, reading its version and light
 * application color as BStr properties and assigning a callback for color changes. Every call goes
 * by property name through Automation on this wrapper. The CLSID and wrapping constructors pass
 * straight to IDispatchImpl to attach the wrapper to an object. getIID and clone report and copy
 * the interface, and the colors subclass builds on these members.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPExternal;

public class IWMPExternalImpl extends IDispatchImpl implements IWMPExternal
{
  public static final String INTERFACE_IDENTIFIER = "{E2CC638C-FD2C-409B-A1EA-5DDB72DC8E84}";
  /**
   * Same ID as INTERFACE_IDENTIFIER, built once and shared by every instance through getIID.
   */
  private static final IID _iid = IID.create("{E2CC638C-FD2C-409B-A1EA-5DDB72DC8E84}");

  public IWMPExternalImpl()
  {
  }

  protected IWMPExternalImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IWMPExternalImpl(IUnknown iUnknown) throws ComException
  {
    super(iUnknown);
  }

  public IWMPExternalImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPExternalImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, iUnknownImpl, clsCtx);
  }

  public BStr getVersion() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "version", new Parameter[0], BStr.class);
  }

  public BStr getAppColorLight() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "appColorLight", new Parameter[0], BStr.class);
  }

  public void setOnColorChange(IDispatch iDispatch) throws ComException
  {
    // A null callback is sent as PTR_NULL, so the property receives a null pointer rather than a
    // Java null inside the parameter array; otherwise the dispatch object itself is passed.
    Automation.setDispatchProperty(this, "OnColorChange", new Parameter[] { iDispatch == null ? PTR_NULL : (Parameter)iDispatch });
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new IWMPExternalImpl(this);
  }
}
