package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * Event dispinterface. The DISPID constants identify each event on dispatch, so they must stay
 * paired with the matching methods.
 */
public interface DShellNameSpaceEvents extends IDispatch {

  String INTERFACE_IDENTIFIER = "{55136806-B2DE-11D1-B9F2-00A0C98BC547}";

  public final int DISPID_favoritesSelectionChange = 0x00000001;

  public final int DISPID_selectionChange = 0x00000002;

  public final int DISPID_doubleClick = 0x00000003;

  public final int DISPID_initialized = 0x00000004;

  /**
   * Fired when the selection in the favorites tree changes.
   */
  public void favoritesSelectionChange(Int32 cItems,
                                       Int32 hItem,
                                       BStr strName,
                                       BStr strUrl,
                                       Int32 cVisits,
                                       BStr strDate,
                                       Int32 fAvailableOffline);

  /**
   * Fired when the selection changes.
   */
  public void selectionChange();

  /**
   * Fired when an item is double-clicked.
   */
  public void doubleClick();

  /**
   * Fired when the control has been initialized.
   */
  public void initialized();

}
