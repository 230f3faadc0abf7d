/*
 * Adds one read-only property to the limited subscription service wrapper: getDownloadManager
 * fetches the DownloadManager dispatch property and returns it as a download manager interface.
 * Everything else, including the parent's calls and constructors, is inherited or delegated
 * upward.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPDownloadManager;
import de.brivetor.client.comfyj.wmplib.IWMPSubscriptionServiceExternal;

public class IWMPSubscriptionServiceExternalImpl
        extends IWMPSubscriptionServiceLimitedImpl
        implements IWMPSubscriptionServiceExternal
{
  public static final String INTERFACE_IDENTIFIER = "{2E922378-EE70-4CEB-BBAB-CE7CE4A04816}";
  private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPSubscriptionServiceExternalImpl()
  {
  }

  protected IWMPSubscriptionServiceExternalImpl(IUnknownImpl pointer) throws ComException
  {
    super(pointer);
  }

  public IWMPSubscriptionServiceExternalImpl(IUnknown pointer) throws ComException
  {
    super(pointer);
  }

  public IWMPSubscriptionServiceExternalImpl(CLSID classID, ClsCtx classContext) throws ComException
  {
    super(classID, classContext);
  }

  public IWMPSubscriptionServiceExternalImpl(CLSID classID, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(classID, controllingUnknown, classContext);
  }

  /**
   * IWMPDownloadManagerImpl.class is passed instead of the interface because Automation needs a
   * concrete class to build the result. The cast to IWMPDownloadManager holds because that class
   * is the wrapper built for that interface.
   */
  public IWMPDownloadManager getDownloadManager() throws ComException
  {
    return (IWMPDownloadManager) Automation.getDispatchProperty(this, "DownloadManager", new Parameter[] {},
            IWMPDownloadManagerImpl.class);
  }

  public IID getIID()
  {
    // Overrides the parent's IID so this wrapper reports the external service interface rather
    // than the limited one.
    return _iid;
  }

  public Object clone()
  {
    // Constructing the copy from this instance keeps its type as
    // IWMPSubscriptionServiceExternalImpl, so getDownloadManager stays available on it.
    return new IWMPSubscriptionServiceExternalImpl(this);
  }
}
