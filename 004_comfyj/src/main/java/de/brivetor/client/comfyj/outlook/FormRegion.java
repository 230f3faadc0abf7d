/*
 * Provides the _FormRegion interface for the coclass with CLASS_ID, either by creating and running
 * a new instance in a given ClsCtx or by querying an existing IUnknown.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._FormRegionImpl;

public class FormRegion extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{0006315A-0000-0000-C000-000000000046}");

  public FormRegion()
  {
  }

  public FormRegion(FormRegion formRegion)
  {
    super(formRegion);
  }

  public static _FormRegion create(ClsCtx clsCtx) throws ComException
  {
    _FormRegionImpl comObject = new _FormRegionImpl(CLASS_ID, clsCtx);
    // OleRun is applied to the new object before it is returned, so callers get it in its running
    // state.
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _FormRegion queryInterface(IUnknown unknown) throws ComException
  {
    _FormRegionImpl comObject = new _FormRegionImpl();
    unknown.queryInterface(comObject.getIID(), comObject);
    return comObject;
  }

  /**
   * Returns the static CLASS_ID, shared by all instances.
   */
  public CLSID getCLSID()
  {
    return CLASS_ID;
  }

  @Override
  public Object clone()
  {
    return new FormRegion(this);
  }
}
