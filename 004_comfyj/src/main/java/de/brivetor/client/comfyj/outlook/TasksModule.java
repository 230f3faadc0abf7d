/*
 * Returns _TasksModule wrappers for the COM class identified by CLASS_ID. create makes a new
 * instance under a ClsCtx and runs it, while queryInterface wraps an existing object, so callers
 * choose between starting something new and reusing something they hold.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TasksModuleImpl;

public class TasksModule extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{000610EC-0000-0000-C000-000000000046}");

  public TasksModule()
  {
    super();
  }

  public TasksModule(TasksModule clazz)
  {
    super(clazz);
  }

  public static _TasksModule create(ClsCtx clsContext) throws ComException
  {
    _TasksModuleImpl result = new _TasksModuleImpl(CLASS_ID, clsContext);
    OleFunctions.oleRun(result);
    return result;
  }

  public static _TasksModule queryInterface(IUnknown iunknown) throws ComException
  {
    _TasksModuleImpl result = new _TasksModuleImpl();
    // Only the interface is requested here. The object behind iunknown is not created or started
    // by this method.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  /**
   * The same constant is used by create, so an instance and its CoClass report one identity.
   */
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new TasksModule(this);
  }
}
