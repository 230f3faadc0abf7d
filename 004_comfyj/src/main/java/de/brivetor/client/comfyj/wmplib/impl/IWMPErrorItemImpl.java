/*
 * Wraps a single COM error entry, exposing its code, description, context, remedy and custom link
 * as read-only properties fetched by name through late-bound IDispatch calls. Each getter passes
 * no arguments and casts the helper's result to the class it asked for, so the cast and the
 * requested class must agree. This class is also the base of the second error-item wrapper, which
 * adds one property and its own interface id.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPErrorItem;

/** This class implements the properties and methods of IWMPErrorItem.  */
public class IWMPErrorItemImpl extends IDispatchImpl implements IWMPErrorItem
{
  public static final String INTERFACE_IDENTIFIER = "{3614C646-3B3B-4DE7-A81E-930E3F2127B3}";

  /**
   * Built once per class from the string above; the subclass keeps its own separate id.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPErrorItemImpl()
  {
  }

  protected IWMPErrorItemImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPErrorItemImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPErrorItemImpl(CLSID clsid, ClsCtx clsctx) throws ComException
  {
    super(clsid, clsctx);
  }

  public IWMPErrorItemImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
  {
    super(clsid, outer, clsctx);
  }

  public Int32 getErrorCode() throws ComException
  {
    return((Int32)Automation.getDispatchProperty(this, "errorCode", new Parameter[] {
    }, Int32.class));
  }

  public BStr getErrorDescription() throws ComException
  {
    // Description and custom link come back as COM BSTR wrappers rather than Java Strings.
    return((BStr)Automation.getDispatchProperty(this, "errorDescription", new Parameter[] {
    }, BStr.class));
  }

  public Variant getErrorContext() throws ComException
  {
    // Returned as a generic Variant, so the actual type of the context is only known by inspecting
    // it at run time.
    return((Variant)Automation.getDispatchProperty(this, "errorContext", new Parameter[] {
    }, Variant.class));
  }

  public Int32 getRemedy() throws ComException
  {
    // A plain integer code whose meanings are not defined in this class.
    return((Int32)Automation.getDispatchProperty(this, "remedy", new Parameter[] {
    }, Int32.class));
  }

  public BStr getCustomUrl() throws ComException
  {
    return((BStr)Automation.getDispatchProperty(this, "customUrl", new Parameter[] {
    }, BStr.class));
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new IWMPErrorItemImpl(this);
  }

}
