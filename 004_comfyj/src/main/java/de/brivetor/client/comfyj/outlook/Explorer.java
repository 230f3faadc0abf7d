/*
 * Gives Java code two ways to reach a _Explorer interface pointer for the coclass with CLASS_ID:
 * create builds and runs a fresh instance in the given ClsCtx, while queryInterface asks an
 * existing IUnknown for the interface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._ExplorerImpl;

public class Explorer extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{00063050-0000-0000-C000-000000000046}");

  public Explorer()
  {
  }

  public Explorer(Explorer explorer)
  {
    super(explorer);
  }

  public static _Explorer create(ClsCtx clsCtx) throws ComException
  {
    _ExplorerImpl comObject = new _ExplorerImpl(CLASS_ID, clsCtx);
    // OleRun moves the new object into the running state before it is handed back.
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _Explorer queryInterface(IUnknown unknown) throws ComException
  {
    _ExplorerImpl comObject = new _ExplorerImpl();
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
    return new Explorer(this);
  }
}
