/*
 * Wraps a contact-photo control so that its Enabled, MouseIcon and MousePointer properties can be
 * read and written by name through IDispatch. Getters pass an empty argument array and the wanted
 * result class to Automation.getDispatchProperty. Setters send a single value with
 * Automation.setDispatchProperty, and every call reports failure as ComException.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook._OlkContactPhoto;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * <code>_OlkContactPhoto</code> implementation for win32.
 */
public class _OlkContactPhotoImpl extends IDispatchImpl implements _OlkContactPhoto
{
  /**
   * Must stay equal to the GUID parsed into _iid, which is the value getIID returns.
   */
  public static final String INTERFACE_IDENTIFIER = "{000672EB-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{000672EB-0000-0000-C000-000000000046}");

  public _OlkContactPhotoImpl() {
    super();
  }

  /**
   * Protected, so only subclasses and classes in this package can build a wrapper aggregated under
   * an outer object.
   */
  protected _OlkContactPhotoImpl(IUnknownImpl pUnkOuter) throws ComException {
    super(pUnkOuter);
  }

  public _OlkContactPhotoImpl(IUnknown pUnknown) throws ComException {
    super(pUnknown);
  }

  public _OlkContactPhotoImpl(CLSID rclsid, ClsCtx dwClsContext) throws ComException {
    super(rclsid, dwClsContext);
  }

  public _OlkContactPhotoImpl(CLSID rclsid, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) throws ComException {
    super(rclsid, pUnkOuter, dwClsContext);
  }

  public VariantBool getEnabled() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[] {}, VariantBool.class);
  }

  public void setEnabled(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "Enabled", new Parameter[] {rhs});
  }

  public Picture getMouseIcon() throws ComException {
    // PictureImpl.class is requested so that Automation builds a concrete wrapper, which is then
    // returned through the Picture interface.
    return (Picture)Automation.getDispatchProperty(this, "MouseIcon", new Parameter[] {}, PictureImpl.class);
  }

  public void setMouseIcon(Picture rhs) throws ComException {
    // A null rhs is sent as PTR_NULL rather than as a null array element; a non-null rhs must also
    // be a Parameter, or the cast throws ClassCastException.
    Automation.setDispatchProperty(this, "MouseIcon", new Parameter[] {(rhs == null ? PTR_NULL : (Parameter)rhs)});
  }

  public OlMousePointer getMousePointer() throws ComException {
    return (OlMousePointer)Automation.getDispatchProperty(this, "MousePointer", new Parameter[] {}, OlMousePointer.class);
  }

  public void setMousePointer(OlMousePointer rhs) throws ComException {
    Automation.setDispatchProperty(this, "MousePointer", new Parameter[] {rhs});
  }

  public IID getIID() { return _iid; }
  /**
   * Makes a second wrapper from this one through a constructor rather than by copying fields.
   */
  public Object clone() { return new _OlkContactPhotoImpl(this); }
}
