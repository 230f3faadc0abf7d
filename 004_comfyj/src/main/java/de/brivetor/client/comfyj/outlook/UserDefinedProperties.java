/*
 * Produces _UserDefinedProperties wrappers for the COM class identified by CLASS_ID. create makes
 * and runs a new instance in the requested context, while queryInterface adapts an existing
 * object, and both throw ComException when the underlying COM call fails.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._UserDefinedPropertiesImpl;

public class UserDefinedProperties extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00061047-0000-0000-C000-000000000046}");

  public UserDefinedProperties()
  {
    super();
  }

  public UserDefinedProperties(UserDefinedProperties clazz)
  {
    super(clazz);
  }

  public static _UserDefinedProperties create(ClsCtx clsContext) throws ComException
  {
    _UserDefinedPropertiesImpl result = new _UserDefinedPropertiesImpl(CLASS_ID, clsContext);
    // This puts the newly created object into the running state, so it must come after
    // construction and before the return.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _UserDefinedProperties queryInterface(IUnknown iunknown) throws ComException
  {
    _UserDefinedPropertiesImpl result = new _UserDefinedPropertiesImpl();
    // Queries the supplied object for the wrapper's IID. The caller must pass an object that
    // exposes this interface.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new UserDefinedProperties(this);
  }
}
