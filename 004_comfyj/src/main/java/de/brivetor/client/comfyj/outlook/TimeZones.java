/*
 * Supplies _TimeZones wrappers for the COM class identified by CLASS_ID. create constructs a new
 * instance under a ClsCtx and starts it, while queryInterface extracts the same interface from an
 * existing object without creating one.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TimeZonesImpl;

public class TimeZones extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{000610FC-0000-0000-C000-000000000046}");

  public TimeZones()
  {
    super();
  }

  public TimeZones(TimeZones clazz)
  {
    super(clazz);
  }

  public static _TimeZones create(ClsCtx clsContext) throws ComException
  {
    _TimeZonesImpl result = new _TimeZonesImpl(CLASS_ID, clsContext);
    OleFunctions.oleRun(result);
    return result;
  }

  public static _TimeZones queryInterface(IUnknown iunknown) throws ComException
  {
    _TimeZonesImpl result = new _TimeZonesImpl();
    // result receives the interface pointer for its own IID from iunknown. If iunknown cannot
    // supply it, a ComException is raised.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  /**
   * Matches the identifier used in create, so both describe the same COM class.
   */
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new TimeZones(this);
  }
}
