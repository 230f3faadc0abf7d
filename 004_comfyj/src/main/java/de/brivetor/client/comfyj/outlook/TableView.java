/*
 * Gives two routes to a _TableView. create instantiates CLASS_ID in the requested context and
 * starts it running, and queryInterface converts an existing IUnknown into the same interface
 * without creating anything.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TableViewImpl;

public class TableView extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00062000-0000-0000-C000-000000000046}");

  public TableView()
  {
    super();
  }

  public TableView(TableView clazz)
  {
    super(clazz);
  }

  public static _TableView create(ClsCtx clsContext) throws ComException
  {
    _TableViewImpl result = new _TableViewImpl(CLASS_ID, clsContext);
    // Running the object must follow construction, because the wrapper returned to the caller is
    // expected to be live.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _TableView queryInterface(IUnknown iunknown) throws ComException
  {
    _TableViewImpl result = new _TableViewImpl();
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    // Copies through the copy constructor, which leaves it to CoClass to decide what is carried
    // over.
    return new TableView(this);
  }
}
