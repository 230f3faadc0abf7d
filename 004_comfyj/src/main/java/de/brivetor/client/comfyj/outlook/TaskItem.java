/*
 * Produces _TaskItem wrappers for the COM class identified by CLASS_ID. A new instance comes from
 * create, which also starts it, and an existing object is adapted through queryInterface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TaskItemImpl;

public class TaskItem extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00061032-0000-0000-C000-000000000046}");

  public TaskItem()
  {
    super();
  }

  public TaskItem(TaskItem clazz)
  {
    super(clazz);
  }

  public static _TaskItem create(ClsCtx clsContext) throws ComException
  {
    _TaskItemImpl result = new _TaskItemImpl(CLASS_ID, clsContext);
    OleFunctions.oleRun(result);
    return result;
  }

  /**
   * No object is created here. The supplied IUnknown must already support the interface that
   * _TaskItemImpl reports through getIID.
   */
  public static _TaskItem queryInterface(IUnknown iunknown) throws ComException
  {
    _TaskItemImpl result = new _TaskItemImpl();
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  /**
   * Returns the same constant that create passes to _TaskItemImpl, so both paths agree on the
   * class identity.
   */
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new TaskItem(this);
  }
}
