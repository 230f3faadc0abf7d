/*
 * Wraps a COM collection of CD-ROM drive objects behind IWMPCdromCollection. Lookups by index or
 * by drive specifier go through Automation.invokeDispatch, and Automation is told to build each
 * result as an IWMPCdromImpl, which is then returned through IWMPCdrom. The element count is read
 * as a dispatch property with no arguments.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.wmplib.IWMPCdrom;
import de.brivetor.client.comfyj.wmplib.IWMPCdromCollection;

public class IWMPCdromCollectionImpl extends IDispatchImpl implements IWMPCdromCollection
{
  public static final String INTERFACE_IDENTIFIER = "{EE4C8FE2-34B2-11D3-A3BF-006097C9B344}";
  private static final IID _iid;

  public IWMPCdromCollectionImpl()
  {
  }

  protected IWMPCdromCollectionImpl(IUnknownImpl ref) throws ComException
  {
    super(ref);
  }

  public IWMPCdromCollectionImpl(IUnknown ref) throws ComException
  {
    super(ref);
  }

  public IWMPCdromCollectionImpl(CLSID clsid, ClsCtx clsctx) throws ComException
  {
    super(clsid, clsctx);
  }

  public IWMPCdromCollectionImpl(CLSID clsid, IUnknownImpl parent, ClsCtx clsctx) throws ComException
  {
    super(clsid, parent, clsctx);
  }

  /**
   * The Int32 index goes into the argument array as given, and the returned object is constructed
   * as IWMPCdromImpl.
   */
  public IWMPCdrom item(Int32 lIndex) throws ComException
  {
    return (IWMPCdrom) Automation.invokeDispatch(this, "Item",
      new Parameter[]{
        lIndex},
      IWMPCdromImpl.class);
  }

  /**
   * A null specifier becomes PTR_NULL, and the result is built as IWMPCdromImpl exactly as in
   * item.
   */
  public IWMPCdrom getByDriveSpecifier(BStr bstrDriveSpecifier) throws ComException
  {
    return (IWMPCdrom) Automation.invokeDispatch(this, "getByDriveSpecifier",
      new Parameter[]{
        bstrDriveSpecifier == null ? PTR_NULL : bstrDriveSpecifier},
      IWMPCdromImpl.class);
  }

  /**
   * Returns the count as an Int32 wrapper, not a Java int.
   */
  public Int32 getCount() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this,
      "count", new Parameter[0], Int32.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  /**
   * Returns a new IWMPCdromCollectionImpl built from this instance rather than a field copy.
   */
  public Object clone()
  {
    return new IWMPCdromCollectionImpl(this);
  }

  /**
   * Runs once at class load and must parse the same GUID literal as INTERFACE_IDENTIFIER.
   */
  static
  {
    _iid = IID.create("{EE4C8FE2-34B2-11D3-A3BF-006097C9B344}");
  }
}
