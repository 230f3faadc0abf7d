/*
 * Lets callers obtain a _Folders pointer for the coclass with CLASS_ID, by creating and running
 * one in a given ClsCtx or by querying an IUnknown they already hold.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._FoldersImpl;

public class Folders extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{00063051-0000-0000-C000-000000000046}");

  public Folders()
  {
  }

  public Folders(Folders folders)
  {
    super(folders);
  }

  public static _Folders create(ClsCtx clsCtx) throws ComException
  {
    _FoldersImpl comObject = new _FoldersImpl(CLASS_ID, clsCtx);
    // The object is placed into its running state by OleRun before the caller receives it.
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _Folders queryInterface(IUnknown unknown) throws ComException
  {
    _FoldersImpl comObject = new _FoldersImpl();
    unknown.queryInterface(comObject.getIID(), comObject);
    return comObject;
  }

  /**
   * Every instance reports the same static CLASS_ID.
   */
  public CLSID getCLSID()
  {
    return CLASS_ID;
  }

  @Override
  public Object clone()
  {
    return new Folders(this);
  }
}
