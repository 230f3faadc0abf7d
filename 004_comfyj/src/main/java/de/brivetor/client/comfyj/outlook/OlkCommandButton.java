/*
 * Binds a COM class with a fixed CLSID to its _OlkCommandButton interface, offering create for a
 * fresh, running object in the given class context and queryInterface for an object the caller
 * already holds.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkCommandButtonImpl;

public class OlkCommandButton extends CoClass 
{
  /**
   * CLSID: {0006F04A-0000-0000-C000-000000000046}
   */
  public static final CLSID CLASS_ID = CLSID.create("{0006F04A-0000-0000-C000-000000000046}");

  public OlkCommandButton()
  {
  }
  
  public OlkCommandButton(OlkCommandButton copy)
  {
    super(copy);
  }
  

 public static _OlkCommandButton create(ClsCtx clsctx) throws ComException
  {
    // The impl receives CLASS_ID and the class context, which select the COM class and where the
    // new object may run.
    _OlkCommandButtonImpl instance = new _OlkCommandButtonImpl(CLASS_ID, clsctx);

    OleFunctions.oleRun(instance);

    return instance;
  }
  
  
  public static _OlkCommandButton queryInterface(IUnknown comObject) throws ComException
  {
    _OlkCommandButtonImpl instance = new _OlkCommandButtonImpl();
    // The impl's own IID decides which interface is requested, and the returned pointer is written
    // into that impl.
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
    return CLASS_ID;
  }
  
  /**
   * Returns a clone of this object.
   *
   * @return        clone of this object.
   */
  public Object clone()
  {
    return new OlkCommandButton(this);
  }
}
