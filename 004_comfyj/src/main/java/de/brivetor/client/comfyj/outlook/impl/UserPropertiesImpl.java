package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook.UserProperty;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/** <p>A collection of UserProperty objects that specify allowable user properties for an Item object.</p>
* @see UserPropertiesImpl
* @see  _Application
*/

public class UserPropertiesImpl
       extends IDispatchImpl implements UserProperties
{
  /**
   * Must match the UserProperties IID returned by getIID.
   */
  public static final String INTERFACE_IDENTIFIER = "{0006303D-0000-0000-C000-000000000046}";
  private static final IID   _iid                 = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructs new instance of Java wrapper for UserProperties component.
   */
  public UserPropertiesImpl() {
    super();
  }

  /**
   * Constructs new instance of Java wrapper for UserProperties component on the pointer to original UserProperties implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param peer a pointer to original UserProperties implementation instance
   * @throws ComException if operation fails 
   */
  protected UserPropertiesImpl(IUnknownImpl peer)
            throws ComException
  {
    super(peer);
  }

  /**
   * Constructs new instance of Java wrapper for UserProperties component on the pointer to original UserProperties implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param unknown a IUnknown pointer to original UserProperties implementation instance
   * @throws ComException if operation fails 
   */
  public UserPropertiesImpl(IUnknown unknown)
            throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new component from the class identifier in the given context.
   */
  public UserPropertiesImpl(CLSID clsid, ClsCtx ctx)
            throws ComException
  {
    super(clsid, ctx);
  }

  public UserPropertiesImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
            throws ComException
  {
    super(clsid, impl, ctx);
  }

  /**
   <p>This method returns a UserProperty object from the collection specified by the given index.</p>
   */

  public UserProperty item(Variant index)
                throws ComException
  {
    // The index Variant is forwarded unchanged; its interpretation belongs to the callee.
    Object objResult = Automation.invokeDispatch(this, "Item",
                                          new Parameter[] {
                                            index
                                          }, UserPropertyImpl.class);
    return (UserProperty) objResult;
  }

  /** <p>This method adds a user property to the collection and returns a UserProperty object.</p>
  */

  public UserProperty add(BStr name, OlUserPropertyType type, Variant addToFolderFields, Variant displayInViews)
                 throws ComException
  {
    // All four arguments are always sent. Only a null name becomes a null pointer; a null Variant
    // is passed as is.
    Object objResult = Automation.invokeDispatch(this, "Add",
                                          new Parameter[] {
                                            (null == name) ? (Parameter) PTR_NULL : name,
                                            type,
                                            addToFolderFields,
                                            displayInViews,
                                          }, UserPropertyImpl.class);
    return (UserProperty) objResult;
  }

  /** <p>This method adds a user property to the collection and returns a UserProperty object.</p>
  * <p>The optional arguments are taken from the first two array elements; missing ones are passed as unspecified.</p>
  */

  public UserProperty add(BStr name, OlUserPropertyType type, Variant[] variantArray)
                 throws ComException
  {
    // Missing or short arrays are filled with unspecified parameters, so Add still gets four
    // arguments. For example, a one-element array sends element 0 and one unspecified value, and
    // elements after index 1 are ignored.
    Object objResult = Automation.invokeDispatch(this, "Add",
                                          new Parameter[] {
                                            (null == name) ? (Parameter) PTR_NULL : name,
                                            type,
                                            ((variantArray != null) && (variantArray.length > 0)) ? variantArray[0] : (Variant) Variant.createUnspecifiedParameter(),
                                            ((variantArray != null) && (variantArray.length > 1)) ? variantArray[1] : (Variant) Variant.createUnspecifiedParameter(),
                                          }, UserPropertyImpl.class);
    return (UserProperty) objResult;
  }

  /** <p>This method adds a user property to the collection and returns a UserProperty object.</p>
  * <p>The optional arguments are passed as unspecified.</p>
  */

  public UserProperty add(BStr name, OlUserPropertyType type)
                 throws ComException
  {
    // Both optional arguments are sent as unspecified parameters so the callee applies its
    // defaults.
    Object objResult = Automation.invokeDispatch(this, "Add",
                                          new Parameter[] {
                                            (null == name) ? (Parameter) PTR_NULL : name,
                                            type,
                                            (Variant) Variant.createUnspecifiedParameter(),
                                            (Variant) Variant.createUnspecifiedParameter(),
                                          }, UserPropertyImpl.class);
    return (UserProperty) objResult;
  }

  /** <p>This method finds a user property in the collection by name and returns the UserProperty object.</p>
  */

  public UserProperty find(BStr userPropertyName, Variant useBuiltInProperties)
                   throws ComException
  {
    // A null name becomes a null pointer; useBuiltInProperties is forwarded as given.
    Object objResult = Automation.invokeDispatch(this, "Find",
                                          new Parameter[] {
                                            (null == userPropertyName) ? (Parameter) PTR_NULL : userPropertyName,
                                            useBuiltInProperties,
                                          }, UserPropertyImpl.class);
    return (UserProperty) objResult;
  }

  /** <p>This method finds a user property in the collection by name and returns the UserProperty object.</p>
  * <p>The optional argument is passed as unspecified.</p>
  */

  public UserProperty find(BStr userPropertyName)
                   throws ComException
  {
    // Leaves the built-in property flag unspecified so the callee's default applies.
    Object objResult = Automation.invokeDispatch(this, "Find",
                                          new Parameter[] {
                                            (null == userPropertyName) ? (Parameter) PTR_NULL : userPropertyName,
                                            (Variant) Variant.createUnspecifiedParameter(),
                                          }, UserPropertyImpl.class);
    return (UserProperty) objResult;
  }

  /** <p>This method removes the user property at the given index from the collection.</p>
  */

  public void remove(Int32 userPropertyIndex)
           throws ComException
  {
    // The index is an Int32, not a Variant, so removal here is by position only.
    Automation.invokeDispatch(this, "Remove",
                                          new Parameter[] {
                                            userPropertyIndex
                                          }, void.class);
  }

  /** This property returns an _Application object that represents the parent application of the specified object. */

  public _Application getApplication()
               throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Application",
                                               new Parameter[0], _ApplicationImpl.class);
    return (_Application) objResult;
  }

  /** This property returns an OlObjectClass value that indicates the object's class. */

  public OlObjectClass getClassProperty()
                  throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Class",
                                               new Parameter[0], OlObjectClass.class);
    return (OlObjectClass) objResult;
  }

  /**
   <p>This property returns a _NameSpace object representing the MAPI session for the object.</p>
   */

  public _NameSpace getSession()
             throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Session",
                                               new Parameter[0], _NameSpaceImpl.class);
    return (_NameSpace) objResult;
  }

  /**
   <p>This property returns the parent object of the object specified.</p>
   */

  public IDispatch getParent()
            throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Parent",
                                               new Parameter[0], IDispatchImpl.class);
    return (IDispatch) objResult;
  }

  /** This read only property returns the count of objects in the collection. */

  public Int32 getCount()
        throws ComException
  {
    // The count comes back as an Int32 wrapper, not a plain int.
    return (Int32) Automation.getDispatchProperty(this, "Count",
                                                   new Parameter[0], Int32.class);
  }

  /**
   * Returns an <em>IID (interface identifier)</em> that uniquely identifies the <em>UserProperties</em> interface.
   *
   * @return <em>IID</em> of the <em>UserProperties</em> interface
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Returns an exact copy of this interface wrapper.
   * Creating of wrapper does not lead to registering new instance of component.
   * Each wrapper is bound to exactly one original component instance.
   *
   * @return exact copy of this interface wrapper
   */
  public Object clone()
  {
    // Clones by wrapping the same collection instance.
    return new UserPropertiesImpl(this);
  }
}
