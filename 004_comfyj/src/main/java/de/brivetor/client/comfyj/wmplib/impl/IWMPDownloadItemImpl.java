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

import de.brivetor.client.comfyj.wmplib.IWMPDownloadItem;
import de.brivetor.client.comfyj.wmplib.WMPSubscriptionDownloadState;

/**
 * Interface that reflects the IWMPDownloadItem interface.
 * <p/>
 * <pre>
 *      interface IWMPDownloadItem:IDispatch
 *      {
 *          [id(0x000003e8)]
 *          HRESULT pause();
 *          [id(0x000003e9)]
 *          HRESULT resume();
 *          [id(0x000003e6)]
 *          HRESULT cancel();
 *          [propget, id(0x000000c9)]
 *          HRESULT sourceURL([out, retval]BSTR* sourceURL);
 *          [propget, id(0x00000519)]
 *          HRESULT size([out, retval]long* size);
 *          [propget, id(0x0000006e)]
 *          HRESULT type([out, retval]BSTR* type);
 *          [propget, id(0x00000065)]
 *          HRESULT progress([out, retval]long* progress);
 *          [propget, id(0x0000094a)]
 *          HRESULT downloadState([out, retval]WMPSubscriptionDownloadState* downloadState);
 *      };
 * </pre>
 *
 */
public class IWMPDownloadItemImpl extends IDispatchImpl implements IWMPDownloadItem {
  /**
   * The IID of this interface as string constant. See the documentation of
   * the {@link com.jniwrapper.win32.com.ComObject#getIID()} method for
   * details.
   */
  public static final String INTERFACE_IDENTIFIER = "{C9470E8E-3F6B-46A9-A0A9-452815C34297}";;

  /**
   * The IID is parsed once per class and shared.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPDownloadItemImpl() {
  }

  /**
   * Constructor is used for {@link #clone()} implementation.
   *
   * @param iface interface
   */
  protected IWMPDownloadItemImpl(IUnknownImpl iface) throws ComException {
    super(iface);
  }

  /**
   * Constructs a new (Java/COM) object. During the execution of this method
   * reference to IUnknown interface of the COM object will be obtained.
   *
   * @param iUnknown the existing (Java/COM) object
   * @throws ComException If the IUnknown cannot be obtained
   */
  public IWMPDownloadItemImpl(IUnknown iUnknown) throws ComException {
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
  public IWMPDownloadItemImpl(CLSID clsid, ClsCtx ctxFlag) throws ComException {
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
  public IWMPDownloadItemImpl(CLSID clsid, IUnknownImpl outerObject, ClsCtx ctxFlag) throws ComException {
    super(clsid, outerObject, ctxFlag);
  }

  public void pause() throws ComException {
    // Pause, resume and cancel take no arguments and return nothing; any failing HRESULT is thrown
    // as ComException.
    Automation.invokeDispatch(this, "pause", new Parameter[]{}, void.class);
  }

  public void resume() throws ComException {
    Automation.invokeDispatch(this, "resume", new Parameter[]{}, void.class);
  }

  public void cancel() throws ComException {
    Automation.invokeDispatch(this, "cancel", new Parameter[]{}, void.class);
  }

  public BStr getSourceURL() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "sourceURL", new Parameter[]{}, BStr.class);
  }

  public Int32 getSize() throws ComException {
    return (Int32) Automation.getDispatchProperty(this, "size", new Parameter[]{}, Int32.class);
  }

  public BStr getType() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "type", new Parameter[]{}, BStr.class);
  }

  public Int32 getProgress() throws ComException {
    // Progress and size are both read as 32-bit longs.
    return (Int32) Automation.getDispatchProperty(this, "progress", new Parameter[]{}, Int32.class);
  }

  public WMPSubscriptionDownloadState getDownloadState() throws ComException {
    // The state is read into the WMPSubscriptionDownloadState wrapper class and cast back to it.
    return (WMPSubscriptionDownloadState) Automation.getDispatchProperty(this, "downloadState",
            new Parameter[]{}, WMPSubscriptionDownloadState.class);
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
   * The copy wraps the same download item.
   */
  public Object clone() {
    return new IWMPDownloadItemImpl(this);
  }


}
