/*
 * Reaches the coclass with CLASS_ID through its _FormRegionStartup interface: create builds a new
 * instance in the chosen ClsCtx and runs it, while queryInterface pulls the interface out of an
 * IUnknown the caller already has.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._FormRegionStartupImpl;

public class FormRegionStartup extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{00061059-0000-0000-C000-000000000046}");

  public FormRegionStartup()
  {
  }

  public FormRegionStartup(FormRegionStartup formRegionStartup)
  {
    super(formRegionStartup);
  }

  public static _FormRegionStartup create(ClsCtx clsCtx) throws ComException
  {
    _FormRegionStartupImpl comObject = new _FormRegionStartupImpl(CLASS_ID, clsCtx);
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _FormRegionStartup queryInterface(IUnknown unknown) throws ComException
  {
    // Starts empty; the queryInterface call below fills it using the IID it reports.
    _FormRegionStartupImpl comObject = new _FormRegionStartupImpl();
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
    // The copy shares this wrapper's CLASS_ID, since getCLSID reads the static constant.
    return new FormRegionStartup(this);
  }
}
