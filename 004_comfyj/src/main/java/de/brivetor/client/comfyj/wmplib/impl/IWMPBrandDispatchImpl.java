/*
 * Wraps a large dispatch interface made up mostly of read-only string properties fetched by name
 * through Automation. These cover display texts for guide and task1 buttons and menus, a set of
 * URL properties, colors, and navigation and pane state. Two methods, setNavigateProps and
 * getMediaParams, are invoked rather than read, and two setters write selectedPane and
 * selectedTask. Strings come back as BStr, navigateDispid as Int32 and contentPartnerSelected as
 * VariantBool. Each call stands alone, and the shown code keeps no field besides the static IID.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPBrandDispatch;

public class IWMPBrandDispatchImpl
        extends IDispatchImpl
        implements IWMPBrandDispatch
{
  // Constants

  public static final String INTERFACE_IDENTIFIER = "{98BB02D4-ED74-43CC-AD6A-45888F2E0DCC}";
  /**
   * Created from INTERFACE_IDENTIFIER when the class loads and shared by all instances through
   * getIID.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  // Constructors

  public IWMPBrandDispatchImpl() {}

  protected IWMPBrandDispatchImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IWMPBrandDispatchImpl(IUnknown iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  /**
   * All four constructor forms pass their arguments straight to IDispatchImpl; the CLSID forms
   * also pass a ClsCtx, the COM class context.
   */
  public IWMPBrandDispatchImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPBrandDispatchImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, iUnknownImpl, clsCtx);
  }

  // Methode: setNavigateProps

  public void setNavigateProps(BStr bstrItemData, Int32 lNavigateDispid, BStr bstrNavigateParams)
          throws ComException
  {
    // Arguments go in declared order: item data, the navigate dispid, then the navigate params.
    // The two strings fall back to PTR_NULL when null, while the Int32 is passed as given.
    Automation.invokeDispatch(this, "setNavigateProps",
                              new Parameter[]{(bstrItemData == null? PTR_NULL : bstrItemData),

                                              lNavigateDispid,

                                              (bstrNavigateParams == null? PTR_NULL : bstrNavigateParams)},
                              void.class);
  }

  // Methode: getMediaParams

  public BStr getMediaParams(IUnknown disp, BStr bstrItemData) throws ComException
  {
    // disp is cast to Parameter to join the array, so a non-null object that is not a Parameter
    // fails with ClassCastException before the call. The result is decoded as a BStr because
    // BStr.class is the expected type.
    return (BStr) Automation.invokeDispatch(this, "getMediaParams",
                                            new Parameter[]{(disp == null? PTR_NULL : (Parameter) disp),

                                                            (bstrItemData == null? PTR_NULL : bstrItemData)},
                                            BStr.class);
  }

  // Methode: getFullServiceName

  public BStr getFullServiceName() throws ComException
  {
    // Like every getter below, this reads a property with an empty argument list and casts the
    // result to the requested class. A name the COM object does not expose fails only at run time,
    // with ComException.
    return (BStr) Automation.getDispatchProperty(this, "fullServiceName",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getFriendlyName

  public BStr getFriendlyName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "friendlyName",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getGuideButtonText

  public BStr getGuideButtonText() throws ComException
  {
    // The four guide texts (button text, tip, menu text and accessible text) are separate property
    // reads, each a full round trip to the COM object.
    return (BStr) Automation.getDispatchProperty(this, "guideButtonText",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getGuideButtonTip

  public BStr getGuideButtonTip() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "guideButtonTip",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getGuideMenuText

  public BStr getGuideMenuText() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "guideMenuText",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getGuideAccText

  public BStr getGuideAccText() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "guideAccText",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getTask1ButtonText

  public BStr getTask1ButtonText() throws ComException
  {
    // The task1 group mirrors the guide group one for one under a task1 prefix.
    return (BStr) Automation.getDispatchProperty(this, "task1ButtonText",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getTask1ButtonTip

  public BStr getTask1ButtonTip() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "task1ButtonTip",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getTask1MenuText

  public BStr getTask1MenuText() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "task1MenuText",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getTask1AccText

  public BStr getTask1AccText() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "task1AccText",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getGuideUrl

  public BStr getGuideUrl() throws ComException
  {
    // The value is returned as the BStr the COM object supplies; nothing here parses or checks it
    // as a URL.
    return (BStr) Automation.getDispatchProperty(this, "guideUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getTask1Url

  public BStr getTask1Url() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "task1Url",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getImageLargeUrl

  public BStr getImageLargeUrl() throws ComException
  {
    // imageLargeUrl, imageSmallUrl and imageMenuUrl are read one per call, so fetching all three
    // costs three dispatches.
    return (BStr) Automation.getDispatchProperty(this, "imageLargeUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getImageSmallUrl

  public BStr getImageSmallUrl() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "imageSmallUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getImageMenuUrl

  public BStr getImageMenuUrl() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "imageMenuUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getInfoCenterUrl

  public BStr getInfoCenterUrl() throws ComException
  {
    // infoCenterUrl, albumInfoUrl and buyCDUrl use the same no-argument property read and take
    // none of the item data or dispatch object that getMediaParams accepts.
    return (BStr) Automation.getDispatchProperty(this, "infoCenterUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getAlbumInfoUrl

  public BStr getAlbumInfoUrl() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "albumInfoUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getBuyCDUrl

  public BStr getBuyCDUrl() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "buyCDUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getHtmlViewUrl

  public BStr getHtmlViewUrl() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "htmlViewUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getNavigateUrl

  public BStr getNavigateUrl() throws ComException
  {
    // navigateUrl, navigateDispid and navigateParams are read as separate properties, while
    // setNavigateProps above sends a dispid and params of the same types in one call.
    return (BStr) Automation.getDispatchProperty(this, "navigateUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getCookieUrl

  public BStr getCookieUrl() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "cookieUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getDownloadStatusUrl

  public BStr getDownloadStatusUrl() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "downloadStatusUrl",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getColorPlayer

  public BStr getColorPlayer() throws ComException
  {
    // Colors arrive as BStr, not as a numeric type, so any conversion is left to the caller.
    return (BStr) Automation.getDispatchProperty(this, "colorPlayer",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getColorPlayerText

  public BStr getColorPlayerText() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "colorPlayerText",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getNavigateDispid

  public Int32 getNavigateDispid() throws ComException
  {
    // The only Int32 getter; the cast relies on Automation building an Int32 from Int32.class.
    return (Int32) Automation.getDispatchProperty(this, "navigateDispid",
                                                  new Parameter[]{},
                                                  Int32.class);
  }

  // Methode: getNavigateParams

  public BStr getNavigateParams() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "navigateParams",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getNavigatePane

  public BStr getNavigatePane() throws ComException
  {
    // navigatePane is read-only here, while selectedPane below also has a setter.
    return (BStr) Automation.getDispatchProperty(this, "navigatePane",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: getSelectedPane

  public BStr getSelectedPane() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "selectedPane",
                                                 new Parameter[]{},
                                                 BStr.class);
  }

  // Methode: setSelectedPane

  public void setSelectedPane(BStr prop) throws ComException
  {
    // Writes the same property name that getSelectedPane reads, with a null prop sent as PTR_NULL.
    Automation.setDispatchProperty(this, "selectedPane",
                                   new Parameter[]{(prop == null? PTR_NULL : prop)});
  }

  // Methode: setSelectedTask

  public void setSelectedTask(Int32 prop) throws ComException
  {
    // selectedTask has a setter but no getter in this class. The Int32 goes into the array with no
    // PTR_NULL substitution, unlike the BStr setters.
    Automation.setDispatchProperty(this, "selectedTask",
                                   new Parameter[]{prop});
  }

  // Methode: getContentPartnerSelected

  public VariantBool getContentPartnerSelected() throws ComException
  {
    // VariantBool is the COM boolean type; the cast expects Automation to build that wrapper from
    // VariantBool.class.
    return (VariantBool) Automation.getDispatchProperty(this, "contentPartnerSelected",
                                                        new Parameter[]{},
                                                        VariantBool.class);
  }

  public IID getIID()
  {
    // Returns the shared static IID, so every instance of this class reports the same interface
    // identifier.
    return _iid;
  }

  public Object clone()
  {
    // Building this class directly keeps the copy typed as IWMPBrandDispatchImpl, with the same
    // getters and setters available.
    return new IWMPBrandDispatchImpl(this);
  }
}
