/*
 * Creates or attaches to the COM class named by CLASS_ID and hands it back as _Table. create makes
 * and starts a new instance in the given context, while queryInterface reuses an object obtained
 * elsewhere.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TableImpl;

public class Table extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{000610D2-0000-0000-C000-000000000046}");

  public Table()
  {
    super();
  }

  public Table(Table clazz)
  {
    super(clazz);
  }

  public static _Table create(ClsCtx clsContext) throws ComException
  {
    _TableImpl result = new _TableImpl(CLASS_ID, clsContext);
    OleFunctions.oleRun(result);
    return result;
  }

  public static _Table queryInterface(IUnknown iunknown) throws ComException
  {
    _TableImpl result = new _TableImpl();
    // Fills the empty wrapper with the interface pointer the object returns for the wrapper's own
    // IID. Any failure surfaces as ComException.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new Table(this);
  }
}
