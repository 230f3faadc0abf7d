package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;

/**
 * Both events pass the cookie of the window concerned, so a revoke can be matched against an
 * earlier register by comparing the cookies.
 */
public interface DShellWindowsEvents extends IDispatch {
  String INTERFACE_IDENTIFIER = "{FE4106E0-399A-11D0-A48C-00A0C90A8F39}";

  public final int DISPID_windowRegistered = 0x000000c8;

  public final int DISPID_windowRevoked = 0x000000c9;


  /**
   * Fired when a new window is registered.
   */
  public void windowRegistered(Int32 lCookie);

  /**
   * Fired when a window is revoked.
   */
  public void windowRevoked(Int32 lCookie);


}
