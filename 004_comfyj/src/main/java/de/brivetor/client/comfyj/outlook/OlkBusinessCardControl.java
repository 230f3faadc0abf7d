/*
 * Identifies a COM class by a fixed CLSID and hands out its _OlkBusinessCardControl interface in
 * two ways: create makes a new object under the given class context and runs it, and
 * queryInterface asks an object the caller already holds for that interface. Both return the
 * implementation class typed as the interface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkBusinessCardControlImpl;

public class OlkBusinessCardControl extends CoClass 
{
  /**
   * CLSID: {0006F050-0000-0000-C000-000000000046}
   */
  public static final CLSID CLASS_ID = CLSID.create("{0006F050-0000-0000-C000-000000000046}");

  public OlkBusinessCardControl()
  {
  }
  
  public OlkBusinessCardControl(OlkBusinessCardControl copy)
  {
    super(copy);
  }


  public static _OlkBusinessCardControl create(ClsCtx clsctx) throws ComException
  {
    _OlkBusinessCardControlImpl instance = new _OlkBusinessCardControlImpl(CLASS_ID, clsctx);

    // OleRun switches the new object into the running state before it reaches the caller.
    OleFunctions.oleRun(instance);

    return instance;
  }
  
  public static _OlkBusinessCardControl queryInterface(IUnknown comObject) throws ComException
  {
    _OlkBusinessCardControlImpl instance = new _OlkBusinessCardControlImpl();
    // The empty instance supplies the IID to ask for, and the call fills that same instance with
    // the returned interface.
    comObject.queryInterface(instance.getIID(), instance);
    return instance;
  }


  /**
   * Gets the CLSID.
   *
   * @return the CLSID instance.
   */
  public CLSID getCLSID() 
  {
    return CLASS_ID;
  }
  
  /**
   * Returns a clone of this object.
   *
   * @return        clone of this object.
   */
  public Object clone()
  {
    return new OlkBusinessCardControl(this);
  }
}
