package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPDownloadCollection;
import de.brivetor.client.comfyj.wmplib.IWMPDownloadItem2;

/**
 * Interface that reflects the IWMPDownloadCollection interface.
 * <p/>
 * <pre>
 *      interface IWMPDownloadCollection:IDispatch
 *      {
 *          [id(0x00000c24)]
 *          HRESULT Item(
 *                      [in]long index,
 *                      [out, retval]IWMPDownloadItem2** downloadItem);
 *          [id(0x00000c25)]
 *          HRESULT startDownload(
 *                      [in]BSTR sourceURL,
 *                      [in]BSTR type,
 *                      [out, retval]IWMPDownloadItem2** downloadItem);
 *          [id(0x00000c26)]
 *          HRESULT removeItem([in]long pItem);
 *          [id(0x00000c27)]
 *          HRESULT clear();
 *          [propget, id(0x00000c28)]
 *          HRESULT ID([out, retval]long* id);
 *          [propget, id(0x00000064)]
 *          HRESULT count([out, retval]long* count);
 *      };
 * </pre>
 *
 */
public class IWMPDownloadCollectionImpl extends IDispatchImpl implements IWMPDownloadCollection {
  /**
   * The IID of this interface as string constant. See the documentation of
   * the {@link com.jniwrapper.win32.com.ComObject#getIID()} method for
   * details.
   */
  public static final String INTERFACE_IDENTIFIER = "{0A319C7F-85F9-436C-B88E-82FD88000E1C}";;

  /**
   * The IID is parsed once per class.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPDownloadCollectionImpl() {
  }

  /**
   * Constructor is used for {@link #clone()} implementation.
   *
   * @param iface interface
   */
  protected IWMPDownloadCollectionImpl(IUnknownImpl iface) throws ComException {
    super(iface);
  }

  /**
   * Constructs a new (Java/COM) object. During the execution of this method
   * reference to IUnknown interface of the COM object will be obtained.
   *
   * @param iUnknown the existing (Java/COM) object
   * @throws ComException If the IUnknown cannot be obtained
   */
  public IWMPDownloadCollectionImpl(IUnknown iUnknown) throws ComException {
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
  public IWMPDownloadCollectionImpl(CLSID clsid, ClsCtx ctxFlag) throws ComException {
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
  public IWMPDownloadCollectionImpl(CLSID clsid, IUnknownImpl outerObject, ClsCtx ctxFlag) throws ComException {
    super(clsid, outerObject, ctxFlag);
  }

  public IWMPDownloadItem2 item(Int32 index) throws ComException {
    // The interface names this member Item with a capital I, and the string must match that
    // exactly; the result is built as IWMPDownloadItem2Impl so callers get the extended item.
    return (IWMPDownloadItem2) Automation.invokeDispatch(this, "Item", new Parameter[]{index},
            IWMPDownloadItem2Impl.class);
  }

  public IWMPDownloadItem2 startDownload(BStr sourceURL, BStr type) throws ComException {
    // Null URL or type is replaced by PTR_NULL per slot, keeping source URL first and type second.
    return (IWMPDownloadItem2) Automation.invokeDispatch(this, "startDownload",
            new Parameter[]{sourceURL != null? sourceURL : PTR_NULL, type != null? type : PTR_NULL}, IWMPDownloadItem2Impl.class);
  }

  public void removeItem(Int32 pItem) throws ComException {
    // The argument is passed as a long index, not an item object, despite its name.
    Automation.invokeDispatch(this, "removeItem", new Parameter[]{pItem}, void.class);
  }

  public void clear() throws ComException {
    Automation.invokeDispatch(this, "clear", new Parameter[]{}, void.class);
  }

  public Int32 getID() throws ComException {
    // The member name ID is upper case and must match the dispatch name exactly.
    return (Int32) Automation.getDispatchProperty(this, "ID", new Parameter[]{}, Int32.class);
  }

  public Int32 getCount() throws ComException {
    // Count is read live from the collection each time, so it can change between calls while
    // downloads are added or removed.
    return (Int32) Automation.getDispatchProperty(this, "count", new Parameter[]{}, Int32.class);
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

  public Object clone() {
    return new IWMPDownloadCollectionImpl(this);
  }


}
