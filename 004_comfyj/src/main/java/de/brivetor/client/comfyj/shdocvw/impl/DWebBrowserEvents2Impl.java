/*
 * Wraps a COM object behind the DWebBrowserEvents2 dispatch interface and lets Java code fire each
 * of its events by member name. Every event method packs its arguments into a Parameter array in
 * the interface's order. It hands that array to Automation.invokeDispatch with Void.TYPE, so
 * nothing comes back. A null object argument becomes PTR_NULL so each slot keeps its position.
 * Arguments such as cancel flags and most Variants are wrapped in a Pointer and passed by
 * reference. Instances hold no state of their own beyond the interface identifier that all of them
 * share.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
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

import de.brivetor.client.comfyj.shdocvw.DWebBrowserEvents2;

public class DWebBrowserEvents2Impl extends IDispatchImpl implements DWebBrowserEvents2
{
  /**
   * Interface identifier in registry GUID form; it is parsed once into _iid, so changing it
   * changes what getIID reports for every instance.
   */
  public static final String INTERFACE_IDENTIFIER = "{34A715A0-6587-11D0-924A-0020AFC7AC4D}";

  /**
   * Created when the class loads and shared by all instances; getIID returns this same object on
   * every call.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public DWebBrowserEvents2Impl()
  {
  }

  /**
   * clone relies on this overload to build a copy from an existing wrapper.
   */
  protected DWebBrowserEvents2Impl(IUnknownImpl comObject)
      throws ComException
  {
    super(comObject);
  }

  public DWebBrowserEvents2Impl(IUnknown comObject)
      throws ComException
  {
    super(comObject);
  }

  /**
   * Creates a new COM object of the given class in the given context; a ComException from creation
   * propagates to the caller.
   */
  public DWebBrowserEvents2Impl(CLSID clsid, ClsCtx clsCtx)
      throws ComException
  {
    super(clsid, clsCtx);
  }

  /**
   * Same as the two-argument form, but au is also handed through to the superclass unchanged.
   */
  public DWebBrowserEvents2Impl(CLSID clsid,
      IUnknownImpl au,
      ClsCtx clsCtx)
      throws ComException
  {
    super(clsid, au, clsCtx);
  }

  /**
   * A null text is sent as PTR_NULL rather than leaving a Java null in the array, so the
   * one-argument call keeps the same shape.
   */
  public void statusTextChange(BStr text)
  {
    Automation.invokeDispatch(this,
        "StatusTextChange",
        new Parameter[] {
          text == null ? PTR_NULL : text },
        Void.TYPE);
  }

  /**
   * Both counts go by value with no null mapping, unlike the string and object arguments elsewhere
   * in this class.
   */
  public void progressChange(Int32 progress, Int32 progressMax)
  {
    Automation.invokeDispatch(this,
        "ProgressChange",
        new Parameter[] {
          progress,
          progressMax },
        Void.TYPE);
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

  /**
   * Events without data still pass an empty array, not null, so invokeDispatch sees zero
   * arguments.
   */
  public void downloadBegin()
  {
    Automation.invokeDispatch(this, "DownloadBegin", new Parameter[0], Void.TYPE);
  }

  public void downloadComplete()
  {
    Automation.invokeDispatch(this, "DownloadComplete", new Parameter[0], Void.TYPE);
  }

  public void titleChange(BStr text)
  {
    Automation.invokeDispatch(this,
        "TitleChange",
        new Parameter[] {
          text == null ? PTR_NULL : text },
        Void.TYPE);
  }

  public void propertyChange(BStr text)
  {
    Automation.invokeDispatch(this,
        "PropertyChange",
        new Parameter[] {
          text == null ? PTR_NULL : text },
        Void.TYPE);
  }

  /**
   * Every argument after dispatch is wrapped in a Pointer, so the receiver gets each Variant and
   * the cancel flag by reference; dispatch itself goes by value as a Parameter. Example: with url
   * and headers null the array still holds seven entries, with PTR_NULL in the second and sixth
   * slots.
   */
  public void beforeNavigate2(IDispatch dispatch,
      Variant url,
      Variant flags,
      Variant targetFrameName,
      Variant postData,
      Variant headers,
      VariantBool cancel)
  {
    Automation.invokeDispatch(this,
        "BeforeNavigate2",
        new Parameter[] {
          dispatch == null ? PTR_NULL : (Parameter) dispatch,
          url == null ? PTR_NULL : new Pointer(url),
          flags == null ? PTR_NULL : new Pointer(flags),
          targetFrameName == null ? PTR_NULL : new Pointer(targetFrameName),
          postData == null ? PTR_NULL : new Pointer(postData),
          headers == null ? PTR_NULL : new Pointer(headers),
          cancel == null ? PTR_NULL : new Pointer(cancel) },
        Void.TYPE);
  }

  /**
   * Both arguments are passed by reference here, including the dispatch object, which is cast to
   * Parameter before being wrapped in a Pointer.
   */
  public void newWindow2(IDispatch dispatch, VariantBool cancel)
  {
    Automation.invokeDispatch(this,
        "NewWindow2",
        new Parameter[] {
          dispatch == null ? PTR_NULL : new Pointer((Parameter) dispatch),
          cancel == null ? PTR_NULL : new Pointer(cancel) },
        Void.TYPE);
  }

  /**
   * Object argument by value, url by reference; DocumentComplete below uses the same two-slot
   * layout.
   */
  public void navigateComplete2(IDispatch dispatch, Variant url)
  {
    Automation.invokeDispatch(this,
        "NavigateComplete2",
        new Parameter[] {
          dispatch == null ? PTR_NULL : (Parameter) dispatch,
          url == null ? PTR_NULL : new Pointer(url) },
        Void.TYPE);
  }

  public void documentComplete(IDispatch dispatch, Variant url)
  {
    Automation.invokeDispatch(this,
        "DocumentComplete",
        new Parameter[] {
          dispatch == null ? PTR_NULL : (Parameter) dispatch,
          url == null ? PTR_NULL : new Pointer(url) },
        Void.TYPE);
  }

  public void onQuit()
  {
    Automation.invokeDispatch(this, "OnQuit", new Parameter[0], Void.TYPE);
  }

  public void onVisible(VariantBool visible)
  {
    Automation.invokeDispatch(this, "OnVisible", new Parameter[] {
      visible }, Void.TYPE);
  }

  public void onToolBar(VariantBool toolBar)
  {
    Automation.invokeDispatch(this, "OnToolBar", new Parameter[] {
      toolBar }, Void.TYPE);
  }

  public void onMenuBar(VariantBool menuBar)
  {
    Automation.invokeDispatch(this, "OnMenuBar", new Parameter[] {
      menuBar }, Void.TYPE);
  }

  public void onStatusBar(VariantBool statusBar)
  {
    Automation.invokeDispatch(this, "OnStatusBar", new Parameter[] {
      statusBar }, Void.TYPE);
  }

  public void onFullScreen(VariantBool fullScreen)
  {
    Automation.invokeDispatch(this, "OnFullScreen", new Parameter[] {
      fullScreen }, Void.TYPE);
  }

  public void onTheaterMode(VariantBool theaterMode)
  {
    Automation.invokeDispatch(this, "OnTheaterMode", new Parameter[] {
      theaterMode }, Void.TYPE);
  }

  public void windowSetResizable(VariantBool resizable)
  {
    Automation.invokeDispatch(this, "WindowSetResizable", new Parameter[] {
      resizable }, Void.TYPE);
  }

  public void windowSetLeft(Int32 left)
  {
    Automation.invokeDispatch(this, "WindowSetLeft", new Parameter[] {
      left }, Void.TYPE);
  }

  public void windowSetTop(Int32 top)
  {
    Automation.invokeDispatch(this, "WindowSetTop", new Parameter[] {
      top }, Void.TYPE);
  }

  public void windowSetWidth(Int32 width)
  {
    Automation.invokeDispatch(this, "WindowSetWidth", new Parameter[] {
      width }, Void.TYPE);
  }

  public void windowSetHeight(Int32 height)
  {
    Automation.invokeDispatch(this, "WindowSetHeight", new Parameter[] {
      height }, Void.TYPE);
  }

  /**
   * isChildWindow goes by value while cancel is passed by reference, and only cancel is mapped
   * from null to PTR_NULL.
   */
  public void windowClosing(VariantBool isChildWindow, VariantBool cancel)
  {
    Automation.invokeDispatch(this,
        "WindowClosing",
        new Parameter[] {
          isChildWindow,
          cancel == null ? PTR_NULL : new Pointer(cancel) },
        Void.TYPE);
  }

  /**
   * Both sizes are wrapped in Pointers and passed by reference, unlike the WindowSet methods,
   * which send their Int32 by value.
   */
  public void clientToHostWindow(Int32 cx, Int32 cy)
  {
    Automation.invokeDispatch(this,
        "ClientToHostWindow",
        new Parameter[] {
          cx == null ? PTR_NULL : new Pointer(cx),
          cy == null ? PTR_NULL : new Pointer(cy) },
        Void.TYPE);
  }

  public void setSecureLockIcon(Int32 secureLockIcon)
  {
    Automation.invokeDispatch(this, "SetSecureLockIcon", new Parameter[] {
      secureLockIcon }, Void.TYPE);
  }

  public void fileDownload(VariantBool activeDocument, VariantBool cancel)
  {
    Automation.invokeDispatch(this,
        "FileDownload",
        new Parameter[] {
          activeDocument,
          cancel == null ? PTR_NULL : new Pointer(cancel) },
        Void.TYPE);
  }

  /**
   * Same pattern as BeforeNavigate2 with fewer slots: dispatch by value, then four by-reference
   * arguments, with PTR_NULL for any null one.
   */
  public void navigateError(IDispatch dispatch,
      Variant url,
      Variant targetFrameName,
      Variant statusCode,
      VariantBool cancel)
  {
    Automation.invokeDispatch(this,
        "NavigateError",
        new Parameter[] {
          dispatch == null ? PTR_NULL : (Parameter) dispatch,
          url == null ? PTR_NULL : new Pointer(url),
          targetFrameName == null ? PTR_NULL : new Pointer(targetFrameName),
          statusCode == null ? PTR_NULL : new Pointer(statusCode),
          cancel == null ? PTR_NULL : new Pointer(cancel) },
        Void.TYPE);
  }

  public void printTemplateInstantiation(IDispatch dispatch)
  {
    Automation.invokeDispatch(this,
        "PrintTemplateInstantiation",
        new Parameter[] {
          dispatch == null ? PTR_NULL : (Parameter) dispatch },
        Void.TYPE);
  }

  public void printTemplateTeardown(IDispatch dispatch)
  {
    Automation.invokeDispatch(this,
        "PrintTemplateTeardown",
        new Parameter[] {
          dispatch == null ? PTR_NULL : (Parameter) dispatch },
        Void.TYPE);
  }

  public void updatePageStatus(IDispatch dispatch, Variant page, Variant progress)
  {
    Automation.invokeDispatch(this,
        "UpdatePageStatus",
        new Parameter[] {
          dispatch == null ? PTR_NULL : (Parameter) dispatch,
          page == null ? PTR_NULL : new Pointer(page),
          progress == null ? PTR_NULL : new Pointer(progress) },
        Void.TYPE);
  }

  public void privacyImpactedStateChange(VariantBool impacted)
  {
    Automation.invokeDispatch(this, "PrivacyImpactedStateChange", new Parameter[] {
      impacted }, Void.TYPE);
  }

  /**
   * Mixed passing: dispatch and cancel by reference, flags by value, and both BStr strings by
   * value with PTR_NULL for null; flags has no null mapping.
   */
  public void newWindow3(IDispatch dispatch,
      VariantBool cancel,
      UInt32 flags,
      BStr urlContext,
      BStr url)
  {
    Automation.invokeDispatch(this,
        "NewWindow3",
        new Parameter[] {
          dispatch == null ? PTR_NULL : new Pointer((Parameter) dispatch),
          cancel == null ? PTR_NULL : new Pointer(cancel),
          flags,
          urlContext == null ? PTR_NULL : urlContext,
          url == null ? PTR_NULL : url },
        Void.TYPE);
  }

  public void setPhishingFilterStatus(Int32 phishingFilterStatus)
  {
    Automation.invokeDispatch(this,
        "SetPhishingFilterStatus",
        new Parameter[] {
          phishingFilterStatus },
        Void.TYPE);
  }

  public void windowStateChanged(UInt32 windowState, UInt32 windowStateMask)
  {
    Automation.invokeDispatch(this,
        "WindowStateChanged",
        new Parameter[] {
          windowState,
          windowStateMask },
        Void.TYPE);
  }

  /**
   * causeFlag goes first by value, then the object by value, then cancel by reference.
   */
  public void newProcess(Int32 causeFlag, IDispatch dispatch, VariantBool cancel)
  {
    Automation.invokeDispatch(this,
        "NewProcess",
        new Parameter[] {
          causeFlag,
          dispatch == null ? PTR_NULL : (Parameter) dispatch,
          cancel == null ? PTR_NULL : new Pointer(cancel) },
        Void.TYPE);
  }

  /**
   * url is passed by reference and count by value, in that order.
   */
  public void thirdPartyUrlBlocked(Variant url, UInt32 count)
  {
    Automation.invokeDispatch(this, "ThirdPartyUrlBlocked", new Parameter[] {
      url == null ? PTR_NULL : new Pointer(url),
      count }, Void.TYPE);
  }

  /**
   * Four by-reference Variant URLs follow the object argument; each null one becomes PTR_NULL, so
   * the array always has five slots.
   */
  public void redirectXDomainBlocked(IDispatch dispatch,
      Variant startUrl,
      Variant redirectUrl,
      Variant crossDomainUrl,
      Variant url)
  {
    Automation.invokeDispatch(this,
        "RedirectXDomainBlocked",
        new Parameter[] {
          dispatch == null ? PTR_NULL : (Parameter) dispatch,
          startUrl == null ? PTR_NULL : new Pointer(startUrl),
          redirectUrl == null ? PTR_NULL : new Pointer(redirectUrl),
          crossDomainUrl == null ? PTR_NULL : new Pointer(crossDomainUrl),
          url == null ? PTR_NULL : new Pointer(url) },
        Void.TYPE);
  }

  public IID getIID()
  {
    return _iid;
  }

  /**
   * Builds a second wrapper from this one through the protected IUnknownImpl constructor, so the
   * copy reports the same interface identifier.
   */
  public Object clone()
  {
    return new DWebBrowserEvents2Impl(this);
  }
}
