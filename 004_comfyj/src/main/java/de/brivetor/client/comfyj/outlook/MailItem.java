/*
 * Factory for _MailItem handles. create builds a _MailItemImpl for CLASS_ID in the requested
 * context and runs it with oleRun, and queryInterface fills an empty impl from an object already
 * obtained.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._MailItemImpl;

/**
 * Provides access to the Microsoft Outlook MailItem interface. 
 */
public class MailItem extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00061033-0000-0000-C000-000000000046}");
  
  public MailItem()
  {
    super();
  }
  
  public MailItem(MailItem instance)
  {
    super(instance);
  }
  
  public static _MailItem create(ClsCtx clsCtx) throws ComException
  {
    _MailItemImpl result = new _MailItemImpl(CLASS_ID, clsCtx);
    OleFunctions.oleRun(result);
    return result;
  }
  
  /**
   * Use this when a COM call has returned a generic IUnknown. The result is typed by the impl's
   * IID, and ComException signals an unsupported interface.
   */
  public static _MailItem queryInterface(IUnknown from) throws ComException
  {
    _MailItemImpl result = new _MailItemImpl();
    from.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() { return CLASS_ID; }
  public Object clone() { return new MailItem(this); }
}
