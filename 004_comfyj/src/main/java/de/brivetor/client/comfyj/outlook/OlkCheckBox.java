/*
 * Ties one COM class, fixed by its CLSID, to the _OlkCheckBox interface: create builds the object
 * under the caller's class context and runs it with OleRun, while queryInterface fetches the
 * interface from an object already in hand.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkCheckBoxImpl;

public class OlkCheckBox extends CoClass 
{
  /**
   * CLSID: {0006F04C-0000-0000-C000-000000000046}
   */
  public static final CLSID CLASS_ID = CLSID.create("{0006F04C-0000-0000-C000-000000000046}");

  public OlkCheckBox()
  {
  }
  
  public OlkCheckBox(OlkCheckBox copy)
  {
    super(copy);
  }
  
  
  public static _OlkCheckBox create(ClsCtx clsctx) throws ComException
  {
    _OlkCheckBoxImpl instance = new _OlkCheckBoxImpl(CLASS_ID, clsctx);

    OleFunctions.oleRun(instance);

    return instance;
  }
  
  
  public static _OlkCheckBox queryInterface(IUnknown comObject) throws ComException
  {
    _OlkCheckBoxImpl instance = new _OlkCheckBoxImpl();
    // Using the impl's own IID keeps the requested interface matched to the wrapper type that is
    // returned.
    comObject.queryInterface(instance.getIID(), instance);
    return instance;
  }


  /**
   * Gets the CLSID.
   *
   * @return the CLSID instance.
   */
  public CLSID getCLSID() 
  {
    // Every instance reports the same static CLSID.
    return CLASS_ID;
  }
  
  /**
   * Returns a clone of this object.
   *
   * @return        clone of this object.
   */
  public Object clone()
  {
    return new OlkCheckBox(this);
  }
}
