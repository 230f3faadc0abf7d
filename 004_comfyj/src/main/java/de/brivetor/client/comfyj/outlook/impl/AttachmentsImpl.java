package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.Attachment;
import de.brivetor.client.comfyj.outlook.Attachments;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * The AttachmentsImpl is an implementation of the <code>Attachments</code>
 * interface using the JavaCOM framework.
 */
public class AttachmentsImpl extends IDispatchImpl implements Attachments
{

  // Constants
  public static final String INTERFACE_IDENTIFIER = "{0006303C-0000-0000-C000-000000000046}";

  /**
   * The IID is parsed once per class load and shared by every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructor.
   */
  public AttachmentsImpl()
  {

  }

  /**
   * Same function as the super class constructor.
   *
   * @param parent IUnknownImpl
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(IUnknownImpl parent)
   */
  protected AttachmentsImpl(IUnknownImpl parent)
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
  public AttachmentsImpl(IUnknown impl)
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
  public AttachmentsImpl(CLSID clsid, ClsCtx clsctx)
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
  public AttachmentsImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
      throws ComException
  {
    // Creates a new COM object with the given outer unknown.
    super(clsid, unknown, clsctx);
  }

  /**
   * @param item VARIANT (reference - null possible)
   * @return newly created <code>Attachment</code> object.
   */
  public Attachment item(Variant item)
      throws ComException
  {
    // The key is passed as a Variant, so the caller picks its type; it is not null-checked.
    return (Attachment) Automation.invokeDispatch(this, "Item", new Parameter[]{item},
                                                  AttachmentImpl.class);
  }

  /**
   * @param source VARIANT (reference - null possible)
   * @param type VARIANT (reference - null possible)
   * @param position VARIANT (reference - null possible)
   * @param displayName VARIANT (reference - null possible)
   * @return newly created <code>Attachment</code> object.
   */
  public Attachment add(Variant source, Variant type, Variant position, Variant displayName)
      throws ComException
  {
    // All four arguments go in the order source, type, position, display name.
    return (Attachment) Automation.invokeDispatch(this, "Add",
                                                  new Parameter[]{source, type, position,
                                                  displayName}, AttachmentImpl.class);
  }

  /**
   * @param source VARIANT (reference - null possible)
   * @param data Variant[3] optional parameter.
   * @return newly created <code>Attachment</code> object.
   */
  public Attachment add(Variant source, Variant[] data)
      throws ComException
  {
    // Missing trailing entries are sent as unspecified so the server applies its defaults. For
    // example, a one-element array sends data[0] followed by two unspecified values, and entries
    // past index 2 are ignored.
    return (Attachment) Automation.invokeDispatch(this, "Add",
                                                  new Parameter[]{
                                                  source,
                                                  data == null || data.length <= 0 ?
                                                  Variant.createUnspecifiedParameter() : data[0],
                                                  data == null || data.length <= 1 ?
                                                  Variant.createUnspecifiedParameter() : data[1],
                                                  data == null || data.length <= 2 ?
                                                  Variant.createUnspecifiedParameter() : data[2]},
                                                  AttachmentImpl.class);
  }

  /**
   * @param source VARIANT (reference - null possible)
   * @return newly created <code>Attachment</code> object.
   */
  public Attachment add(Variant source)
      throws ComException
  {
    // Same as the array form with no data: the three optional arguments are sent unspecified.
    return (Attachment) Automation.invokeDispatch(this, "Add",
                                                  new Parameter[]{source,
                                                  Variant.createUnspecifiedParameter(),
                                                  Variant.createUnspecifiedParameter(),
                                                  Variant.createUnspecifiedParameter()},
                                                  AttachmentImpl.class);
  }

  /**
   * @param index <code>Int32</code> object.
   */
  public void remove(Int32 index)
      throws ComException
  {
    // The index is passed without a null check.
    Automation.invokeDispatch(this, "Remove", new Parameter[]{index}, Void.TYPE);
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
   * @return <code>Int32</code> object.
   */
  public Int32 getCount()
      throws ComException
  {
    // Reads the Count property.
    return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[]{}, Int32.class);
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
    AttachmentsImpl clone = new AttachmentsImpl(this);

    // Returned as Object to match the clone signature.
    return clone;
  }

}
