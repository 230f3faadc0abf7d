/*
 * Builds wrappers for the COM class whose identifier is CLASS_ID and returns them through the
 * _SyncObject interface. create starts a new instance in the requested context, and queryInterface
 * asks an object the caller already holds for that interface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._SyncObjectImpl;

public class SyncObject extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00063084-0000-0000-C000-000000000046}");

  public SyncObject()
  {
    super();
  }

  public SyncObject(SyncObject clazz)
  {
    super(clazz);
  }

  public static _SyncObject create(ClsCtx clsContext) throws ComException
  {
    _SyncObjectImpl result = new _SyncObjectImpl(CLASS_ID, clsContext);
    // The new instance is put into the running state before it is returned. A ComException from
    // construction or from this step reaches the caller unchanged.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _SyncObject queryInterface(IUnknown iunknown) throws ComException
  {
    _SyncObjectImpl result = new _SyncObjectImpl();
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new SyncObject(this);
  }
}
