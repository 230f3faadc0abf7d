package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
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

import de.brivetor.client.comfyj.outlook.Conflict;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * The ConflictImpl is an implementation of the <code>Conflict</code>
 * interface using the JavaCOM framework.
 */
public class ConflictImpl extends IDispatchImpl implements Conflict
{

  // Constants
  public static final String INTERFACE_IDENTIFIER = "{000630C3-0000-0000-C000-000000000046}";

  /**
   * The IID is parsed once per class load and shared by every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructor.
   */
  public ConflictImpl()
  {

  }

  /**
   * Same function as the super class constructor.
   *
   * @param parent IUnknownImpl
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(IUnknownImpl parent)
   */
  protected ConflictImpl(IUnknownImpl parent)
      throws ComException
  {
    // Wraps the interface held by the parent; clone relies on this.
    super(parent);
  }

  /**
   * Same function as the super class constructor.
   *
   * @param impl com interface pointer
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(IUnknown impl)
   */
  public ConflictImpl(IUnknown impl)
      throws ComException
  {
    // Wraps an existing interface pointer without creating a COM object.
    super(impl);
  }

  /**
   * Same function as the super class constructor.
   *
   * @param clsid class id
   * @param clsctx class context
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(CLSID clsid, ClsCtx clsctx)
   */
  public ConflictImpl(CLSID clsid, ClsCtx clsctx)
      throws ComException
  {
    // Creates a new COM object of the given class in the given context.
    super(clsid, clsctx);
  }

  /**
   * Same function as the super class constructor.
   *
   * @param clsid class id
   * @param unknown pointer to IUnknownImpl
   * @param clsctx class context
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
   */
  public ConflictImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
      throws ComException
  {
    // Creates a new COM object with the given outer unknown.
    super(clsid, unknown, clsctx);
  }

  /**
   * @return newly created <code>_Application</code> object.
   */
  public _Application getApplication()
      throws ComException
  {
    // The result is wrapped in _ApplicationImpl.
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{},
                                                         _ApplicationImpl.class);
  }

  /**
   * @return <code>OlObjectClass</code> data.
   */
  public OlObjectClass getClassProperty()
      throws ComException
  {
    // The Java name avoids the clash with Object.getClass.
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{},
                                                          OlObjectClass.class);
  }

  /**
   * @return newly created <code>_NameSpace</code> object.
   */
  public _NameSpace getSession()
      throws ComException
  {
    // The result is wrapped in _NameSpaceImpl.
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{},
                                                       _NameSpaceImpl.class);
  }

  /**
   * @return newly created <code>IDispatch</code> object.
   */
  public IDispatch getParent()
      throws ComException
  {
    // The parent is returned as a plain IDispatch wrapper.
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{},
                                                      IDispatchImpl.class);
  }

  /**
   * @return newly created <code>IDispatch</code> object.
   */
  public IDispatch getItem()
      throws ComException
  {
    // Item is a property here, read without arguments, unlike the collection Item methods.
    return (IDispatch) Automation.getDispatchProperty(this, "Item", new Parameter[]{},
                                                      IDispatchImpl.class);
  }

  /**
   * @return <code>BStr</code> reference
   */
  public BStr getName()
      throws ComException
  {
    // Reads the Name property.
    return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[]{}, BStr.class);
  }

  /**
   * @return <code>OlObjectClass</code> data.
   */
  public OlObjectClass getType()
      throws ComException
  {
    // Type is read into the same enum as Class.
    return (OlObjectClass) Automation.getDispatchProperty(this, "Type", new Parameter[]{},
                                                          OlObjectClass.class);
  }

  /**
   * Returns the identifier of the Automation Interface.
   *
   * @return IID IID identifier
   * @see IID
   */
  public IID getIID()
  {
    // Returns the shared static IID.
    return _iid;
  }

  /**
   * Creates a copy of this object that wraps the same COM interface.
   *
   * @return the copy.
   */
  public Object clone()
  {
    // The copy wraps the same COM interface through the parent constructor.
    ConflictImpl clone = new ConflictImpl(this);

    // Returned as Object to match the clone signature.
    return clone;
  }

}
