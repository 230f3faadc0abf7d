/*
 * Wraps the COM class identified by CLASS_ID behind the _TaskRequestAcceptItem interface. Callers
 * either create a fresh instance in a chosen execution context or obtain the interface from an
 * object they already have, and both paths return the same implementation type.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TaskRequestAcceptItemImpl;

public class TaskRequestAcceptItem extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00061052-0000-0000-C000-000000000046}");

  public TaskRequestAcceptItem()
  {
    super();
  }

  public TaskRequestAcceptItem(TaskRequestAcceptItem clazz)
  {
    super(clazz);
  }

  public static _TaskRequestAcceptItem create(ClsCtx clsContext) throws ComException
  {
    _TaskRequestAcceptItemImpl result = new _TaskRequestAcceptItemImpl(CLASS_ID, clsContext);
    // Starts the freshly constructed object. An exception here means no wrapper is returned to the
    // caller.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _TaskRequestAcceptItem queryInterface(IUnknown iunknown) throws ComException
  {
    _TaskRequestAcceptItemImpl result = new _TaskRequestAcceptItemImpl();
    // The wrapper is built empty and then filled by the IUnknown with the interface matching its
    // IID.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new TaskRequestAcceptItem(this);
  }
}
