/*
 * Produces _JournalItem handles backed by _JournalItemImpl: create activates a new COM object in
 * the given context and runs it, and queryInterface retrieves the interface from an object already
 * held.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._JournalItemImpl;

public class JournalItem extends CoClass
{
  /**
   * The CLSID string is parsed once, when the class loads.
   */
  public final static CLSID CLASS_ID = CLSID.create("{00061037-0000-0000-C000-000000000046}");
  
  public JournalItem()
  {
    super();
  }
  
  public JournalItem(JournalItem instance)
  {
    super(instance);
  }
  
  public static _JournalItem create(ClsCtx clsCtx) throws ComException
  {
    _JournalItemImpl result = new _JournalItemImpl(CLASS_ID, clsCtx);
    OleFunctions.oleRun(result);
    return result;
  }
  
  /**
   * No new COM object is made here: the source's queryInterface fills the empty impl, and a
   * missing interface throws ComException.
   */
  public static _JournalItem queryInterface(IUnknown from) throws ComException
  {
    _JournalItemImpl result = new _JournalItemImpl();
    from.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() { return CLASS_ID; }
  public Object clone() { return new JournalItem(this); }
}
