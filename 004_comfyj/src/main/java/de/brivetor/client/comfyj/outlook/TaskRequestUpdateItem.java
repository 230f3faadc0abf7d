/*
 * Connects the COM class identified by CLASS_ID to the _TaskRequestUpdateItem interface. create
 * makes and starts a new instance in the requested context, and queryInterface obtains the same
 * interface from an object the caller already owns.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TaskRequestUpdateItemImpl;

public class TaskRequestUpdateItem extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00061051-0000-0000-C000-000000000046}");

  public TaskRequestUpdateItem()
  {
    super();
  }

  public TaskRequestUpdateItem(TaskRequestUpdateItem clazz)
  {
    super(clazz);
  }

  public static _TaskRequestUpdateItem create(ClsCtx clsContext) throws ComException
  {
    _TaskRequestUpdateItemImpl result = new _TaskRequestUpdateItemImpl(CLASS_ID, clsContext);
    // Running the object is a separate step from construction, and it happens before the caller
    // sees the result.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _TaskRequestUpdateItem queryInterface(IUnknown iunknown) throws ComException
  {
    _TaskRequestUpdateItemImpl result = new _TaskRequestUpdateItemImpl();
    // Asks the given object for the wrapper's IID and stores the answer in result. A ComException
    // is thrown if this fails.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new TaskRequestUpdateItem(this);
  }
}
