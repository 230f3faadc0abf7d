/*
 * Builds a query on a COM object by invoking its automation methods by name. addCondition passes
 * three strings and beginNextGroup passes none, and neither returns a result. The class holds no
 * state of its own, so every condition and group boundary lives in the COM object, which receives
 * them in the order they are called on the wrapper.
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

import de.brivetor.client.comfyj.wmplib.IWMPQuery;

/**
 * Java binding of the IWMPQuery COM interface: each member is one automation call by name.
 */
public class IWMPQueryImpl extends IDispatchImpl implements IWMPQuery
{
  /**
   * Parsed once into _iid and returned by getIID, replacing the identifier that IDispatchImpl
   * would report.
   */
  public static final String INTERFACE_IDENTIFIER = "{A00918F3-A6B0-4BFB-9189-FD834C7BC5A5}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public IWMPQueryImpl()
  {
  }

  /**
   * Lets clone build another wrapper from this one.
   */
  protected IWMPQueryImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPQueryImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPQueryImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPQueryImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  public void addCondition(BStr attribute, BStr operator, BStr value) throws ComException
  {
    // Arguments go in the order attribute, operator, value, and each null is sent as PTR_NULL; for
    // example, addCondition(a, null, v) passes a, then a null pointer, then v.
    Automation.invokeDispatch(this, "addCondition", new Parameter[] {attribute == null ? PTR_NULL : (Parameter) attribute, operator == null ? PTR_NULL : (Parameter) operator, value == null ? PTR_NULL : (Parameter) value}, Void.TYPE);
  }

  public void beginNextGroup() throws ComException
  {
    // No arguments and Void.TYPE: the call carries no data and expects no result.
    Automation.invokeDispatch(this, "beginNextGroup", new Parameter[0], Void.TYPE);
  }


  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Keeps the subtype, so the copy still offers addCondition and beginNextGroup.
    return new IWMPQueryImpl(this);
  }
}
