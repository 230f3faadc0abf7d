package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPDolbyDigitalSettingsCtrl;

/**
 * Interface that reflects the IWMPDolbyDigitalSettingsCtrl interface.
 * <p/>
 * <pre>
 *      interface IWMPDolbyDigitalSettingsCtrl:IDispatch
 *      {
 *          [id(0x0000017b)]
 *          HRESULT reset();
 *          [propget, id(0x0000017c)]
 *          HRESULT currentPreset([out, retval]long* plPreset);
 *          [propput, id(0x0000017c)]
 *          HRESULT currentPreset([in]long pPreset);
 *      };
 * </pre>
 *
 */
public class IWMPDolbyDigitalSettingsCtrlImpl extends IDispatchImpl implements IWMPDolbyDigitalSettingsCtrl {
  /**
   * The IID of this interface as string constant. See the documentation of
   * the {@link com.jniwrapper.win32.com.ComObject#getIID()} method for
   * details.
   */
  public static final String INTERFACE_IDENTIFIER = "{BBD6801A-A1D4-4D05-9F2D-29E0024C3FD9}";;

  /**
   * The IID is parsed once and shared by all instances.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPDolbyDigitalSettingsCtrlImpl() {
  }

  /**
   * Constructor is used for {@link #clone()} implementation.
   *
   * @param iface interface
   */
  protected IWMPDolbyDigitalSettingsCtrlImpl(IUnknownImpl iface) throws ComException {
    super(iface);
  }

  /**
   * Constructs a new (Java/COM) object. During the execution of this method
   * reference to IUnknown interface of the COM object will be obtained.
   *
   * @param iUnknown the existing (Java/COM) object
   * @throws ComException If the IUnknown cannot be obtained
   */
  public IWMPDolbyDigitalSettingsCtrlImpl(IUnknown iUnknown) throws ComException {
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
  public IWMPDolbyDigitalSettingsCtrlImpl(CLSID clsid, ClsCtx ctxFlag) throws ComException {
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
  public IWMPDolbyDigitalSettingsCtrlImpl(CLSID clsid, IUnknownImpl outerObject, ClsCtx ctxFlag) throws ComException {
    super(clsid, outerObject, ctxFlag);
  }

  public void reset() throws ComException {
    // Reset takes no arguments and returns nothing; failure surfaces as ComException.
    Automation.invokeDispatch(this, "reset", new Parameter[]{}, void.class);
  }

  /**
   * Get and set share dispatch id 0x17c; the name currentPreset selects the getter or the setter
   * by the kind of call.
   */
  public Int32 getCurrentPreset() throws ComException {
    return (Int32) Automation.getDispatchProperty(this, "currentPreset", new Parameter[]{}, Int32.class);
  }

  public void setCurrentPreset(Int32 pPreset) throws ComException {
    // The preset is forwarded unchecked; range rules, if any, are enforced only by the player.
    Automation.setDispatchProperty(this, "currentPreset", new Parameter[]{pPreset});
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
   * The copy wraps the same COM object, not a new settings control.
   */
  public Object clone() {
    return new IWMPDolbyDigitalSettingsCtrlImpl(this);
  }


}
