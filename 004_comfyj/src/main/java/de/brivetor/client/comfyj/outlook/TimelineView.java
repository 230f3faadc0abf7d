/*
 * Gives access to the COM class identified by CLASS_ID as a _TimelineView. create instantiates it
 * in the caller's chosen context and runs it, while queryInterface wraps an object the caller
 * obtained elsewhere, for example from another interface's property.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TimelineViewImpl;

public class TimelineView extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00062001-0000-0000-C000-000000000046}");

  public TimelineView()
  {
    super();
  }

  public TimelineView(TimelineView clazz)
  {
    super(clazz);
  }

  public static _TimelineView create(ClsCtx clsContext) throws ComException
  {
    _TimelineViewImpl result = new _TimelineViewImpl(CLASS_ID, clsContext);
    // Starting the object follows construction, so the caller only ever receives an instance
    // already in the running state.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _TimelineView queryInterface(IUnknown iunknown) throws ComException
  {
    _TimelineViewImpl result = new _TimelineViewImpl();
    // No new COM object is made. The existing one is asked for the IID of _TimelineViewImpl.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new TimelineView(this);
  }
}
