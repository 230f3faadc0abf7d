package de.brivetor.client.comfyj.wmplib.impl;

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

import de.brivetor.client.comfyj.wmplib.IWMPDVD;

/**
 * Interface that reflects the IWMPDVD interface.
 * <p/>
 * <pre>
 *      interface IWMPDVD:IDispatch
 *      {
 *          [id(0x0000015e)]
 *          HRESULT topMenu();
 *          [id(0x0000015f)]
 *          HRESULT titleMenu();
 *          [id(0x00000160)]
 *          HRESULT back();
 *          [id(0x00000161)]
 *          HRESULT resume();
 *          [propget, id(0x00000162)]
 *          HRESULT isAvailable(
 *                      [in]BSTR type,
 *                      [out, retval]VARIANT_BOOL* isAvailable);
 *          [propget, id(0x00000163)]
 *          HRESULT domain([out, retval]BSTR* domainName);
 *      };
 * </pre>
 *
 */
public class IWMPDVDImpl extends IDispatchImpl implements IWMPDVD {
  /**
   * The IID of this interface as string constant. See the documentation of
   * the {@link com.jniwrapper.win32.com.ComObject#getIID()} method for
   * details.
   */
  public static final String INTERFACE_IDENTIFIER = "{8DA61686-4668-4A5C-AE5D-803193293DBE}";;

  /**
   * The IID is parsed once per class and shared by every instance, so getIID never allocates.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * The no-argument constructor wraps no COM object; calls made before one is attached cannot
   * reach the player.
   */
  public IWMPDVDImpl() {
  }

  /**
   * Constructor is used for {@link #clone()} implementation.
   *
   * @param iface interface
   */
  protected IWMPDVDImpl(IUnknownImpl iface) throws ComException {
    super(iface);
  }

  /**
   * Constructs a new (Java/COM) object. During the execution of this method
   * reference to IUnknown interface of the COM object will be obtained.
   *
   * @param iUnknown the existing (Java/COM) object
   * @throws ComException If the IUnknown cannot be obtained
   */
  public IWMPDVDImpl(IUnknown iUnknown) throws ComException {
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
  public IWMPDVDImpl(CLSID clsid, ClsCtx ctxFlag) throws ComException {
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
  public IWMPDVDImpl(CLSID clsid, IUnknownImpl outerObject, ClsCtx ctxFlag) throws ComException {
    super(clsid, outerObject, ctxFlag);
  }

  /**
   * Each menu and navigation call goes through late-bound IDispatch by name and returns nothing; a
   * failing HRESULT surfaces as ComException.
   */
  public void topMenu() throws ComException {
    Automation.invokeDispatch(this, "topMenu", new Parameter[]{}, void.class);
  }

  public void titleMenu() throws ComException {
    Automation.invokeDispatch(this, "titleMenu", new Parameter[]{}, void.class);
  }

  public void back() throws ComException {
    Automation.invokeDispatch(this, "back", new Parameter[]{}, void.class);
  }

  public void resume() throws ComException {
    Automation.invokeDispatch(this, "resume", new Parameter[]{}, void.class);
  }

  public VariantBool getIsAvailable(BStr type) throws ComException {
    // A null type is sent as PTR_NULL because the Parameter array cannot carry a Java null; the
    // player then receives a null BSTR.
    return (VariantBool) Automation.getDispatchProperty(this, "isAvailable", new Parameter[]{type != null? type : PTR_NULL },
            VariantBool.class);
  }

  /**
   * The name passed must match the dispatch member name exactly, since the call is resolved by
   * name at run time, not by the dispatch id.
   */
  public BStr getDomain() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "domain", new Parameter[]{}, BStr.class);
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
   * Clone wraps this same COM object through the protected constructor, so the copy refers to the
   * same underlying interface.
   */
  public Object clone() {
    return new IWMPDVDImpl(this);
  }


}
