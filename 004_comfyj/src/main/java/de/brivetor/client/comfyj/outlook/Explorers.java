/*
 * Wraps the coclass with CLASS_ID and returns it as a _Explorers pointer, either newly created and
 * run in the requested ClsCtx through create, or obtained from an existing IUnknown through
 * queryInterface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._ExplorersImpl;

public class Explorers extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{00063053-0000-0000-C000-000000000046}");

  public Explorers()
  {
  }

  public Explorers(Explorers explorers)
  {
    super(explorers);
  }

  public static _Explorers create(ClsCtx clsCtx) throws ComException
  {
    _ExplorersImpl comObject = new _ExplorersImpl(CLASS_ID, clsCtx);
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _Explorers queryInterface(IUnknown unknown) throws ComException
  {
    _ExplorersImpl comObject = new _ExplorersImpl();
    // The empty _ExplorersImpl supplies its own IID and receives the queried pointer, so the
    // object returned is the one just filled.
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
    return new Explorers(this);
  }
}
