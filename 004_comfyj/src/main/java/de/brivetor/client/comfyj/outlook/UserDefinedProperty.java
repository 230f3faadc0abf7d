/*
 * Wraps the COM class identified by CLASS_ID as a _UserDefinedProperty. create builds a new
 * instance under the given ClsCtx and starts it, whereas queryInterface reuses an object already
 * held, for example one obtained from a collection, and asks it for the interface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._UserDefinedPropertyImpl;

public class UserDefinedProperty extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{0006105C-0000-0000-C000-000000000046}");

  public UserDefinedProperty()
  {
    super();
  }

  public UserDefinedProperty(UserDefinedProperty clazz)
  {
    super(clazz);
  }

  public static _UserDefinedProperty create(ClsCtx clsContext) throws ComException
  {
    _UserDefinedPropertyImpl result = new _UserDefinedPropertyImpl(CLASS_ID, clsContext);
    // Running follows construction, so the returned wrapper refers to a started object. A failure
    // throws ComException instead.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _UserDefinedProperty queryInterface(IUnknown iunknown) throws ComException
  {
    _UserDefinedPropertyImpl result = new _UserDefinedPropertyImpl();
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    // Returns a new UserDefinedProperty produced by the copy constructor.
    return new UserDefinedProperty(this);
  }
}
