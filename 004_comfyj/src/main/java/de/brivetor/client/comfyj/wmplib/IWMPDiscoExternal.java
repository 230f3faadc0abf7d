package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPDiscoExternal, implemented by IWMPDiscoExternalImpl.
 * GUID = {A915CEA2-72DF-41E1-A576-EF0BAE5E5169}.
 */
public interface IWMPDiscoExternal extends IWMPSubscriptionServiceExternal
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{A915CEA2-72DF-41E1-A576-EF0BAE5E5169}";
  /**
   * Method attemptLogin
   */
  public void attemptLogin() throws ComException;
  /**
   * Method changeView
   */
  public void changeView(BStr view, BStr viewtype, BStr viewParameters, BStr filterVal) throws ComException;
  /**
   * Method changeViewOnlineList
   */
  public void changeViewOnlineList(BStr view, BStr viewtype, BStr viewParameters, BStr filterVal, BStr onlinelisttype, BStr serviceid) throws ComException;
  /**
   * Method cancelNavigate
   */
  public void cancelNavigate() throws ComException;
  /**
   * Method showPopup
   */
  public void showPopup(Int32 reason, BStr data) throws ComException;
  /**
   * Method addToBasket
   */
  public void addToBasket(BStr type, BStr id) throws ComException;
  /**
   * Method play
   */
  public void play(BStr type, BStr id) throws ComException;
  /**
   * Method download
   */
  public void download(BStr type, BStr id) throws ComException;
  /**
   * Method buy
   */
  public void buy(BStr type, BStr id) throws ComException;
  /**
   * Method saveCurrentViewToLibrary
   */
  public void saveCurrentViewToLibrary(BStr name, VariantBool isApplicationFormat) throws ComException;
  /**
   * Method authenticate
   */
  public void authenticate(Int32 flags) throws ComException;
  /**
   * Method sendMessage
   */
  public void sendMessage(BStr to, BStr subject) throws ComException;
  /**
   * Property onLoginChange
   */
  public void setOnLoginChange(IDispatch onLoginChange) throws ComException;
  /**
   * Property userLoggedIn
   */
  public VariantBool getUserLoggedIn() throws ComException;
  /**
   * Property accountType
   */
  public BStr getAccountType() throws ComException;
  /**
   * Property onViewChange
   */
  public void setOnViewChange(IDispatch onViewChange) throws ComException;
  /**
   * Property libraryLocationType
   */
  public BStr getLibraryLocationType() throws ComException;
  /**
   * Property libraryLocationID
   */
  public BStr getLibraryLocationID() throws ComException;
  /**
   * Property selectedItemType
   */
  public BStr getSelectedItemType() throws ComException;
  /**
   * Property selectedItemID
   */
  public BStr getSelectedItemID() throws ComException;
  /**
   * Property filter
   */
  public BStr getFilter() throws ComException;
  /**
   * Property task
   */
  public BStr getTask() throws ComException;
  /**
   * Property viewParameters
   */
  public BStr getViewParameters() throws ComException;
  /**
   * Property basketTitle
   */
  public BStr getBasketTitle() throws ComException;
  /**
   * Property onSendMessageComplete
   */
  public void setOnSendMessageComplete(IDispatch spOnSendMessageComplete) throws ComException;
  /**
   * Property ignoreIEHistory
   */
  public void setIgnoreIEHistory(VariantBool fIgnore) throws ComException;
  /**
   * Property pluginRunning
   */
  public VariantBool getPluginRunning() throws ComException;
  /**
   * Property templateBeingDisplayedInLocalLibrary
   */
  public VariantBool getTemplateBeingDisplayedInLocalLibrary() throws ComException;
  /**
   * Property onChangeViewError
   */
  public void setOnChangeViewError(IDispatch onChangeViewError) throws ComException;
  /**
   * Property onChangeViewOnlineListError
   */
  public void setOnChangeViewOnlineListError(IDispatch onChangeViewOnlineList) throws ComException;
}
