/*
 * Wraps a COM automation object holding a queue of errors, reading its count and entries by
 * property name and invoking its actions through late-bound IDispatch calls. Entries come back as
 * IWMPErrorItemImpl wrappers, and nothing is cached, so the count and items reflect the queue at
 * the moment of each call.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPError;
import de.brivetor.client.comfyj.wmplib.IWMPErrorItem;

/** This class implements the properties and methods of IWMPError.  */
public class IWMPErrorImpl extends IDispatchImpl implements IWMPError
{
  public static final String INTERFACE_IDENTIFIER = "{A12DCF7D-14AB-4C1B-A8CD-63909F06025B}";

  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPErrorImpl()
  {
  }

  protected IWMPErrorImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPErrorImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPErrorImpl(CLSID clsid, ClsCtx clsctx) throws ComException
  {
    super(clsid, clsctx);
  }

  public IWMPErrorImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
  {
    super(clsid, outer, clsctx);
  }

  public Int32 getErrorCount() throws ComException
  {
    return((Int32)Automation.getDispatchProperty(this, "errorCount", new Parameter[] {
    }, Int32.class));
  }

  public IWMPErrorItem getItem(Int32 index) throws ComException
  {
    // Passing the implementation class lets the helper build a concrete wrapper for the entry,
    // which is then cast to the interface; the index range is not checked here.
    return((IWMPErrorItem)Automation.getDispatchProperty(this, "Item", new Parameter[] {
      index
    }, IWMPErrorItemImpl.class));
  }

  public void clearErrorQueue() throws ComException
  {
    // Parameterless actions; void.class means the helper converts no result.
    Automation.invokeDispatch(this, "clearErrorQueue", new Parameter[] {
    }, void.class);
  }

  public void webHelp() throws ComException
  {
    Automation.invokeDispatch(this, "webHelp", new Parameter[] {
    }, void.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new IWMPErrorImpl(this);
  }

}
