/*
 * Wraps a COM dispatch interface that exposes only a MouseIcon and a MousePointer property, so
 * Java code can read and change them. Each accessor is late-bound: Automation looks the property
 * up by name on this IDispatch at call time and converts the result to the Java class it is given,
 * so a wrong name shows up only as a ComException when called. The interface ID is parsed once at
 * class load and handed out by getIID.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook._OlkInfoBar;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class _OlkInfoBarImpl extends IDispatchImpl implements _OlkInfoBar
{
  /**
   * Textual GUID parsed into _iid by the static initializer; the static block must keep referring
   * to this constant so that getIID reports the same interface.
   */
  public static final String INTERFACE_IDENTIFIER = "{000672F6-0000-0000-C000-000000000046}";

  private static final IID _iid;

  public _OlkInfoBarImpl()
  {
  }

  /**
   * Wraps an existing COM interface pointer held by another wrapper; used by clone.
   */
  protected _OlkInfoBarImpl(final IUnknownImpl delegate)
    throws ComException
  {
    super(delegate);
  }

  public _OlkInfoBarImpl(final IUnknown delegate)
    throws ComException
  {
    super(delegate);
  }

  public _OlkInfoBarImpl(final CLSID classID, final ClsCtx context)
    throws ComException
  {
    super(classID, context);
  }

  public _OlkInfoBarImpl(final CLSID classID, final IUnknownImpl controllingUnknown, final ClsCtx context)
    throws ComException
  {
    super(classID, controllingUnknown, context);
  }

  public Picture getMouseIcon()
    throws ComException
  {
    // PictureImpl is passed as the result class so the returned dispatch pointer comes back
    // wrapped in a usable Picture implementation rather than a bare interface.
    return (Picture)Automation.getDispatchProperty(this, "MouseIcon", new Parameter[0], PictureImpl.class);
  }

  public void setMouseIcon(final Picture mouseicon)
    throws ComException
  {
    // A null icon is sent as PTR_NULL, a null pointer Parameter, so a Java null never reaches the
    // marshaller and the property receives an empty pointer instead.
    Automation.setDispatchProperty(this, "MouseIcon", new Parameter[] {((mouseicon == null) ? (Parameter) PTR_NULL : (Parameter) mouseicon)});
  }

  public OlMousePointer getMousePointer()
    throws ComException
  {
    return (OlMousePointer)Automation.getDispatchProperty(this, "MousePointer", new Parameter[0], OlMousePointer.class);
  }

  public void setMousePointer(final OlMousePointer mousepointer)
    throws ComException
  {
    Automation.setDispatchProperty(this, "MousePointer", new Parameter[] {mousepointer});
  }

  static
  {
    _iid = IID.create(INTERFACE_IDENTIFIER);
  }

  public com.jniwrapper.win32.com.types.IID getIID()
  {
    return _iid;
  }

  /**
   * Passes this wrapper as the delegate, so the copy points at the same COM object instead of
   * creating a new one.
   */
  public Object clone()
  {
    return new _OlkInfoBarImpl(this);
  }
}
