/*
 * Supplies _TaskRequestDeclineItem wrappers for the COM class identified by CLASS_ID. create
 * constructs and runs a new instance under the given ClsCtx, while queryInterface requests the
 * interface from an existing IUnknown, and both report problems as ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TaskRequestDeclineItemImpl;

public class TaskRequestDeclineItem extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00061053-0000-0000-C000-000000000046}");

  public TaskRequestDeclineItem()
  {
    super();
  }

  public TaskRequestDeclineItem(TaskRequestDeclineItem clazz)
  {
    super(clazz);
  }

  public static _TaskRequestDeclineItem create(ClsCtx clsContext) throws ComException
  {
    // The class context decides where the instance is created, for example in-process or in a
    // local server.
    _TaskRequestDeclineItemImpl result = new _TaskRequestDeclineItemImpl(CLASS_ID, clsContext);
    OleFunctions.oleRun(result);
    return result;
  }

  public static _TaskRequestDeclineItem queryInterface(IUnknown iunknown) throws ComException
  {
    _TaskRequestDeclineItemImpl result = new _TaskRequestDeclineItemImpl();
    // result must be constructed before this call, since it supplies both the IID and the
    // destination for the interface.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new TaskRequestDeclineItem(this);
  }
}
