package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.outlook.Attachment;
import de.brivetor.client.comfyj.outlook.OlAttachmentBlockLevel;
import de.brivetor.client.comfyj.outlook.OlAttachmentType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

/**
 * The AttachmentImpl is an implementation of the <code>Attachment</code>
 * interface using the JavaCOM framework.
 */
public class AttachmentImpl extends IDispatchImpl implements Attachment
{

  // Constants
  public static final String INTERFACE_IDENTIFIER = "{00063007-0000-0000-C000-000000000046}";

  /**
   * The IID is parsed once per class load and shared by every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructor.
   */
  public AttachmentImpl()
  {

  }

  /**
   * Same function as the super class constructor.
   *
   * @param parent IUnknownImpl
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(IUnknownImpl parent)
   */
  protected AttachmentImpl(IUnknownImpl parent)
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
  public AttachmentImpl(IUnknown impl)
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
  public AttachmentImpl(CLSID clsid, ClsCtx clsctx)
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
  public AttachmentImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
      throws ComException
  {
    // Creates a new COM object with the given outer unknown, for aggregation.
    super(clsid, unknown, clsctx);
  }

  /**
   * Deletes the attachment through dispatch; no arguments and no result.
   */
  public void delete()
      throws ComException
  {
    // Void.TYPE means no result is converted.
    Automation.invokeDispatch(this, "Delete", new Parameter[]{}, Void.TYPE);
  }

  /**
   * @param fileName BSTR (reference - null possible)
   */
  public void saveAsFile(BStr fileName)
      throws ComException
  {
    // A null file name is sent as a null pointer, not an empty string.
    Automation.invokeDispatch(this, "SaveAsFile",
                              new Parameter[]{
                              fileName == null ? PTR_NULL : fileName}, Void.TYPE);
  }

  /**
   * @return newly created <code>BStr</code> object.
   */
  public BStr getTemporaryFilePath()
      throws ComException
  {
    // GetTemporaryFilePath is a method call, not a property read, so invokeDispatch is used here.
    return (BStr) Automation.invokeDispatch(this, "GetTemporaryFilePath", new Parameter[]{},
                                            BStr.class);
  }

  /**
   * @return newly created <code>_Application</code> object.
   */
  public _Application getApplication()
      throws ComException
  {
    // The result is wrapped in _ApplicationImpl, the class named as the last argument.
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{},
                                                         _ApplicationImpl.class);
  }

  /**
   * @return <code>OlObjectClass</code> data.
   */
  public OlObjectClass getClassProperty()
      throws ComException
  {
    // The Java name avoids the clash with Object.getClass while reading the Class property.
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
    // The parent type varies, so it is returned as a plain IDispatch wrapper.
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{},
                                                      IDispatchImpl.class);
  }

  /**
   * @return <code>BStr</code> reference
   */
  public BStr getDisplayName()
      throws ComException
  {
    // Reads the DisplayName property.
    return (BStr) Automation.getDispatchProperty(this, "DisplayName", new Parameter[]{},
                                                 BStr.class);
  }

  /**
   * Sets a new <code>BStr</code> value
   */
  public void setDisplayName(BStr parDisplayName)
      throws ComException
  {
    // A null name becomes a null pointer rather than an empty property value.
    Automation.setDispatchProperty(this, "DisplayName",
                                   new Parameter[]{
                                   parDisplayName == null ? PTR_NULL : parDisplayName});

  }

  /**
   * @return <code>BStr</code> reference
   */
  public BStr getFileName()
      throws ComException
  {
    // Reads the FileName property.
    return (BStr) Automation.getDispatchProperty(this, "FileName", new Parameter[]{},
                                                 BStr.class);
  }

  /**
   * @return <code>Int32</code> object.
   */
  public Int32 getIndex()
      throws ComException
  {
    // Reads the Index property.
    return (Int32) Automation.getDispatchProperty(this, "Index", new Parameter[]{}, Int32.class);
  }

  /**
   * @return <code>IUnknown</code> reference
   */
  public IUnknown getMAPIOBJECT()
      throws ComException
  {
    // The MAPI object is returned only as a raw IUnknown wrapper.
    return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[]{},
                                                     IUnknownImpl.class);
  }

  /**
   * @return <code>BStr</code> reference
   */
  public BStr getPathName()
      throws ComException
  {
    // Reads the PathName property.
    return (BStr) Automation.getDispatchProperty(this, "PathName", new Parameter[]{}, BStr.class);
  }

  /**
   * @return <code>Int32</code> object.
   */
  public Int32 getPosition()
      throws ComException
  {
    // Reads the Position property.
    return (Int32) Automation.getDispatchProperty(this, "Position", new Parameter[]{}, Int32.class);
  }

  /**
   * Sets a new <code>Int32</code> value
   */
  public void setPosition(Int32 parPosition)
      throws ComException
  {
    // The position is passed without a null check, so it must not be null.
    Automation.setDispatchProperty(this, "Position", new Parameter[]{parPosition});

  }

  /**
   * @return <code>OlAttachmentType</code> data.
   */
  public OlAttachmentType getType()
      throws ComException
  {
    // Reads the Type property.
    return (OlAttachmentType) Automation.getDispatchProperty(this, "Type", new Parameter[]{},
                                                             OlAttachmentType.class);
  }

  /**
   * @return newly created <code>_PropertyAccessor</code> object.
   */
  public _PropertyAccessor getPropertyAccessor()
      throws ComException
  {
    // The result is wrapped in _PropertyAccessorImpl.
    return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor",
                                                              new Parameter[]{},
                                                              _PropertyAccessorImpl.class);
  }

  /**
   * @return <code>Int32</code> object.
   */
  public Int32 getSize()
      throws ComException
  {
    // Reads the Size property.
    return (Int32) Automation.getDispatchProperty(this, "Size", new Parameter[]{}, Int32.class);
  }

  /**
   * @return <code>OlAttachmentBlockLevel</code> data.
   */
  public OlAttachmentBlockLevel getBlockLevel()
      throws ComException
  {
    // Reads the BlockLevel property.
    return (OlAttachmentBlockLevel) Automation.getDispatchProperty(this, "BlockLevel",
                                                                   new Parameter[]{},
                                                                   OlAttachmentBlockLevel.class);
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
    AttachmentImpl clone = new AttachmentImpl(this);

    // Returned as Object to match the clone signature.
    return clone;
  }

}
