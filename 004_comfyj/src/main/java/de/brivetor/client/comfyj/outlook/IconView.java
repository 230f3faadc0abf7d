/*
 * Offers a _IconView interface for the coclass with CLASS_ID, either freshly created and run in a
 * given ClsCtx or queried from an IUnknown already held.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._IconViewImpl;

public class IconView extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{00062004-0000-0000-C000-000000000046}");

  public IconView()
  {
  }

  public IconView(IconView iconView)
  {
    super(iconView);
  }

  public static _IconView create(ClsCtx clsCtx) throws ComException
  {
    _IconViewImpl comObject = new _IconViewImpl(CLASS_ID, clsCtx);
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _IconView queryInterface(IUnknown unknown) throws ComException
  {
    _IconViewImpl comObject = new _IconViewImpl();
    // Passes the impl's own IID and the impl as the target, so the returned object is the one the
    // query populated.
    unknown.queryInterface(comObject.getIID(), comObject);
    return comObject;
  }

  public CLSID getCLSID()
  {
    return CLASS_ID;
  }

  @Override
  public Object clone()
  {
    // Copies via the copy constructor.
    return new IconView(this);
  }
}
