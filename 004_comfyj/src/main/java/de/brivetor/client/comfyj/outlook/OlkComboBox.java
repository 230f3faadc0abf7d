/*
 * Gives access to the _OlkComboBox interface of a COM class fixed by one CLSID, either through a
 * new object started by create or through queryInterface on an existing one; both calls are
 * declared to throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkComboBoxImpl;

public class OlkComboBox extends CoClass 
{
  /**
   * CLSID: {0006F04D-0000-0000-C000-000000000046}
   */
  public static final CLSID CLASS_ID = CLSID.create("{0006F04D-0000-0000-C000-000000000046}");

  public OlkComboBox()
  {
  }
  
  public OlkComboBox(OlkComboBox copy)
  {
    super(copy);
  }
  
  
  public static _OlkComboBox create(ClsCtx clsctx) throws ComException
  {
    _OlkComboBoxImpl instance = new _OlkComboBoxImpl(CLASS_ID, clsctx);

    // The object is put into the running state here, after construction and before it is returned.
    OleFunctions.oleRun(instance);

    return instance;
  }
  
  
  public static _OlkComboBox queryInterface(IUnknown comObject) throws ComException
  {
    _OlkComboBoxImpl instance = new _OlkComboBoxImpl();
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
    // Goes through the copy constructor, so the clone is a new OlkComboBox built from this one.
    return new OlkComboBox(this);
  }
}
