package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Newer browser event dispinterface. Several DISPIDs match DWebBrowserEvents, for example
 * statusTextChange at 0x66, so the two interfaces must not share one dispatch table; they are told
 * apart by the interface identifier.
 */
public interface DWebBrowserEvents2 extends IDispatch {
  String INTERFACE_IDENTIFIER = "{34A715A0-6587-11D0-924A-0020AFC7AC4D}";

  /**
   * Fired when the status bar text of the object has changed.
   */
  public final int DISPID_statusTextChange = 0x00000066;

  /**
   * Fired when a download finishes.
   */
  public final int DISPID_downloadComplete = 0x00000068;

  /**
   * Fired when the enabled state of a command changes.
   */
  public final int DISPID_commandStateChange = 0x00000069;


  /**
   * Fired when a download begins.
   */
  public final int DISPID_downloadBegin = 0x0000006a;


  /**
   * On the WebBrowser Control, fired when downloading of any resources under a
   * document makes any progress.
   */
  public final int DISPID_progressChange = 0x0000006c;


  /**
   * Fired when a property of the object changes.
   */
  public final int DISPID_propertyChange = 0x00000070;


  /**
   * Notifies the hosting object when a document's title changes.
   */
  public final int DISPID_titleChange = 0x00000071;


  /**
   * Fired when a print template has been instantiated.
   */
  public final int DISPID_printTemplateInstantiation = 0x000000e1;


  /**
   * Fired when a print template has been destroyed.
   */
  public final int DISPID_printTemplateTeardown = 0x000000e2;


  /**
   * Fired to update the status of a page being printed.
   */
  public final int DISPID_updatePageStatus = 0x000000e3;


  /**
   * Fired before navigation occurs in the given object.
   */
  public final int DISPID_beforeNavigate2 = 0x000000fa;


  /**
   * Fired when a new window is to be created.
   */
  public final int DISPID_newWindow2 = 0x000000fb;


  /**
   * Fired after a navigation to a link is completed.
   */
  public final int DISPID_navigateComplete2 = 0x000000fc;


  /**
   * Informs the hosting object that the browser is quitting.
   */
  public final int DISPID_onQuit = 0x000000fd;


  /**
   * Informs the hosting object that the status of the main window is
   * changing to visible or invisible.
   */
  public final int DISPID_onVisible = 0x000000fe;


  /**
   * Informs the hosting object that the ToolBar property has changed.
   */
  public final int DISPID_onToolBar = 0x000000ff;


  /**
   * Informs the hosting object that the MenuBar property has changed.
   */
  public final int DISPID_onMenuBar = 0x00000100;


  /**
   * Informs the hosting object that the status bar is changing to visible or
   * invisible.
   */
  public final int DISPID_onStatusBar = 0x00000101;


  /**
   * Informs the hosting object that the window is entering full-screen mode
   * or is returning to normal windowed (non-full-screen) mode.
   */
  public final int DISPID_onFullScreen = 0x00000102;


  /**
   * Fired when a document being navigated to reaches ReadyState_Complete.
   */
  public final int DISPID_documentComplete = 0x00000103;


  /**
   * Notifies the hosting object that the browser is in theater mode or is
   * returning to normal windowed (non theater mode).
   */
  public final int DISPID_onTheaterMode = 0x00000104;


  /**
   * Fired to indicate whether the host window should allow resizing.
   */
  public final int DISPID_windowSetResizable = 0x00000106;


  /**
   * Fired when the window is about to be closed by script.
   */
  public final int DISPID_windowClosing = 0x00000107;


  /**
   * Notifies the hosting object when the top-level window's left position
   * changes.
   */
  public final int DISPID_windowSetLeft = 0x00000108;


  /**
   * Notifies the hosting object when the top-level window's top position
   * changes.
   */
  public final int DISPID_windowSetTop = 0x00000109;


  /**
   * Notifies the hosting object when the top-level window's width changes.
   */
  public final int DISPID_windowSetWidth = 0x0000010a;


  /**
   * Notifies the hosting object when the top-level window's height changes.
   */
  public final int DISPID_windowSetHeight = 0x0000010b;


  /**
   * Notifies the hosting object to convert the client dimensions to host
   * window dimensions.
   */
  public final int DISPID_clientToHostWindow = 0x0000010c;


  /**
   * Indicates the security status of a page.
   * <p>
   * Description
   * <p>
   * lockIcon
   * <p>
   * Data type: long
   * <p>
   * LockIcon represents the state of the page loaded in the browser control or
   * control site:
   * </p>
   * <p>
   * secureLockIconUnsecure (0):  Page is not secure.
   * <p>
   * secureLockIconMixed (1):  Page contains both secure and non-secure
   * content; for example, the page contains 128-bit and 40-bit encrypted
   * items.
   * <p>
   * secureLockIconSecureUnknownBits   (2):  Unknown encryption on secure
   * connection.
   * <p>
   * secureLockIconSecure40Bit (3):  40-bit encryption on secure connection.
   * <p>
   * secureLockIconSecure56Bit (4):  56-bit encryption on secure connection.
   * <p>
   * secureLockIconSecureFortezza (5):  Fortezza encryption on secure connection.
   * <p>
   * secureLockIconSecure128Bit (6): 128-bit encryption on secure connection.
   * <p>
   * &nbsp;
   *
   * @see #setSecureLockIcon(Int32)
   */
  public final static int DISPID_setSecureLockIcon = 0x0000010d;


  /**
   * Fired to indicate that a file download is about to occur.
   */
  public final static int DISPID_fileDownload = 0x0000010e;


  /**
   * Fires when navigation to link fails.
   */
  public final static int DISPID_navigateError = 0x0000010f;


  /**
   * Fired when the privacy setting causes a change to a page's impact status.
   */
  public final static int DISPID_privacyImpactedStateChange = 0x00000110;


  /**
   * Fired to notify parent about a new Window being created.
   * The new WebBrowser window or URL moniker object will be exposed
   * to the top level frame through the ppDisp pointer.
   * If the newWindow3 handler passes another IDispatch back
   * through ppdisp, the host succeeds in creating a new window and
   * wishes to display it. In this case, the host can also set the Boolean
   * that is referenced by Cancel to TRUE, and the control will not create a
   * new host side window.
   */
  public final int DISPID_newWindow3 = 0x00000111;


  /**
   * Notifies the client application of the phishingfilter status of
   * url during document load.
   */
  public final static int DISPID_setPhishingFilterStatus = 0x0000011a;


  /**
   * Fired when the visibility state of the window changes; the client
   * application should re-evaluate its visibility.
   */
  public final static int DISPID_windowStateChanged = 0x0000011b;


  /**
   * Fired by WebOC in an Protected Mode process to allow the container
   * to initiate a new process and supply that process with the
   * processId of a Protected Mode process, which will be used as the broker.
   */
  public final static int DISPID_newProcess = 0x0000011c;


  /**
   * Fired by WebBrowserControl to notify the host when a URL from a
   * different domain than the current URL loads an image, and the image
   * is blocked by Protected Mode.
   */
  public final static int DISPID_thirdPartyUrlBlocked = 0x0000011d;


  /**
   * Fired when a cross-domain redirect is blocked.
   */
  public final static int DISPID_redirectXDomainBlocked = 0x0000011e;

  /**
   * Method parameters follow the dispatch parameter order of the matching DISPID constants above.
   */
  public void statusTextChange(BStr text);

  public void progressChange(Int32 progress, Int32 progressMax);

  public void commandStateChange(Int32 command, VariantBool enable);

  public void downloadBegin();

  public void downloadComplete();

  public void titleChange(BStr text);

  public void propertyChange(BStr szProperty);

  /**
   * Most arguments arrive as Variants and must be unwrapped before use. Setting cancel stops the
   * navigation.
   */
  public void beforeNavigate2(IDispatch dispatch,
                              Variant url,
                              Variant flags,
                              Variant targetFrameName,
                              Variant postData,
                              Variant headers,
                              VariantBool cancel);

  /**
   * Setting cancel prevents the new window from opening.
   */
  public void newWindow2(IDispatch dispatch, VariantBool cancel);

  public void navigateComplete2(IDispatch dispatch, Variant url);

  public void documentComplete(IDispatch dispatch, Variant url);

  public void onQuit();

  public void onVisible(VariantBool visible);

  public void onToolBar(VariantBool toolBar);

  public void onMenuBar(VariantBool menuBar);

  public void onStatusBar(VariantBool statusBar);

  public void onFullScreen(VariantBool fullScreen);

  public void onTheaterMode(VariantBool theaterMode);

  public void windowSetResizable(VariantBool resizable);

  public void windowSetLeft(Int32 left);

  public void windowSetTop(Int32 top);

  public void windowSetWidth(Int32 width);

  public void windowSetHeight(Int32 height);

  /**
   * Setting cancel keeps a window open that script is trying to close.
   */
  public void windowClosing(VariantBool isChildWindow, VariantBool cancel);

  public void clientToHostWindow(Int32 cx, Int32 cy);

  /**
   * The values 0 to 6 follow the table in the DISPID_setSecureLockIcon comment.
   */
  public void setSecureLockIcon(Int32 secureLockIcon);

  /**
   * Setting cancel stops the download.
   */
  public void fileDownload(VariantBool activeDocument, VariantBool cancel);

  /**
   * statusCode arrives as a Variant, and setting cancel suppresses the error handling.
   */
  public void navigateError(IDispatch dispatch,
                            Variant url,
                            Variant frame,
                            Variant statusCode,
                            VariantBool cancel);

  public void printTemplateInstantiation(IDispatch dispatch);

  public void printTemplateTeardown(IDispatch dispatch);

  public void updatePageStatus(IDispatch dispatch, Variant page, Variant done);

  public void privacyImpactedStateChange(VariantBool impacted);

  /**
   * flags is unsigned, and the second argument is again a cancel flag.
   */
  public void newWindow3(IDispatch dispatch,
                         VariantBool cancel,
                         UInt32 flags,
                         BStr urlContext,
                         BStr url);

  public void setPhishingFilterStatus(Int32 phishingFilterStatus);

  /**
   * Only the bits set in validFlagsMask carry meaning in windowStateFlags.
   */
  public void windowStateChanged(UInt32 windowStateFlags, UInt32 validFlagsMask);

  /**
   * A handler can stop the new process by setting cancel.
   */
  public void newProcess(Int32 cookie, IDispatch dispatch, VariantBool cancel);

  public void thirdPartyUrlBlocked(Variant url, UInt32 cookie);

  public void redirectXDomainBlocked(IDispatch dispatch,
                                     Variant startUrl,
                                     Variant redirectUrl,
                                     Variant frame,
                                     Variant statusCode);

}
