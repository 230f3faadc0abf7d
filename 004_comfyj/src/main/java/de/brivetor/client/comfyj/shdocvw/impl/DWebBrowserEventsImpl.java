/*
 * Wraps a COM object behind the older DWebBrowserEvents dispatch interface and fires its events
 * from Java by member name through Automation.invokeDispatch. Every call passes Void.TYPE, so
 * nothing is returned. Argument arrays follow the interface order, and null strings and objects
 * become PTR_NULL so positions stay fixed. Strings and Int32 flags travel by value. The post data
 * Variant and the cancel or processed flag are wrapped in a Pointer and passed by reference. Apart
 * from the shared interface identifier, instances hold no state.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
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

import de.brivetor.client.comfyj.shdocvw.DWebBrowserEvents;

public class DWebBrowserEventsImpl extends IDispatchImpl implements DWebBrowserEvents
{
  /**
   * Parsed once into _iid at class load; getIID hands out that single shared IID.
   */
  public static final String INTERFACE_IDENTIFIER = "{EAB22AC2-30C1-11CF-A7EB-0000C05BAE0B}";

  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public DWebBrowserEventsImpl()
  {
  }

  /**
   * clone uses this overload to copy an existing wrapper.
   */
  protected DWebBrowserEventsImpl(IUnknownImpl comObject)
      throws ComException
  {
    super(comObject);
  }

  public DWebBrowserEventsImpl(IUnknown comObject)
      throws ComException
  {
    super(comObject);
  }

  public DWebBrowserEventsImpl(CLSID clsid, ClsCtx clsCtx)
      throws ComException
  {
    super(clsid, clsCtx);
  }

  /**
   * Like the two-argument form, with au passed through to the superclass unchanged.
   */
  public DWebBrowserEventsImpl(CLSID clsid,
      IUnknownImpl au,
      ClsCtx clsCtx)
      throws ComException
  {
    super(clsid, au, clsCtx);
  }

  /**
   * Six slots in a fixed order; for example, a call with only url and flags set sends url, flags,
   * then PTR_NULL four times.
   */
  public void beforeNavigate(BStr url,
      Int32 flags,
      BStr targetFrameName,
      Variant postData,
      BStr headers,
      VariantBool cancel)
  {
    Automation.invokeDispatch(this,
        "BeforeNavigate",
        new Parameter[] {
          url == null ? PTR_NULL : url,
          flags,
          targetFrameName == null ? PTR_NULL : targetFrameName,
          postData == null ? PTR_NULL : new Pointer(postData),
          headers == null ? PTR_NULL : headers,
          cancel == null ? PTR_NULL : new Pointer(cancel) },
        Void.TYPE);
  }

  /**
   * A null url becomes PTR_NULL so the member still receives one argument.
   */
  public void navigateComplete(BStr url)
  {
    Automation.invokeDispatch(this,
        "NavigateComplete",
        new Parameter[] {
          url == null ? PTR_NULL : url },
        Void.TYPE);
  }

  public void statusTextChange(BStr text)
  {
    Automation.invokeDispatch(this,
        "StatusTextChange",
        new Parameter[] {
          text == null ? PTR_NULL : text },
        Void.TYPE);
  }

  public void progressChange(Int32 progress, Int32 progressMax)
  {
    Automation.invokeDispatch(this,
        "ProgressChange",
        new Parameter[] {
          progress,
          progressMax },
        Void.TYPE);
  }

  /**
   * Empty Parameter array: the member receives no arguments and returns nothing.
   */
  public void downloadComplete()
  {
    Automation.invokeDispatch(this, "DownloadComplete", new Parameter[0], Void.TYPE);
  }

  public void commandStateChange(Int32 command, VariantBool enable)
  {
    Automation.invokeDispatch(this,
        "CommandStateChange",
        new Parameter[] {
          command,
          enable },
        Void.TYPE);
  }

  public void downloadBegin()
  {
    Automation.invokeDispatch(this, "DownloadBegin", new Parameter[0], Void.TYPE);
  }

  /**
   * Same six-slot layout as beforeNavigate, with the last by-reference flag named processed
   * instead of cancel; frameNewWindow below matches it.
   */
  public void newWindow(BStr url,
      Int32 flags,
      BStr targetFrameName,
      Variant postData,
      BStr headers,
      VariantBool processed)
  {
    Automation.invokeDispatch(this,
        "NewWindow",
        new Parameter[] {
          url == null ? PTR_NULL : url,
          flags,
          targetFrameName == null ? PTR_NULL : targetFrameName,
          postData == null ? PTR_NULL : new Pointer(postData),
          headers == null ? PTR_NULL : headers,
          processed == null ? PTR_NULL : new Pointer(processed) },
        Void.TYPE);
  }

  public void titleChange(BStr text)
  {
    Automation.invokeDispatch(this,
        "TitleChange",
        new Parameter[] {
          text == null ? PTR_NULL : text },
        Void.TYPE);
  }

  /**
   * Same layout and null handling as beforeNavigate; only the member name sent differs.
   */
  public void frameBeforeNavigate(BStr url,
      Int32 flags,
      BStr targetFrameName,
      Variant postData,
      BStr headers,
      VariantBool cancel)
  {
    Automation.invokeDispatch(this,
        "FrameBeforeNavigate",
        new Parameter[] {
          url == null ? PTR_NULL : url,
          flags,
          targetFrameName == null ? PTR_NULL : targetFrameName,
          postData == null ? PTR_NULL : new Pointer(postData),
          headers == null ? PTR_NULL : headers,
          cancel == null ? PTR_NULL : new Pointer(cancel) },
        Void.TYPE);
  }

  public void frameNavigateComplete(BStr url)
  {
    Automation.invokeDispatch(this,
        "FrameNavigateComplete",
        new Parameter[] {
          url == null ? PTR_NULL : url },
        Void.TYPE);
  }

  public void frameNewWindow(BStr url,
      Int32 flags,
      BStr targetFrameName,
      Variant postData,
      BStr headers,
      VariantBool processed)
  {
    Automation.invokeDispatch(this,
        "FrameNewWindow",
        new Parameter[] {
          url == null ? PTR_NULL : url,
          flags,
          targetFrameName == null ? PTR_NULL : targetFrameName,
          postData == null ? PTR_NULL : new Pointer(postData),
          headers == null ? PTR_NULL : headers,
          processed == null ? PTR_NULL : new Pointer(processed) },
        Void.TYPE);
  }

  /**
   * The single cancel flag is passed by reference, or as PTR_NULL when null.
   */
  public void quit(VariantBool cancel)
  {
    Automation.invokeDispatch(this,
        "Quit",
        new Parameter[] {
          cancel == null ? PTR_NULL : new Pointer(cancel) },
        Void.TYPE);
  }

  public void windowMove()
  {
    Automation.invokeDispatch(this, "WindowMove", new Parameter[0], Void.TYPE);
  }

  public void windowResize()
  {
    Automation.invokeDispatch(this, "WindowResize", new Parameter[0], Void.TYPE);
  }

  public void windowActivate()
  {
    Automation.invokeDispatch(this, "WindowActivate", new Parameter[0], Void.TYPE);
  }

  public void propertyChange(BStr text)
  {
    Automation.invokeDispatch(this,
        "PropertyChange",
        new Parameter[] {
          text == null ? PTR_NULL : text },
        Void.TYPE);
  }

  public IID getIID()
  {
    return _iid;
  }

  /**
   * Copies through the protected constructor; the copy returns the same shared IID.
   */
  public Object clone()
  {
    return new DWebBrowserEventsImpl(this);
  }
}
