package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPDownloadItem2;

/**
 * Interface that reflects the IWMPDownloadItem2 interface.
 * <p/>
 * <pre>
 *      interface IWMPDownloadItem2:IWMPDownloadItem
 *      {
 *          [id(0x000003e7)]
 *          HRESULT getItemInfo(
 *                      [in]BSTR tag,
 *                      [out, retval]BSTR* value);
 *      };
 * </pre>
 *
 */
public class IWMPDownloadItem2Impl extends IWMPDownloadItemImpl implements IWMPDownloadItem2 {
  /**
   * The IID of this interface as string constant. See the documentation of
   * the {@link com.jniwrapper.win32.com.ComObject#getIID()} method for
   * details.
   */
  public static final String INTERFACE_IDENTIFIER = "{9FBB3336-6DA3-479D-B8FF-67D46E20A987}";;

  /**
   * This IID replaces the parent's in getIID, so the wrapper reports the extended interface.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPDownloadItem2Impl() {
  }

  /**
   * Constructor is used for {@link #clone()} implementation.
   *
   * @param iface interface
   */
  protected IWMPDownloadItem2Impl(IUnknownImpl iface) throws ComException {
    super(iface);
  }

  /**
   * Constructs a new (Java/COM) object. During the execution of this method
   * reference to IUnknown interface of the COM object will be obtained.
   *
   * @param iUnknown the existing (Java/COM) object
   * @throws ComException If the IUnknown cannot be obtained
   */
  public IWMPDownloadItem2Impl(IUnknown iUnknown) throws ComException {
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
  public IWMPDownloadItem2Impl(CLSID clsid, ClsCtx ctxFlag) throws ComException {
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
  public IWMPDownloadItem2Impl(CLSID clsid, IUnknownImpl outerObject, ClsCtx ctxFlag) throws ComException {
    super(clsid, outerObject, ctxFlag);
  }

  public BStr getItemInfo(BStr tag) throws ComException {
    // Although named like a getter, this is a method call with a tag argument, so it uses
    // invokeDispatch rather than getDispatchProperty; a null tag is sent as PTR_NULL.
    return (BStr) Automation.invokeDispatch(this, "getItemInfo", new Parameter[]{tag != null? tag : PTR_NULL},
            BStr.class);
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
   * Clone keeps the subclass type so getItemInfo stays available on the copy.
   */
  public Object clone() {
    return new IWMPDownloadItem2Impl(this);
  }


}
