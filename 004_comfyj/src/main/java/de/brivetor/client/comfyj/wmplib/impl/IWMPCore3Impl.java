/*
 * Adds factory calls to the core wrapper that create a playlist or a media item from string
 * arguments. Both are invoked as methods by name through the Automation helper. Each null BStr
 * argument is replaced by PTR_NULL. The result is requested as the matching Impl class and then
 * cast to its interface.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPCore3;
import de.brivetor.client.comfyj.wmplib.IWMPMedia;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylist;

public class IWMPCore3Impl
  extends IWMPCore2Impl
  implements IWMPCore3
{
  public static final String INTERFACE_IDENTIFIER = "{7587C667-628F-499F-88E7-6A6F4E888464}";
  private static final IID _iid = IID.create("{7587C667-628F-499F-88E7-6A6F4E888464}");
  
  public IWMPCore3Impl() {}
  
  protected IWMPCore3Impl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public IWMPCore3Impl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }
  
  public IWMPCore3Impl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }
  
  public IWMPCore3Impl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }
  
  public IWMPPlaylist newPlaylist(BStr name, BStr url)
    throws ComException
  {
    // Arguments go in the order name, then url, and each null is replaced independently:
    // newPlaylist(null, url) sends [PTR_NULL, url].
    return (IWMPPlaylist)Automation.invokeDispatch(this, "newPlaylist", new Parameter[] { name != null ? name : PTR_NULL, url != null ? url : PTR_NULL }, IWMPPlaylistImpl.class);
  }
  
  public IWMPMedia newMedia(BStr url)
    throws ComException
  {
    // Asks for an IWMPMediaImpl result; a null url is sent as PTR_NULL.
    return (IWMPMedia)Automation.invokeDispatch(this, "newMedia", new Parameter[] { url != null ? url : PTR_NULL }, IWMPMediaImpl.class);
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    // Rebuilding from this keeps the clone typed as IWMPCore3Impl, so the factory calls stay
    // reachable on it.
    return new IWMPCore3Impl(this);
  }
}
