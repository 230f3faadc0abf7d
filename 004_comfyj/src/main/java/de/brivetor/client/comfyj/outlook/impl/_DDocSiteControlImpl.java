/*
 * Exposes a document site control through late-bound dispatch: one method and two read-write
 * properties, each forwarded by member name through Automation. Getters pass an empty argument
 * array and ask for an Int8 result, and setters pass the new value as the only element of the
 * argument array. Unlike the conversation wrapper, none of these methods declares ComException.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int8;
import com.jniwrapper.Parameter;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook._DDocSiteControl;

public class _DDocSiteControlImpl extends IDispatchImpl
  implements _DDocSiteControl
{
  public static final String INTERFACE_IDENTIFIER = "{0006F026-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{0006F026-0000-0000-C000-000000000046}");

  public _DDocSiteControlImpl()
  {
  }

  protected _DDocSiteControlImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  public _DDocSiteControlImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  public _DDocSiteControlImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  public _DDocSiteControlImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  public UInt32 release_()
  {
    // Invokes the COM member named Release by name and returns its UInt32 result; the trailing
    // underscore keeps it a separate Java method.
    return ((UInt32)Automation.invokeDispatch(this, "Release", new Parameter[0], UInt32.class));
  }

  public Int8 getReadOnly()
  {
    return ((Int8)Automation.getDispatchProperty(this, "ReadOnly", new Parameter[0], Int8.class));
  }

  public void setReadOnly(Int8 value)
  {
    // The value goes in as the only array element, and a null value is not mapped to PTR_NULL
    // here.
    Automation.setDispatchProperty(this, "ReadOnly", new Parameter[] { value });
  }

  public Int8 getSuppressAttachments()
  {
    return ((Int8)Automation.getDispatchProperty(this, "SuppressAttachments", new Parameter[0], Int8.class));
  }

  public void setSuppressAttachments(Int8 value)
  {
    // Follows the same pattern as setReadOnly, for the SuppressAttachments property.
    Automation.setDispatchProperty(this, "SuppressAttachments", new Parameter[] { value });
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new _DDocSiteControlImpl(this);
  }
}
