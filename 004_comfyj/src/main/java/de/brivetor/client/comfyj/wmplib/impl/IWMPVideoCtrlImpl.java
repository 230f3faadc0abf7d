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

import de.brivetor.client.comfyj.wmplib.IWMPVideoCtrl;

/**
 * Java wrapper for the video control COM interface, exposing each property as a get/set pair over
 * late-bound IDispatch property access.
 */
public class IWMPVideoCtrlImpl extends IDispatchImpl implements IWMPVideoCtrl {

  public static final String INTERFACE_IDENTIFIER = "{61CECF10-FC3A-11D2-A1CD-005004602752}";
  /**
   * Created once per class; getIID always returns this same object.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Default constructor.
   */
  public IWMPVideoCtrlImpl() {
    super();
  }

  /**
   * Constructor that uses an existing COM object to operate this interface.
   *
   * @param com Native COM object
   * @throws ComException if the COM call fails
   */
  protected IWMPVideoCtrlImpl(IUnknownImpl com) throws ComException {
    super(com);
  }

  /**
   * Constructor that uses an existing COM object to operate this interface.
   *
   * @param comObject Native COM object
   * @throws com.jniwrapper.win32.com.ComException if the COM call fails
   */
  public IWMPVideoCtrlImpl(IUnknown comObject) throws ComException {
    super(comObject);
  }

  /**
   * Constructor for the COM object with the given class GUID.
   *
   * @param clsid    Class instance GUID.
   * @param clsctx   Context in which the code that manages the newly created object will run.
   * @throws com.jniwrapper.win32.com.ComException if the COM call fails
   */
  public IWMPVideoCtrlImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
    super(clsid, clsctx);
  }

  /**
   * Constructor for the COM object with the given class GUID.
   *
   * @param clsid           Class instance GUID.
   * @param impl            Native COM object passed on to the base class.
   * @param clsctx          Context in which the code that manages the newly created object will run.
   * @throws com.jniwrapper.win32.com.ComException if the COM call fails
   */
  public IWMPVideoCtrlImpl(CLSID clsid, IUnknownImpl impl, ClsCtx clsctx) throws ComException {
    super(clsid, impl, clsctx);
  }

  public void setWindowless(VariantBool val1) throws ComException {
    
    // Boolean properties take a VariantBool, the COM boolean type, and pass it through without a
    // null check.
    Automation.setDispatchProperty(this, "windowless", new Parameter[] {val1});
    

    
    
  }

  public VariantBool getWindowless() throws ComException {
    
    return (VariantBool) Automation.getDispatchProperty(this, "windowless", new Parameter[] {}, VariantBool.class);
    

    
    
  }

  public void setCursor(BStr val1) throws ComException {
    
    // String properties substitute PTR_NULL for a null BStr, so the parameter array holds no Java
    // null.
    Automation.setDispatchProperty(this, "cursor", new Parameter[] {val1 == null? PTR_NULL : val1});
    

    
    
  }

  public BStr getCursor() throws ComException {
    
    return (BStr) Automation.getDispatchProperty(this, "cursor", new Parameter[] {}, BStr.class);
    

    
    
  }

  public void setBackgroundColor(BStr val1) throws ComException {
    
    Automation.setDispatchProperty(this, "backgroundColor", new Parameter[] {val1 == null? PTR_NULL : val1});
    

    
    
  }

  public BStr getBackgroundColor() throws ComException {
    
    return (BStr) Automation.getDispatchProperty(this, "backgroundColor", new Parameter[] {}, BStr.class);
    

    
    
  }

  public void setMaintainAspectRatio(VariantBool val1) throws ComException {
    
    Automation.setDispatchProperty(this, "maintainAspectRatio", new Parameter[] {val1});
    

    
    
  }

  public VariantBool getMaintainAspectRatio() throws ComException {
    
    return (VariantBool) Automation.getDispatchProperty(this, "maintainAspectRatio", new Parameter[] {}, VariantBool.class);
    

    
    
  }

  public void setToolTip(BStr val1) throws ComException {
    
    Automation.setDispatchProperty(this, "toolTip", new Parameter[] {val1 == null? PTR_NULL : val1});
    

    
    
  }

  public BStr getToolTip() throws ComException {
    
    return (BStr) Automation.getDispatchProperty(this, "toolTip", new Parameter[] {}, BStr.class);
    

    
    
  }

  public VariantBool getFullScreen() throws ComException {
    
    // The getter is declared before its setter here, unlike the other pairs; the order has no
    // effect because each call names its property explicitly.
    return (VariantBool) Automation.getDispatchProperty(this, "fullScreen", new Parameter[] {}, VariantBool.class);
    

    
    
  }

  public void setFullScreen(VariantBool val1) throws ComException {
    
    Automation.setDispatchProperty(this, "fullScreen", new Parameter[] {val1});
    

    
    
  }

  public void setShrinkToFit(VariantBool val1) throws ComException {
    
    Automation.setDispatchProperty(this, "shrinkToFit", new Parameter[] {val1});
    

    
    
  }

  public VariantBool getShrinkToFit() throws ComException {
    
    return (VariantBool) Automation.getDispatchProperty(this, "shrinkToFit", new Parameter[] {}, VariantBool.class);
    

    
    
  }

  public void setStretchToFit(VariantBool val1) throws ComException {
    
    Automation.setDispatchProperty(this, "stretchToFit", new Parameter[] {val1});
    

    
    
  }

  public VariantBool getStretchToFit() throws ComException {
    
    return (VariantBool) Automation.getDispatchProperty(this, "stretchToFit", new Parameter[] {}, VariantBool.class);
    

    
    
  }

  public void setZoom(Int32 val1) throws ComException {
    
    // Zoom is an Int32 passed straight to the property setter with no range check on the Java
    // side.
    Automation.setDispatchProperty(this, "zoom", new Parameter[] {val1});
    

    
    
  }

  public Int32 getZoom() throws ComException {
    
    // The returned value is cast to Int32 because that is the result class requested from
    // getDispatchProperty.
    return (Int32) Automation.getDispatchProperty(this, "zoom", new Parameter[] {}, Int32.class);
    

    
    
  }

  public IID getIID() {
    return _iid;
  }

  public Object clone() {
    // The copy shares the wrapped COM object with this instance, so a property set through either
    // one is seen through both.
    return new IWMPVideoCtrlImpl(this);
  }
}
