/*
 * Supplies _MailModule handles for one COM class, either created fresh and run through oleRun, or
 * taken from an existing object by interface query.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._MailModuleImpl;

public class MailModule extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{000610E9-0000-0000-C000-000000000046}");
  
  public MailModule()
  {
    super();
  }
  
  public MailModule(MailModule instance)
  {
    super(instance);
  }
  
  public static _MailModule create(ClsCtx clsCtx) throws ComException
  {
    // oleRun is applied right after construction, so the returned object is already running.
    _MailModuleImpl result = new _MailModuleImpl(CLASS_ID, clsCtx);
    OleFunctions.oleRun(result);
    return result;
  }
  
  /**
   * The returned impl wraps an interface of the queried object instead of creating a new instance.
   */
  public static _MailModule queryInterface(IUnknown from) throws ComException
  {
    _MailModuleImpl result = new _MailModuleImpl();
    from.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() { return CLASS_ID; }
  public Object clone() { return new MailModule(this); }
}
