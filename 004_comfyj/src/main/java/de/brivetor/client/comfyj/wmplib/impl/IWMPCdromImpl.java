/*
 * Wraps a COM CD-ROM drive object behind IWMPCdrom. Ejecting the drive is invoked as a dispatch
 * method, while the drive specifier and the drive's playlist are read as dispatch properties by
 * name. The playlist result is built as an IWMPPlaylistImpl wrapper.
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

import de.brivetor.client.comfyj.wmplib.IWMPCdrom;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylist;

public class IWMPCdromImpl extends IDispatchImpl implements IWMPCdrom
{
  public static final String INTERFACE_IDENTIFIER = "{CFAB6E98-8730-11D3-B388-00C04F68574B}";
  private static final IID _iid;

  public IWMPCdromImpl()
  {
  }

  protected IWMPCdromImpl(IUnknownImpl ref) throws ComException
  {
    super(ref);
  }

  public IWMPCdromImpl(IUnknown ref) throws ComException
  {
    super(ref);
  }

  public IWMPCdromImpl(CLSID clsid, ClsCtx clsctx) throws ComException
  {
    super(clsid, clsctx);
  }

  public IWMPCdromImpl(CLSID clsid, IUnknownImpl parent, ClsCtx clsctx) throws ComException
  {
    super(clsid, parent, clsctx);
  }

  /**
   * Invokes a method with no arguments and expects nothing back, hence void.class.
   */
  public void eject() throws ComException
  {
  Automation.invokeDispatch(this, "eject",
    new Parameter[0], void.class);
  }

  public BStr getDriveSpecifier() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "driveSpecifier", new Parameter[0], BStr.class);
  }

  /**
   * Reads the property named Playlist and asks Automation to construct the result as
   * IWMPPlaylistImpl.
   */
  public IWMPPlaylist getPlaylist() throws ComException
  {
    return (IWMPPlaylist) Automation.getDispatchProperty(this,
      "Playlist", new Parameter[0], IWMPPlaylistImpl.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  /**
   * Builds a new IWMPCdromImpl from this instance rather than copying fields.
   */
  public Object clone()
  {
    return new IWMPCdromImpl(this);
  }

  /**
   * Parses the same GUID literal as INTERFACE_IDENTIFIER once at class load, so the two must
   * match.
   */
  static
  {
    _iid = IID.create("{CFAB6E98-8730-11D3-B388-00C04F68574B}");
  }
}
