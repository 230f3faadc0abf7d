/*
 * Wraps one COM class so callers get a _Inspectors handle, either freshly created and run or
 * obtained from an existing object by interface query.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._InspectorsImpl;

public class Inspectors extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00063054-0000-0000-C000-000000000046}");
  
  public Inspectors()
  {
    super();
  }
  
  public Inspectors(Inspectors instance)
  {
    super(instance);
  }
  
  /**
   * oleRun moves the new object into its running state before it is returned; a failure in either
   * step throws ComException.
   */
  public static _Inspectors create(ClsCtx clsCtx) throws ComException
  {
    _InspectorsImpl result = new _InspectorsImpl(CLASS_ID, clsCtx);
    OleFunctions.oleRun(result);
    return result;
  }
  
  /**
   * The empty impl is filled in through the source object's queryInterface, keyed by the impl's
   * own IID.
   */
  public static _Inspectors queryInterface(IUnknown from) throws ComException
  {
    _InspectorsImpl result = new _InspectorsImpl();
    from.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() { return CLASS_ID; }
  public Object clone() { return new Inspectors(this); }
}
