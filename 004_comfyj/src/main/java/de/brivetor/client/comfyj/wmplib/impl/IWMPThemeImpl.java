package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPTheme;

/**
 * Java wrapper that drives the theme COM interface through late-bound IDispatch calls, looking
 * each member up by name rather than by vtable slot.
 */
public class IWMPThemeImpl extends IDispatchImpl implements IWMPTheme {

  public static final String INTERFACE_IDENTIFIER = "{6FCAE13D-E492-4584-9C21-D2C052A2A33A}";
  /**
   * Built once per class from the identifier string, so every instance reports the same interface
   * ID from getIID.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Default constructor.
   */
  public IWMPThemeImpl() {
    super();
  }

  /**
   * Constructor that uses an existing COM object to operate this interface.
   *
   * @param com Native COM object
   * @throws ComException if the COM call fails
   */
  protected IWMPThemeImpl(IUnknownImpl com) throws ComException {
    super(com);
  }

  /**
   * Constructor that uses an existing COM object to operate this interface.
   *
   * @param comObject Native COM object
   * @throws com.jniwrapper.win32.com.ComException if the COM call fails
   */
  public IWMPThemeImpl(IUnknown comObject) throws ComException {
    super(comObject);
  }

  /**
   * Constructor for the COM object with the given class GUID.
   *
   * @param clsid    Class instance GUID.
   * @param clsctx   Context in which the code that manages the newly created object will run.
   * @throws com.jniwrapper.win32.com.ComException if the COM call fails
   */
  public IWMPThemeImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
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
  public IWMPThemeImpl(CLSID clsid, IUnknownImpl impl, ClsCtx clsctx) throws ComException {
    super(clsid, impl, clsctx);
  }

  public void showErrorDialog() throws ComException {
    
    // The empty parameter array means the method is called with no arguments; void.class tells the
    // dispatcher no return value is expected.
    Automation.invokeDispatch(this, "showErrorDialog", new Parameter[] {}, void.class);
    

    
    
  }

  public void logString(BStr val1) throws ComException {
    
    // A null string is replaced by PTR_NULL so the parameter array never holds a Java null
    // element; the COM side receives a null pointer instead.
    Automation.invokeDispatch(this, "logString", new Parameter[] {val1 == null? PTR_NULL : val1}, void.class);
    

    
    
  }

  public void openView(BStr val1) throws ComException {
    
    Automation.invokeDispatch(this, "openView", new Parameter[] {val1 == null? PTR_NULL : val1}, void.class);
    

    
    
  }

  public IDispatch openViewRelative(BStr val1, Int32 val2, Int32 val3) throws ComException {
    
    // The result is requested as IDispatchImpl and then cast to IDispatch, so callers get a
    // late-bound handle to whatever object the call returns.
    return (IDispatch) Automation.invokeDispatch(this, "openViewRelative", new Parameter[] {val1 == null? PTR_NULL : val1, val2, val3}, IDispatchImpl.class );
    

    
    
  }

  public void closeView(BStr val1) throws ComException {
    
    Automation.invokeDispatch(this, "closeView", new Parameter[] {val1 == null? PTR_NULL : val1}, void.class);
    

    
    
  }

  public BStr openDialog(BStr val1, BStr val2) throws ComException {
    
    return (BStr) Automation.invokeDispatch(this, "openDialog", new Parameter[] {val1 == null? PTR_NULL : val1, val2 == null? PTR_NULL : val2}, BStr.class );
    

    
    
  }

  public BStr loadString(BStr val1) throws ComException {
    
    return (BStr) Automation.invokeDispatch(this, "loadString", new Parameter[] {val1 == null? PTR_NULL : val1}, BStr.class );
    

    
    
  }

  public BStr loadPreference(BStr val1) throws ComException {
    
    return (BStr) Automation.invokeDispatch(this, "loadPreference", new Parameter[] {val1 == null? PTR_NULL : val1}, BStr.class );
    

    
    
  }

  public void savePreference(BStr val1, BStr val2) throws ComException {
    
    Automation.invokeDispatch(this, "savePreference", new Parameter[] {val1 == null? PTR_NULL : val1, val2 == null? PTR_NULL : val2}, void.class);
    

    
    
  }

  public void playSound(BStr val1) throws ComException {
    
    Automation.invokeDispatch(this, "playSound", new Parameter[] {val1 == null? PTR_NULL : val1}, void.class);
    

    
    
  }

  public IDispatch openViewRelativeInternal(BStr val1, Int32 val2, Int32 val3, Int32 val4, Int32 val5, Int32 val6, BStr val7, BStr val8) throws ComException {
    
    // Arguments are positional: the two strings at the ends are null-guarded, while the five Int32
    // values in between are passed as given.
    return (IDispatch) Automation.invokeDispatch(this, "openViewRelativeInternal", new Parameter[] {val1 == null? PTR_NULL : val1, val2, val3, val4, val5, val6, val7 == null? PTR_NULL : val7, val8 == null? PTR_NULL : val8}, IDispatchImpl.class );
    

    
    
  }

  public void setViewPosition(BStr val1, Int32 val2, Int32 val3, Int32 val4, Int32 val5, Int32 val6, BStr val7, BStr val8) throws ComException {
    
    // Takes the same eight positional arguments as openViewRelativeInternal, but expects no return
    // value.
    Automation.invokeDispatch(this, "setViewPosition", new Parameter[] {val1 == null? PTR_NULL : val1, val2, val3, val4, val5, val6, val7 == null? PTR_NULL : val7, val8 == null? PTR_NULL : val8}, void.class);
    

    
    
  }

  public BStr getTitle() throws ComException {
    
    // Properties are read with getDispatchProperty rather than invokeDispatch, and the name passed
    // is the lower-case property name, not the Java getter name.
    return (BStr) Automation.getDispatchProperty(this, "title", new Parameter[] {}, BStr.class);
    

    
    
  }

  public SingleFloat getVersion() throws ComException {
    
    // The version is returned as a SingleFloat, not as a string like authorVersion.
    return (SingleFloat) Automation.getDispatchProperty(this, "version", new Parameter[] {}, SingleFloat.class);
    

    
    
  }

  public BStr getAuthorVersion() throws ComException {
    
    return (BStr) Automation.getDispatchProperty(this, "authorVersion", new Parameter[] {}, BStr.class);
    

    
    
  }

  public BStr getAuthor() throws ComException {
    
    return (BStr) Automation.getDispatchProperty(this, "author", new Parameter[] {}, BStr.class);
    

    
    
  }

  public BStr getCopyright() throws ComException {
    
    return (BStr) Automation.getDispatchProperty(this, "copyright", new Parameter[] {}, BStr.class);
    

    
    
  }

  public BStr getCurrentViewID() throws ComException {
    
    return (BStr) Automation.getDispatchProperty(this, "currentViewID", new Parameter[] {}, BStr.class);
    

    
    
  }

  public void setCurrentViewID(BStr val1) throws ComException {
    
    // This is the write side of the currentViewID property read by getCurrentViewID; a null string
    // is sent as PTR_NULL here too.
    Automation.setDispatchProperty(this, "currentViewID", new Parameter[] {val1 == null? PTR_NULL : val1});
    

    
    
  }

  public IID getIID() {
    return _iid;
  }

  public Object clone() {
    // Wraps the same underlying COM object through the protected constructor, rather than creating
    // a new COM instance.
    return new IWMPThemeImpl(this);
  }
}
