/*
 * Extends the error-item wrapper with one more property, condition, while inheriting every other
 * getter. It reports its own interface id through an overriding getIID.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPErrorItem2;

/** This class implements the properties and methods of IWMPErrorItem2.  */
public class IWMPErrorItem2Impl extends IWMPErrorItemImpl implements IWMPErrorItem2
{
  public static final String INTERFACE_IDENTIFIER = "{F75CCEC0-C67C-475C-931E-8719870BEE7D}";

  /**
   * A private static field separate from the parent's _iid, so each class keeps its own id and
   * getIID below must be overridden to return this one.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPErrorItem2Impl()
  {
  }

  protected IWMPErrorItem2Impl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPErrorItem2Impl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPErrorItem2Impl(CLSID clsid, ClsCtx clsctx) throws ComException
  {
    super(clsid, clsctx);
  }

  public IWMPErrorItem2Impl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
  {
    super(clsid, outer, clsctx);
  }

  public Int32 getCondition() throws ComException
  {
    // Read by name with no arguments, like the inherited getters.
    return((Int32)Automation.getDispatchProperty(this, "condition", new Parameter[] {
    }, Int32.class));
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Overridden so that a copy keeps this subclass type, and with it the extra property and
    // interface id, instead of falling back to the parent's clone.
    return new IWMPErrorItem2Impl(this);
  }

}
