/*
 * Wraps a COM class ID so callers can get a _DRecipientControlImpl in one of two ways: by creating
 * a new instance and putting it into the running state, or by asking an existing IUnknown for that
 * interface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._DRecipientControlImpl;

public class _RecipientControl
  extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{0006F023-0000-0000-C000-000000000046}");


  public _RecipientControl()
  {
  }


  public _RecipientControl(_RecipientControl co)
  {
    super(co);
  }


  public static _DRecipientControlImpl create(ClsCtx clsCtx)
    throws ComException
  {
    // The impl is created from CLASS_ID in the given context, then oleRun moves it to the running
    // state before it is returned.
    _DRecipientControlImpl disp = new _DRecipientControlImpl(CLASS_ID, clsCtx);
    OleFunctions.oleRun(disp);
    return disp;
  }


  public static _DRecipientControlImpl queryInterface(IUnknown unknown)
    throws ComException
  {
    // An empty impl is filled by queryInterface using its own IID, and the result is written into
    // disp rather than returned.
    _DRecipientControlImpl disp = new _DRecipientControlImpl();

    unknown.queryInterface(disp.getIID(), disp);
    return disp;
  }


  public CLSID getCLSID()
  {
    return CLASS_ID;
  }


  @Override
  public Object clone()
  {
    return new _RecipientControl(this);
  }
}
