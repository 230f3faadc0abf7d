/*
 * Creates or attaches to instances of the COM class named by CLASS_ID, exposing them as _TimeZone.
 * create starts a new object in the given context, and queryInterface converts an IUnknown the
 * caller already has.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TimeZoneImpl;

public class TimeZone extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{000610FD-0000-0000-C000-000000000046}");

  public TimeZone()
  {
    super();
  }

  public TimeZone(TimeZone clazz)
  {
    super(clazz);
  }

  public static _TimeZone create(ClsCtx clsContext) throws ComException
  {
    _TimeZoneImpl result = new _TimeZoneImpl(CLASS_ID, clsContext);
    // Runs the new object before handing it back. A ComException here propagates and nothing is
    // returned.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _TimeZone queryInterface(IUnknown iunknown) throws ComException
  {
    _TimeZoneImpl result = new _TimeZoneImpl();
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    // Returns a fresh TimeZone made by the copy constructor.
    return new TimeZone(this);
  }
}
