package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IAppDispatch, implemented by IAppDispatchImpl.
 * GUID = {E41C88DD-2364-4FF7-A0F5-CA9859AF783F}.
 */
public interface IAppDispatch extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{E41C88DD-2364-4FF7-A0F5-CA9859AF783F}";
  /**
   * Method breadcrumbItemClick
   */
  public void breadcrumbItemClick(Int32 index) throws ComException;
  /**
   * Method gotoSkinMode
   */
  public void gotoSkinMode() throws ComException;
  /**
   * Method gotoPlayerMode
   */
  public void gotoPlayerMode() throws ComException;
  /**
   * Method gotoLibraryMode
   */
  public void gotoLibraryMode(Int32 index) throws ComException;
  /**
   * Method navigatePrevious
   */
  public void navigatePrevious() throws ComException;
  /**
   * Method navigateNext
   */
  public void navigateNext() throws ComException;
  /**
   * Method goFullScreen
   */
  public void goFullScreen() throws ComException;
  /**
   * Method serviceLogin
   */
  public void serviceLogin() throws ComException;
  /**
   * Method serviceLogout
   */
  public void serviceLogout() throws ComException;
  /**
   * Method navigateToAddress
   */
  public void navigateToAddress(BStr url) throws ComException;
  /**
   * Method adjustLeft
   */
  public void adjustLeft(Int32 adjust) throws ComException;
  /**
   * Method previous
   */
  public void previous() throws ComException;
  /**
   * Method configurePlugins
   */
  public void configurePlugins(Int32 flags) throws ComException;
  /**
   * Method getTimeString
   */
  public BStr getTimeString(DoubleFloat time) throws ComException;
  /**
   * Method setWindowPos
   */
  public void setWindowPos(Int32 x, Int32 y, Int32 cx, Int32 cy) throws ComException;
  /**
   * Method logData
   */
  public void logData(BStr bstrType, BStr bstrData) throws ComException;
  /**
   * Method navigateNamespace
   */
  public void navigateNamespace(BStr bstrNamespace) throws ComException;
  /**
   * Property titlebarVisible
   */
  public VariantBool getTitlebarVisible() throws ComException;
  /**
   * Property titlebarVisible
   */
  public void setTitlebarVisible(VariantBool value) throws ComException;
  /**
   * Property titlebarAutoHide
   */
  public VariantBool getTitlebarAutoHide() throws ComException;
  /**
   * Property titlebarAutoHide
   */
  public void setTitlebarAutoHide(VariantBool value) throws ComException;
  /**
   * Property currentTask
   */
  public BStr getCurrentTask() throws ComException;
  /**
   * Property currentTask
   */
  public void setCurrentTask(BStr value) throws ComException;
  /**
   * Property libraryBasketMode
   */
  public Int32 getLibraryBasketMode() throws ComException;
  /**
   * Property libraryBasketMode
   */
  public void setLibraryBasketMode(Int32 value) throws ComException;
  /**
   * Property libraryBasketWidth
   */
  public Int32 getLibraryBasketWidth() throws ComException;
  /**
   * Property breadcrumbItemCount
   */
  public Int32 getBreadcrumbItemCount() throws ComException;
  /**
   * Property breadcrumbItemName
   */
  public BStr getBreadcrumbItemName(Int32 index) throws ComException;
  /**
   * Property breadcrumbItemHasMenu
   */
  public VariantBool getBreadcrumbItemHasMenu(Int32 index) throws ComException;
  /**
   * Property settingsVisible
   */
  public VariantBool getSettingsVisible() throws ComException;
  /**
   * Property settingsVisible
   */
  public void setSettingsVisible(VariantBool value) throws ComException;
  /**
   * Property playlistVisible
   */
  public VariantBool getPlaylistVisible() throws ComException;
  /**
   * Property playlistVisible
   */
  public void setPlaylistVisible(VariantBool value) throws ComException;
  /**
   * Property fullScreenEnabled
   */
  public VariantBool getFullScreenEnabled() throws ComException;
  /**
   * Property serviceLoginVisible
   */
  public VariantBool getServiceLoginVisible() throws ComException;
  /**
   * Property serviceLoginSignedIn
   */
  public VariantBool getServiceLoginSignedIn() throws ComException;
  /**
   * Property serviceGetInfo
   */
  public Variant getServiceGetInfo(BStr bstrDescriptor) throws ComException;
  /**
   * Property navigatePreviousEnabled
   */
  public VariantBool getNavigatePreviousEnabled() throws ComException;
  /**
   * Property navigateNextEnabled
   */
  public VariantBool getNavigateNextEnabled() throws ComException;
  /**
   * Property glassEnabled
   */
  public VariantBool getGlassEnabled() throws ComException;
  /**
   * Property inVistaPlus
   */
  public VariantBool getInVistaPlus() throws ComException;
  /**
   * Property taskbarVisible
   */
  public VariantBool getTaskbarVisible() throws ComException;
  /**
   * Property taskbarVisible
   */
  public void setTaskbarVisible(VariantBool value) throws ComException;
  /**
   * Property dPI
   */
  public Int32 getDPI() throws ComException;
  /**
   * Property previousEnabled
   */
  public VariantBool getPreviousEnabled() throws ComException;
  /**
   * Property playLibraryItemEnabled
   */
  public VariantBool getPlayLibraryItemEnabled() throws ComException;
  /**
   * Property titlebarCurrentlyVisible
   */
  public VariantBool getTitlebarCurrentlyVisible() throws ComException;
  /**
   * Property menubarCurrentlyVisible
   */
  public VariantBool getMenubarCurrentlyVisible() throws ComException;
  /**
   * Property bgPluginRunning
   */
  public VariantBool getBgPluginRunning() throws ComException;
  /**
   * Property maximized
   */
  public VariantBool getMaximized() throws ComException;
  /**
   * Property top
   */
  public Int32 getTop() throws ComException;
  /**
   * Property top
   */
  public void setTop(Int32 value) throws ComException;
  /**
   * Property left
   */
  public Int32 getLeft() throws ComException;
  /**
   * Property left
   */
  public void setLeft(Int32 value) throws ComException;
  /**
   * Property width
   */
  public Int32 getWidth() throws ComException;
  /**
   * Property width
   */
  public void setWidth(Int32 value) throws ComException;
  /**
   * Property height
   */
  public Int32 getHeight() throws ComException;
  /**
   * Property height
   */
  public void setHeight(Int32 value) throws ComException;
  /**
   * Property powerPersonality
   */
  public BStr getPowerPersonality() throws ComException;
  /**
   * Property exclusiveService
   */
  public BStr getExclusiveService() throws ComException;
  /**
   * Property windowText
   */
  public void setWindowText(BStr windowText) throws ComException;
}
