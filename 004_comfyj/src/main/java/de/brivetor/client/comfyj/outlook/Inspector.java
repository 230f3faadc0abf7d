/*
 * Returns the _Inspector interface for the coclass with CLASS_ID, obtained either by creating and
 * running a new instance in a given ClsCtx or by querying an existing IUnknown.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;

public class Inspector extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{00063058-0000-0000-C000-000000000046}");

  public Inspector()
  {
  }

  public Inspector(Inspector inspector)
  {
    super(inspector);
  }

  public static _Inspector create(ClsCtx clsCtx) throws ComException
  {
    _InspectorImpl comObject = new _InspectorImpl(CLASS_ID, clsCtx);
    // Runs the newly created object with OleRun before handing it to the caller.
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _Inspector queryInterface(IUnknown unknown) throws ComException
  {
    _InspectorImpl comObject = new _InspectorImpl();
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
    // The copy is built through the copy constructor and reports the same CLASS_ID.
    return new Inspector(this);
  }
}
