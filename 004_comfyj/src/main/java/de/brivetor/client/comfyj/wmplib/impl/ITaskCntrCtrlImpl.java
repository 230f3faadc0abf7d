/*
 * Wraps a dispatch interface with one late-bound method, Activate, and a CurrentContainer property
 * that carries a COM object rather than a plain value. Reading the property returns a generic
 * IUnknown wrapper. Writing it sends the given object, or a null pointer, through the same
 * Automation property mechanism.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.ITaskCntrCtrl;

public class ITaskCntrCtrlImpl
        extends IDispatchImpl
        implements ITaskCntrCtrl
{
  // Constants

  public static final String INTERFACE_IDENTIFIER = "{891EADB1-1C45-48B0-B704-49A888DA98C4}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  // Constructors

  public ITaskCntrCtrlImpl() {}

  protected ITaskCntrCtrlImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public ITaskCntrCtrlImpl(IUnknown iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public ITaskCntrCtrlImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public ITaskCntrCtrlImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, iUnknownImpl, clsCtx);
  }

  // Methode: activate

  public void activate() throws ComException
  {
    // Activate takes no arguments and returns nothing. The empty Parameter array and void.class
    // tell Automation not to decode a result.
    Automation.invokeDispatch(this, "Activate",
                              new Parameter[]{},
                              void.class);
  }

  // Methode: getCurrentContainer

  public IUnknown getCurrentContainer() throws ComException
  {
    // IUnknownImpl.class tells Automation which wrapper to build for the returned pointer, so
    // callers get nothing more specific than IUnknown from this call.
    return (IUnknown) Automation.getDispatchProperty(this, "CurrentContainer",
                                                     new Parameter[]{},
                                                     IUnknownImpl.class);
  }

  // Methode: setCurrentContainer

  public void setCurrentContainer(IUnknown container) throws ComException
  {
    // The container is cast to Parameter to fit the array, so a non-null argument that is not also
    // a Parameter throws ClassCastException before any COM call; null becomes PTR_NULL.
    Automation.setDispatchProperty(this, "CurrentContainer",
                                   new Parameter[]{(container == null? PTR_NULL : (Parameter) container)});
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new ITaskCntrCtrlImpl(this);
  }
}
