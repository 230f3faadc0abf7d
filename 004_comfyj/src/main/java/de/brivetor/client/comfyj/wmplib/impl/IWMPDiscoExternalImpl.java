package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPDiscoExternal;

/**
 * Interface that reflects the IWMPDiscoExternal interface.
 * <p/>
 * <pre>
 *      interface IWMPDiscoExternal:IWMPSubscriptionServiceExternal
 *      {
 *          [id(0x00000b7f)]
 *          HRESULT attemptLogin();
 *          [id(0x00000b80)]
 *          HRESULT changeView(
 *                      [in]BSTR view,
 *                      [in]BSTR viewtype,
 *                      [in]BSTR viewParameters,
 *                      [in]BSTR filterVal);
 *          [id(0x00000b81)]
 *          HRESULT changeViewOnlineList(
 *                      [in]BSTR view,
 *                      [in]BSTR viewtype,
 *                      [in]BSTR viewParameters,
 *                      [in]BSTR filterVal,
 *                      [in]BSTR onlinelisttype,
 *                      [in]BSTR serviceid);
 *          [id(0x000003ea)]
 *          HRESULT cancelNavigate();
 *          [id(0x00000b83)]
 *          HRESULT showPopup(
 *                      [in]long reason,
 *                      [in]BSTR data);
 *          [id(0x00000b85)]
 *          HRESULT addToBasket(
 *                      [in]BSTR type,
 *                      [in]BSTR id);
 *          [id(0x00000b86)]
 *          HRESULT play(
 *                      [in]BSTR type,
 *                      [in]BSTR id);
 *          [id(0x00000b87)]
 *          HRESULT download(
 *                      [in]BSTR type,
 *                      [in]BSTR id);
 *          [id(0x00000b88)]
 *          HRESULT buy(
 *                      [in]BSTR type,
 *                      [in]BSTR id);
 *          [id(0x00000b89)]
 *          HRESULT saveCurrentViewToLibrary(
 *                      [in]BSTR name,
 *                      [in]VARIANT_BOOL isApplicationFormat);
 *          [id(0x00000553)]
 *          HRESULT authenticate([in]long flags);
 *          [id(0x00000b8b)]
 *          HRESULT sendMessage(
 *                      [in]BSTR to,
 *                      [in]BSTR subject);
 *          [propput, id(0x00000b8c)]
 *          HRESULT OnLoginChange([in]IDispatch* pOnLoginChange);
 *          [propget, id(0x00000b8d)]
 *          HRESULT userLoggedIn([out, retval]VARIANT_BOOL* userLoggedIn);
 *          [propget, id(0x0000055b)]
 *          HRESULT accountType([out, retval]BSTR* bstractType);
 *          [propput, id(0x00000b8e)]
 *          HRESULT OnViewChange([in]IDispatch* onViewChange);
 *          [propget, id(0x00000b8f)]
 *          HRESULT libraryLocationType([out, retval]BSTR* bstrLibraryLocationType);
 *          [propget, id(0x00000b90)]
 *          HRESULT libraryLocationID([out, retval]BSTR* bstrLibraryLocationID);
 *          [propget, id(0x00000b91)]
 *          HRESULT selectedItemType([out, retval]BSTR* bstrSelectedItemType);
 *          [propget, id(0x00000b92)]
 *          HRESULT selectedItemID([out, retval]BSTR* bstrSelectedItemID);
 *          [propget, id(0x00000b93)]
 *          HRESULT filter([out, retval]BSTR* bstrFilter);
 *          [propget, id(0x00000b94)]
 *          HRESULT task([out, retval]BSTR* bstrTask);
 *          [propget, id(0x00000b95)]
 *          HRESULT viewParameters([out, retval]BSTR* bstrViewParameters);
 *          [propget, id(0x00000b96)]
 *          HRESULT basketTitle([out, retval]BSTR* bstrBasketTitle);
 *          [propput, id(0x00000b97)]
 *          HRESULT OnSendMessageComplete([in]IDispatch* spOnSendMessageComplete);
 *          [propput, id(0x00000b98)]
 *          HRESULT ignoreIEHistory([in]VARIANT_BOOL fIgnore);
 *          [propget, id(0x00000b99)]
 *          HRESULT pluginRunning([out, retval]VARIANT_BOOL* fRunning);
 *          [propget, id(0x00000b9a)]
 *          HRESULT templateBeingDisplayedInLocalLibrary([out, retval]VARIANT_BOOL*
 *              fTemplateBeingDisplayedInLocalLibrary);
 *          [propput, id(0x00000b9b)]
 *          HRESULT OnChangeViewError([in]IDispatch* onChangeViewError);
 *          [propput, id(0x00000b9c)]
 *          HRESULT OnChangeViewOnlineListError([in]IDispatch* onChangeViewOnlineList);
 *      };
 * </pre>
 *
 */
public class IWMPDiscoExternalImpl extends IWMPSubscriptionServiceExternalImpl implements IWMPDiscoExternal {
  /**
   * The IID of this interface as string constant. See the documentation of
   * the {@link com.jniwrapper.win32.com.ComObject#getIID()} method for
   * details.
   */
  public static final String INTERFACE_IDENTIFIER = "{A915CEA2-72DF-41E1-A576-EF0BAE5E5169}";;

  /**
   * This IID differs from the parent's; getIID is overridden so the wrapper reports the derived
   * interface.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPDiscoExternalImpl() {
  }

  /**
   * Constructor is used for {@link #clone()} implementation.
   *
   * @param iface interface
   */
  protected IWMPDiscoExternalImpl(IUnknownImpl iface) throws ComException {
    super(iface);
  }

  /**
   * Constructs a new (Java/COM) object. During the execution of this method
   * reference to IUnknown interface of the COM object will be obtained.
   *
   * @param iUnknown the existing (Java/COM) object
   * @throws ComException If the IUnknown cannot be obtained
   */
  public IWMPDiscoExternalImpl(IUnknown iUnknown) throws ComException {
    super(iUnknown);
  }

  /**
   * Creates object by CLSID. The CLSID (Class Identifier) of this object is
   * passed as parameter.
   *
   * @param clsid   CLSID
   * @param ctxFlag the context parameter, determines whether a specified code
   *                that manages communications will come from the same process, a remote process, or
   *                a local or remote Server.
   * @throws ComException If the object cannot be created
   */
  public IWMPDiscoExternalImpl(CLSID clsid, ClsCtx ctxFlag) throws ComException {
    super(clsid, ctxFlag);
  }

  /**
   * Constructs a new Java/COM object. During the execution of this method a
   * COM object will be created, and a reference to the IUnknown interface
   * of this object will be obtained.
   *
   * @param clsid       the object CLSID
   * @param outerObject for Aggregation. For others has to be null.
   * @param ctxFlag     the context parameter, determines whether a specified code
   *                    that manages communications will come from the same process, a remote
   *                    process, or a local or remote Server.
   * @throws ComException If the COM object cannot be created or the IUnknown cannot
   *                      be obtained
   */
  public IWMPDiscoExternalImpl(CLSID clsid, IUnknownImpl outerObject, ClsCtx ctxFlag) throws ComException {
    super(clsid, outerObject, ctxFlag);
  }

  public void attemptLogin() throws ComException {
    Automation.invokeDispatch(this, "attemptLogin", new Parameter[]{}, void.class);
  }

  public void changeView(BStr view, BStr viewtype, BStr viewParameters, BStr filterVal) throws ComException {
    // Every null BStr is replaced by PTR_NULL in its own slot, so the four arguments keep their
    // positions and order as the interface declares them.
    Automation.invokeDispatch(this, "changeView", new Parameter[]{view != null? view : PTR_NULL,
            viewtype != null? viewtype : PTR_NULL, viewParameters != null? viewParameters : PTR_NULL, filterVal != null? filterVal : PTR_NULL},
            void.class);
  }

  public void changeViewOnlineList(BStr view, BStr viewtype, BStr viewParameters, BStr filterVal, BStr onlinelisttype, BStr serviceid)
          throws ComException {
    // The six arguments must stay in the order view, viewtype, viewParameters, filterVal,
    // onlinelisttype, serviceid, because dispatch matches them by position.
    Automation.invokeDispatch(this, "changeViewOnlineList",
            new Parameter[]{view != null? view : PTR_NULL, viewtype != null? viewtype : PTR_NULL, viewParameters != null? viewParameters : PTR_NULL, filterVal != null? filterVal : PTR_NULL,
                    onlinelisttype != null? onlinelisttype : PTR_NULL, serviceid != null? serviceid : PTR_NULL}, void.class);
  }

  public void cancelNavigate() throws ComException {
    Automation.invokeDispatch(this, "cancelNavigate", new Parameter[]{}, void.class);
  }

  public void showPopup(Int32 reason, BStr data) throws ComException {
    // Reason is passed as given with no null substitution, so a null Int32 is not guarded here;
    // only the BSTR data falls back to PTR_NULL.
    Automation.invokeDispatch(this, "showPopup", new Parameter[]{reason, data != null? data : PTR_NULL},
            void.class);
  }

  public void addToBasket(BStr type, BStr id) throws ComException {
    Automation.invokeDispatch(this, "addToBasket", new Parameter[]{type != null? type : PTR_NULL, id != null? id : PTR_NULL},
            void.class);
  }

  public void play(BStr type, BStr id) throws ComException {
    Automation.invokeDispatch(this, "play", new Parameter[]{type != null? type : PTR_NULL, id != null? id : PTR_NULL}, void.class);
  }

  public void download(BStr type, BStr id) throws ComException {
    Automation.invokeDispatch(this, "download", new Parameter[]{type != null? type : PTR_NULL, id != null? id : PTR_NULL},
            void.class);
  }

  public void buy(BStr type, BStr id) throws ComException {
    Automation.invokeDispatch(this, "buy", new Parameter[]{type != null? type : PTR_NULL, id != null? id : PTR_NULL}, void.class);
  }

  public void saveCurrentViewToLibrary(BStr name, VariantBool isApplicationFormat) throws ComException {
    // The VariantBool flag is passed unchecked, while a null name becomes PTR_NULL.
    Automation.invokeDispatch(this, "saveCurrentViewToLibrary",
            new Parameter[]{name != null? name : PTR_NULL, isApplicationFormat}, void.class);
  }

  public void authenticate(Int32 flags) throws ComException {
    // The flags value is forwarded as a single long with no null substitution.
    Automation.invokeDispatch(this, "authenticate", new Parameter[]{flags}, void.class);
  }

  public void sendMessage(BStr to, BStr subject) throws ComException {
    Automation.invokeDispatch(this, "sendMessage", new Parameter[]{to != null? to : PTR_NULL, subject != null? subject : PTR_NULL},
            void.class);
  }

  public void setOnLoginChange(IDispatch onLoginChange) throws ComException {
    // The callback is cast to Parameter so the conditional has one type; passing null sends
    // PTR_NULL, which clears the handler on the player side.
    Automation.setDispatchProperty(this, "OnLoginChange", new Parameter[]{onLoginChange != null? (Parameter)onLoginChange : PTR_NULL });
  }

  public VariantBool getUserLoggedIn() throws ComException {
    // Property reads return a new wrapper of the requested type, cast here; a type mismatch shows
    // up as ClassCastException.
    return (VariantBool) Automation.getDispatchProperty(this, "userLoggedIn", new Parameter[]{},
            VariantBool.class);
  }

  public BStr getAccountType() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "accountType", new Parameter[]{}, BStr.class);
  }

  public void setOnViewChange(IDispatch onViewChange) throws ComException {
    // The same null handling applies: a null handler is sent as PTR_NULL.
    Automation.setDispatchProperty(this, "OnViewChange", new Parameter[]{onViewChange != null? (Parameter)onViewChange : PTR_NULL });
  }

  public BStr getLibraryLocationType() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "libraryLocationType", new Parameter[]{},
            BStr.class);
  }

  public BStr getLibraryLocationID() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "libraryLocationID", new Parameter[]{},
            BStr.class);
  }

  public BStr getSelectedItemType() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "selectedItemType", new Parameter[]{},
            BStr.class);
  }

  public BStr getSelectedItemID() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "selectedItemID", new Parameter[]{}, BStr.class);
  }

  public BStr getFilter() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "filter", new Parameter[]{}, BStr.class);
  }

  public BStr getTask() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "task", new Parameter[]{}, BStr.class);
  }

  public BStr getViewParameters() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "viewParameters", new Parameter[]{},
            BStr.class);
  }

  public BStr getBasketTitle() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "basketTitle", new Parameter[]{}, BStr.class);
  }

  public void setOnSendMessageComplete(IDispatch spOnSendMessageComplete) throws ComException {
    // Null is mapped to PTR_NULL here too, so the completion callback can be unset.
    Automation.setDispatchProperty(this, "OnSendMessageComplete", new Parameter[]{spOnSendMessageComplete != null? (Parameter)spOnSendMessageComplete : PTR_NULL });
  }

  public void setIgnoreIEHistory(VariantBool fIgnore) throws ComException {
    // The flag is passed directly and is not null-checked.
    Automation.setDispatchProperty(this, "ignoreIEHistory", new Parameter[]{fIgnore});
  }

  public VariantBool getPluginRunning() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "pluginRunning", new Parameter[]{},
            VariantBool.class);
  }

  public VariantBool getTemplateBeingDisplayedInLocalLibrary() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "templateBeingDisplayedInLocalLibrary",
            new Parameter[]{}, VariantBool.class);
  }

  public void setOnChangeViewError(IDispatch onChangeViewError) throws ComException {
    // A null handler is sent as PTR_NULL.
    Automation.setDispatchProperty(this, "OnChangeViewError", new Parameter[]{onChangeViewError != null? (Parameter)onChangeViewError : PTR_NULL });
  }

  public void setOnChangeViewOnlineListError(IDispatch onChangeViewOnlineList) throws ComException {
    // The property name differs from the parameter name; the dispatch name
    // OnChangeViewOnlineListError is what the call resolves.
    Automation.setDispatchProperty(this, "OnChangeViewOnlineListError", new Parameter[]{onChangeViewOnlineList != null? (Parameter)onChangeViewOnlineList : PTR_NULL });
  }

  /**
   * Returns the IID of this interface - {@link IID} instance as result of
   * the {@link IID#create(String)} method invocation.
   *
   * @return the {@link IID} of this interface
   */
  public IID getIID() {
    return _iid;
  }

  /**
   * Clone keeps the concrete type so the copy still exposes the subscription methods of the parent
   * class.
   */
  public Object clone() {
    return new IWMPDiscoExternalImpl(this);
  }


}
