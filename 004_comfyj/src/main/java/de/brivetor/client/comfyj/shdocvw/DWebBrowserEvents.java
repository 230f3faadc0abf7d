package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Older browser event dispinterface. The DISPIDs are fixed values from the type library; the frame
 * events start at 0xc8 and 0xcc is not followed by 0xca or 0xcb here.
 */
public interface DWebBrowserEvents extends IDispatch {

  String INTERFACE_IDENTIFIER = "{EAB22AC2-30C1-11CF-A7EB-0000C05BAE0B}";

  /**
   * Fired before navigation occurs in the given object (on either a window or
   * frameset element). The processing of this event can be canceled, which
   * will prevent navigation from occurring.
   */
  public final int DISPID_beforeNavigate = 0x00000064;

  /**
   * Fired when the document being navigated to becomes visible and enters the
   * navigation stack.
   */
  public final int DISPID_navigateComplete = 0x00000065;

  /**
   * Fired when the status bar text of the object has changed.
   */
  public final int DISPID_statusTextChange = 0x00000066;

  /**
   * Fired when the application is about to quit.
   */
  public final int DISPID_quit = 0x00000067;

  /**
   * Fired when a download finishes.
   */
  public final int DISPID_downloadComplete = 0x00000068;

  /**
   * Fired when the enabled state of a command changes.
   */
  public final int DISPID_commandStateChange = 0x00000069;

  /**
   * Fired when a download begins. See also the DownloadComplete event.
   */
  public final int DISPID_downloadBegin = 0x0000006a;

  /**
   * Fired as WebBrowser control is navigating to an URL in a new window.
   */
  public final int DISPID_newWindow = 0x0000006b;

  /**
   * On the WebBrowser Control, fired when downloading of any resources under a
   * document makes any progress.
   */
  public final int DISPID_progressChange = 0x0000006c;

  /**
   * Fired when the window is to be repositioned.
   */
  public final int DISPID_windowMove = 0x0000006d;

  /**
   * Fired when the window is to be resized.
   */
  public final int DISPID_windowResize = 0x0000006e;

  /**
   * Fired when the window is to be activated.
   */
  public final int DISPID_windowActivate = 0x0000006f;

  /**
   * Fired when a property of the object changes.
   */
  public final int DISPID_propertyChange = 0x00000070;

  /**
   * Fired when the title changes for a particular document.
   */
  public final int DISPID_titleChange = 0x00000071;

  /**
   * Same as BeforeNavigate only for a frame.
   */
  public final int DISPID_frameBeforeNavigate = 0x000000c8;

  /**
   * Same as NavigateComplete only for a frame.
   */
  public final int DISPID_frameNavigateComplete = 0x000000c9;

  /**
   * Same as NewWindow only for a frame.
   */
  public final int DISPID_frameNewWindow = 0x000000cc;

  /**
   * Event for BeforeNavigate.
   *
   * @param url                   Pointer to a bstr containing the URL navigated to.
   * @param flags                 Pointer to long containing additional flags
   * @param targetFrameName       Pointer to bstr containing the frame of the URL
   *                              upon which to navigate.
   * @param postDataPointerToPost Pointer to SafeArray of bytes containing the
   *                              data passed to the server as POST.
   * @param headers               Pointer to a bstr containing the http
   *                              method/headers used for a push
   * @param cancelPointer         Pointer to a variant to optionally cancel the
   *                              navigate operation.
   */
  public void beforeNavigate(BStr url,
                             Int32 flags,
                             BStr targetFrameName,
                             Variant postDataPointerToPost,
                             BStr headers,
                             VariantBool cancelPointer);

  /**
   * Occurs when the document being navigated to becomes visible and enters the
   * navigation stack.
   *
   * @param url the URL navigated to.
   */
  public void navigateComplete(BStr url);

  /**
   * Occurs when the status bar text of the object has changed.
   *
   * @param text The new status bar text.
   */
  public void statusTextChange(BStr text);

  /**
   * On the WebBrowser Control, fired when downloading of any resources under a
   * document makes any progress.
   */
  public void progressChange(Int32 progress, Int32 progressMax);

  /**
   * Fired when a download finishes.
   */
  public void downloadComplete();

  /**
   * Fired when the enabled state of a command changes.
   */
  public void commandStateChange(Int32 command, VariantBool enabled);

  /**
   * Fired when a download begins. See also the DownloadComplete event.
   */
  public void downloadBegin();

  /**
   * Occurs when WebBrowser is navigating to a URL in a new window.
   *
   * @param url                   Pointer to a bstr containing the URL navigated to.
   * @param flags                 [in, ref] Pointer to long containing additional flags
   * @param targetFrameName       Pointer to bstr containing the frame of the URL
   *                              upon which to navigate.
   * @param postDataPointerToPost Pointer to SafeArray of bytes containing the
   *                              data passed to the server as POST.
   * @param headers               Pointer to a bstr containing the http
   *                              method/headers used for a push
   * @param cancelPointer         Pointer to optional cancel of the navigate
   *                              operation.
   */
  public void newWindow(BStr url,
                        Int32 flags,
                        BStr targetFrameName,
                        Variant postDataPointerToPost,
                        BStr headers,
                        VariantBool cancelPointer);

  /**
   * Fired as WebBrowser control is changing the title of a particular
   * document.
   */
  public void titleChange(BStr text);

  /**
   * Same as BeforeNavigate only for a frame.
   */
  public void frameBeforeNavigate(BStr url,
                                  Int32 flags,
                                  BStr targetFrameName,
                                  Variant postDataPointerToPost,
                                  BStr headers,
                                  VariantBool cancelPointer);

  /**
   * Same as NavigateComplete only for a frame.
   */
  public void frameNavigateComplete(BStr url);

  /**
   * Same as NewWindow only for a frame.
   */
  public void frameNewWindow(BStr url,
                             Int32 flags,
                             BStr targetFrameName,
                             Variant postDataPointerToPost,
                             BStr headers,
                             VariantBool processed);

  /**
   * Fired when the application is about to quit.
   */
  public void quit(VariantBool cancel);

  /**
   * Fired when window to be repositioned.
   */
  public void windowMove();

  /**
   * Fired when window to be resized.
   */
  public void windowResize();

  /**
   * Fired when window to be activated.
   */
  public void windowActivate();

  /**
   * Fired when a property of the object changes.
   */
  public void propertyChange(BStr szProperty);

}
