package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Automation interface IWMPBrandDispatch, implemented by IWMPBrandDispatchImpl.
 * GUID = {98BB02D4-ED74-43CC-AD6A-45888F2E0DCC}.
 */
public interface IWMPBrandDispatch extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{98BB02D4-ED74-43CC-AD6A-45888F2E0DCC}";
  /**
   * Method setNavigateProps
   */
  public void setNavigateProps(BStr bstrItemData, Int32 lNavigateDispid, BStr bstrNavigateParams) throws ComException;
  /**
   * Method getMediaParams
   */
  public BStr getMediaParams(IUnknown disp, BStr bstrItemData) throws ComException;
  /**
   * Property fullServiceName
   */
  public BStr getFullServiceName() throws ComException;
  /**
   * Property friendlyName
   */
  public BStr getFriendlyName() throws ComException;
  /**
   * Property guideButtonText
   */
  public BStr getGuideButtonText() throws ComException;
  /**
   * Property guideButtonTip
   */
  public BStr getGuideButtonTip() throws ComException;
  /**
   * Property guideMenuText
   */
  public BStr getGuideMenuText() throws ComException;
  /**
   * Property guideAccText
   */
  public BStr getGuideAccText() throws ComException;
  /**
   * Property task1ButtonText
   */
  public BStr getTask1ButtonText() throws ComException;
  /**
   * Property task1ButtonTip
   */
  public BStr getTask1ButtonTip() throws ComException;
  /**
   * Property task1MenuText
   */
  public BStr getTask1MenuText() throws ComException;
  /**
   * Property task1AccText
   */
  public BStr getTask1AccText() throws ComException;
  /**
   * Property guideUrl
   */
  public BStr getGuideUrl() throws ComException;
  /**
   * Property task1Url
   */
  public BStr getTask1Url() throws ComException;
  /**
   * Property imageLargeUrl
   */
  public BStr getImageLargeUrl() throws ComException;
  /**
   * Property imageSmallUrl
   */
  public BStr getImageSmallUrl() throws ComException;
  /**
   * Property imageMenuUrl
   */
  public BStr getImageMenuUrl() throws ComException;
  /**
   * Property infoCenterUrl
   */
  public BStr getInfoCenterUrl() throws ComException;
  /**
   * Property albumInfoUrl
   */
  public BStr getAlbumInfoUrl() throws ComException;
  /**
   * Property buyCDUrl
   */
  public BStr getBuyCDUrl() throws ComException;
  /**
   * Property htmlViewUrl
   */
  public BStr getHtmlViewUrl() throws ComException;
  /**
   * Property navigateUrl
   */
  public BStr getNavigateUrl() throws ComException;
  /**
   * Property cookieUrl
   */
  public BStr getCookieUrl() throws ComException;
  /**
   * Property downloadStatusUrl
   */
  public BStr getDownloadStatusUrl() throws ComException;
  /**
   * Property colorPlayer
   */
  public BStr getColorPlayer() throws ComException;
  /**
   * Property colorPlayerText
   */
  public BStr getColorPlayerText() throws ComException;
  /**
   * Property navigateDispid
   */
  public Int32 getNavigateDispid() throws ComException;
  /**
   * Property navigateParams
   */
  public BStr getNavigateParams() throws ComException;
  /**
   * Property navigatePane
   */
  public BStr getNavigatePane() throws ComException;
  /**
   * Property selectedPane
   */
  public BStr getSelectedPane() throws ComException;
  /**
   * Property selectedPane
   */
  public void setSelectedPane(BStr prop) throws ComException;
  /**
   * Property selectedTask
   */
  public void setSelectedTask(Int32 prop) throws ComException;
  /**
   * Property contentPartnerSelected
   */
  public VariantBool getContentPartnerSelected() throws ComException;
}
