/*
 * Exposes the browser automation interface to Java: navigation commands, window position and size,
 * and read-only state such as location and the busy flag. Every command and property call goes
 * through Automation's dispatch, naming the member as a string and giving the expected result
 * class, so member names are resolved when called rather than checked by the compiler. Optional
 * arguments are filled with a Variant passed by reference, a null pointer, or an
 * unspecified-parameter placeholder, depending on the overload used. IWebBrowserAppImpl extends
 * this class and replaces getIID and clone.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.shdocvw.IWebBrowser;

public class IWebBrowserImpl extends IDispatchImpl implements IWebBrowser
{
  /**
   * Identifier string of the browser interface; _iid is parsed from it once and returned by
   * getIID.
   */
  public static final String INTERFACE_IDENTIFIER = "{EAB22AC1-30C1-11CF-A7EB-0000C05BAE0B}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWebBrowserImpl()
  {
  }

  /**
   * Protected so clone can wrap an existing instance; subclasses reach it through their own
   * constructors.
   */
  protected IWebBrowserImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWebBrowserImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public IWebBrowserImpl(CLSID clsid, ClsCtx ctx) throws ComException
  {
    super(clsid, ctx);
  }

  public IWebBrowserImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx ctx)
      throws ComException
  {
    super(clsid, outerUnknown, ctx);
  }

  /**
   * Parameterless commands are invoked by name with an empty argument array and no result;
   * GoForward, GoHome, GoSearch, Refresh and Stop follow the same pattern.
   */
  public void goBack() throws ComException
  {
    Automation.invokeDispatch(this, "GoBack",
        new Parameter[0], Void.TYPE);
  }

  public void goForward() throws ComException
  {
    Automation.invokeDispatch(this, "GoForward",
        new Parameter[0], Void.TYPE);
  }

  public void goHome() throws ComException
  {
    Automation.invokeDispatch(this, "GoHome",
        new Parameter[0], Void.TYPE);
  }

  public void goSearch() throws ComException
  {
    Automation.invokeDispatch(this, "GoSearch",
        new Parameter[0], Void.TYPE);
  }

  /**
   * Each optional Variant is passed by reference through a constant Pointer and the URL by value;
   * any null argument, URL included, becomes a null pointer.
   */
  public void navigate(BStr URL, Variant Flags, Variant TargetFrameName, Variant PostData, Variant Headers) throws ComException
  {
    Automation.invokeDispatch(this, "Navigate",
        new Parameter[] { URL == null ? PTR_NULL : URL,
            Flags == null ? PTR_NULL : new Pointer.Const(Flags),
            TargetFrameName == null ? PTR_NULL : new Pointer.Const(TargetFrameName),
            PostData == null ? PTR_NULL : new Pointer.Const(PostData),
            Headers == null ? PTR_NULL : new Pointer.Const(Headers) }, Void.TYPE);
  }

  /**
   * Fills the four optional Navigate arguments by position, using an unspecified-parameter Variant
   * wherever the array is too short. For example, a two-element array supplies Flags and
   * TargetFrameName and leaves PostData and Headers unspecified; a null or empty array leaves all
   * four unspecified, and elements past the fourth are ignored. Elements are passed directly, not
   * wrapped in a Pointer as in the five-argument overload.
   */
  public void navigate(BStr URL, Variant[] unionParameters) throws ComException
  {
    Automation.invokeDispatch(this, "Navigate",
        new Parameter[] { URL == null ? PTR_NULL : URL,
            unionParameters == null || unionParameters.length <= 0 ? Variant.createUnspecifiedParameter() : unionParameters[0],
            unionParameters == null || unionParameters.length <= 1 ? Variant.createUnspecifiedParameter() : unionParameters[1],
            unionParameters == null || unionParameters.length <= 2 ? Variant.createUnspecifiedParameter() : unionParameters[2],
            unionParameters == null || unionParameters.length <= 3 ? Variant.createUnspecifiedParameter() : unionParameters[3] }, Void.TYPE);

  }

  /**
   * Gives the same arguments as the array overload with a null array: only the URL is supplied.
   */
  public void navigate(BStr URL) throws ComException
  {
    Automation.invokeDispatch(this, "Navigate",
        new Parameter[] { URL == null ? PTR_NULL : URL,
            Variant.createUnspecifiedParameter(),
            Variant.createUnspecifiedParameter(),
            Variant.createUnspecifiedParameter(),
            Variant.createUnspecifiedParameter() }, Void.TYPE);
  }

  public void refresh() throws ComException
  {
    Automation.invokeDispatch(this, "Refresh",
        new Parameter[0], Void.TYPE);
  }

  /**
   * The level is passed by reference, or as a null pointer when null; the overload below sends an
   * unspecified parameter instead.
   */
  public void refresh2(Variant Level) throws ComException
  {
    Automation.invokeDispatch(this, "Refresh2",
        new Parameter[] { Level == null ? PTR_NULL : new Pointer.Const(Level) }, Void.TYPE);
  }

  public void refresh2() throws ComException
  {
    Automation.invokeDispatch(this, "Refresh2",
        new Parameter[] { Variant.createUnspecifiedParameter() }, Void.TYPE);
  }

  public void stop() throws ComException
  {
    Automation.invokeDispatch(this, "Stop",
        new Parameter[0], Void.TYPE);
  }

  /**
   * Object-valued properties are requested as IDispatchImpl and returned through the IDispatch
   * interface.
   */
  public IDispatch getApplication() throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Application",
        new Parameter[0], IDispatchImpl.class);
  }

  public IDispatch getParent() throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Parent",
        new Parameter[0], IDispatchImpl.class);
  }

  public IDispatch getContainer() throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Container",
        new Parameter[0], IDispatchImpl.class);
  }

  public IDispatch getDocument() throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Document",
        new Parameter[0], IDispatchImpl.class);
  }

  /**
   * TopLevelContainer, Type, LocationName, LocationURL and Busy have only getters in this class.
   */
  public VariantBool getTopLevelContainer() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "TopLevelContainer",
        new Parameter[0], VariantBool.class);
  }

  public BStr getType() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Type",
        new Parameter[0], BStr.class);
  }

  /**
   * Position and size are 32-bit integers; each setter passes its argument unchanged, so a null
   * value is not mapped to a null pointer as string arguments are.
   */
  public Int32 getLeft() throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "Left",
        new Parameter[0], Int32.class);
  }

  public void setLeft(Int32 value) throws ComException
  {
    Automation.setDispatchProperty(this, "Left",
        new Parameter[] { value });
  }

  public Int32 getTop() throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "Top",
        new Parameter[0], Int32.class);
  }

  public void setTop(Int32 value) throws ComException
  {
    Automation.setDispatchProperty(this, "Top",
        new Parameter[] { value });
  }

  public Int32 getWidth() throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "Width",
        new Parameter[0], Int32.class);
  }

  public void setWidth(Int32 value) throws ComException
  {
    Automation.setDispatchProperty(this, "Width",
        new Parameter[] { value });
  }

  public Int32 getHeight() throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "Height",
        new Parameter[0], Int32.class);
  }

  public void setHeight(Int32 value) throws ComException
  {
    Automation.setDispatchProperty(this, "Height",
        new Parameter[] { value });
  }

  public BStr getLocationName() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "LocationName",
        new Parameter[0], BStr.class);
  }

  public BStr getLocationURL() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "LocationURL",
        new Parameter[0], BStr.class);
  }

  public VariantBool getBusy() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Busy",
        new Parameter[0], VariantBool.class);
  }

  /**
   * Subclasses override this to report their own interface identifier.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Copies through the protected constructor; IWebBrowserAppImpl overrides this so that cloning it
   * does not produce an instance of this base class.
   */
  @Override
  public Object clone()
  {
    return new IWebBrowserImpl(this);
  }
}
