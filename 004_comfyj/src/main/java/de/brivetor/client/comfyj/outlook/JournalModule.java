/*
 * Follows the same factory shape as the other CoClass wrappers, here for _JournalModule: create
 * plus oleRun for a new instance, queryInterface for an existing one, and clone through the copy
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._JournalModuleImpl;

public class JournalModule extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{000610ED-0000-0000-C000-000000000046}");
  
  public JournalModule()
  {
    super();
  }
  
  public JournalModule(JournalModule instance)
  {
    super(instance);
  }
  
  /**
   * ClsCtx chooses where the COM runtime activates the object, such as in-process or in a local
   * server.
   */
  public static _JournalModule create(ClsCtx clsCtx) throws ComException
  {
    _JournalModuleImpl result = new _JournalModuleImpl(CLASS_ID, clsCtx);
    OleFunctions.oleRun(result);
    return result;
  }
  
  public static _JournalModule queryInterface(IUnknown from) throws ComException
  {
    _JournalModuleImpl result = new _JournalModuleImpl();
    from.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() { return CLASS_ID; }
  /**
   * clone yields a new wrapper built from this one by the copy constructor, and getCLSID keeps
   * returning the same static id.
   */
  public Object clone() { return new JournalModule(this); }
}
