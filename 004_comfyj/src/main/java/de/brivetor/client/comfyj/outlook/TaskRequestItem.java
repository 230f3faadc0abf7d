/*
 * Offers two ways to reach a _TaskRequestItem. create instantiates the COM class named by CLASS_ID
 * and puts it into the running state, and queryInterface adapts an already obtained IUnknown.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TaskRequestItemImpl;

public class TaskRequestItem extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00061050-0000-0000-C000-000000000046}");

  public TaskRequestItem()
  {
    super();
  }

  public TaskRequestItem(TaskRequestItem clazz)
  {
    super(clazz);
  }

  public static _TaskRequestItem create(ClsCtx clsContext) throws ComException
  {
    _TaskRequestItemImpl result = new _TaskRequestItemImpl(CLASS_ID, clsContext);
    OleFunctions.oleRun(result);
    // The returned object has been constructed and run. A failure in either step throws instead of
    // returning a half-started wrapper.
    return result;
  }

  public static _TaskRequestItem queryInterface(IUnknown iunknown) throws ComException
  {
    _TaskRequestItemImpl result = new _TaskRequestItemImpl();
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    // Produces a new TaskRequestItem via the copy constructor rather than Object.clone.
    return new TaskRequestItem(this);
  }
}
