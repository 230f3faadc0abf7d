/*
 * Wraps the coclass with CLASS_ID but hands out a MAPIFolder backed by MAPIFolderImpl, not a type
 * named after the class; create makes and runs a new instance, queryInterface adapts an existing
 * IUnknown.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;

public class Folder extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{000610F7-0000-0000-C000-000000000046}");

  public Folder()
  {
  }

  public Folder(Folder folder)
  {
    super(folder);
  }

  public static MAPIFolder create(ClsCtx clsCtx) throws ComException
  {
    MAPIFolderImpl comObject = new MAPIFolderImpl(CLASS_ID, clsCtx);
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static MAPIFolder queryInterface(IUnknown unknown) throws ComException
  {
    MAPIFolderImpl comObject = new MAPIFolderImpl();
    unknown.queryInterface(comObject.getIID(), comObject);
    return comObject;
  }

  public CLSID getCLSID()
  {
    return CLASS_ID;
  }

  @Override
  public Object clone()
  {
    // Cloning goes through the copy constructor, so the copy answers getCLSID with the same shared
    // CLASS_ID.
    return new Folder(this);
  }
}
