package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook.UserProperty;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/** <p>A UserProperty object in a UserProperties collection.</p>
* @see UserPropertyImpl
* @see  _Application
*/

public class UserPropertyImpl
       extends IDispatchImpl implements UserProperty
{
  /**
   * Must match the UserProperty IID returned by getIID.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063042-0000-0000-C000-000000000046}";
  private static final IID   _iid                 = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructs new instance of Java wrapper for UserProperty component.
   */
  public UserPropertyImpl() {
    super();
  }

  /**
   * Constructs new instance of Java wrapper for UserProperty component on the pointer to original UserProperty implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param peer a pointer to original UserProperty implementation instance
   * @throws ComException if operation fails 
   */
  protected UserPropertyImpl(IUnknownImpl peer)
            throws ComException
  {
    super(peer);
  }

  /**
   * Constructs new instance of Java wrapper for UserProperty component on the pointer to original UserProperty implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param unknown a IUnknown pointer to original UserProperty implementation instance
   * @throws ComException if operation fails 
   */
  public UserPropertyImpl(IUnknown unknown)
            throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new component from the class identifier in the given context.
   */
  public UserPropertyImpl(CLSID clsid, ClsCtx ctx)
            throws ComException
  {
    super(clsid, ctx);
  }

  public UserPropertyImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
            throws ComException
  {
    super(clsid, impl, ctx);
  }

  /** This method deletes a UserProperty object and returns nothing. */

  public void delete()
        throws ComException
  {
    // The call takes no arguments; after it returns, this wrapper may still refer to the deleted
    // property.
    Automation.invokeDispatch(this, "Delete",
                                          new Parameter[] {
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

  /** <p>This read/write property specifies the formula used to calculate the value of the UserProperty.</p>
  */

  public BStr getFormula()
          throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Formula",
                                                   new Parameter[0], BStr.class);
  }

  /** <p>This read/write property specifies the formula used to calculate the value of the UserProperty.</p>
  */

  public void setFormula(BStr formula)
           throws ComException
  {
    // A null formula is sent as a null pointer, not as an empty string.
    Automation.setDispatchProperty(this, "Formula", new Parameter[] { (null == formula) ? (Parameter) PTR_NULL : formula });
  }

  /** This read only property returns the name of the UserProperty. */

  public BStr getName()
         throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Name",
                                                   new Parameter[0], BStr.class);
  }

  /**
   <p>This read only property returns an OlUserPropertyType value that specifies the type of property associated with the 
   * UserProperty.</p>
   */

  public OlUserPropertyType getType()
                    throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Type",
                                               new Parameter[0], OlUserPropertyType.class);
    return (OlUserPropertyType) objResult;
  }

  /** <p>This read/write property gets or sets a string that specifies the formula to be used to determine the validity 
   * of the value of the UserProperty.</p>
  */

  public BStr getValidationFormula()
                   throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ValidationFormula",
                                                   new Parameter[0], BStr.class);
  }

  /** <p>This read/write property gets or sets a string that specifies the formula to be used to determine the validity 
   * of the value of the UserProperty.</p>
  */

  public void setValidationFormula(BStr validationFormula)
           throws ComException
  {
    // A null validation formula becomes a null pointer in the set call.
    Automation.setDispatchProperty(this, "ValidationFormula", new Parameter[] { (null == validationFormula) ? (Parameter) PTR_NULL : validationFormula });
  }

  /** <p>This read/write property gets or sets a string that specifies the value to be displayed when the result of the
   * ValidationFormula is false.</p>
  */

  public BStr getValidationText()
                throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ValidationText",
                                                   new Parameter[0], BStr.class);
  }

  /** <p>This read/write property gets or sets a string that specifies the value to be displayed when the result of the
   * ValidationFormula is false.</p>
  */

  public void setValidationText(BStr validationText)
           throws ComException
  {
    // A null validation text becomes a null pointer in the set call.
    Automation.setDispatchProperty(this, "ValidationText", new Parameter[] { (null == validationText) ? (Parameter) PTR_NULL : validationText });
  }

  /**
   <p>This read/write property returns or sets the value of the UserProperty.</p>
   */

  public Variant getValue()
         throws ComException
  {
    return (Variant) Automation.getDispatchProperty(this, "Value",
                                                   new Parameter[0], Variant.class);
  }

  /**
   <p>This read/write property returns or sets the value of the UserProperty.</p>
   */

  public void setValue(Variant value)
           throws ComException
  {
    // Unlike the string setters there is no null check, so a null value is passed to the call
    // unchanged.
    Automation.setDispatchProperty(this, "Value", new Parameter[] { value });
  }

  /**
   <p>This read only property returns whether the property is a user-defined property.</p>
   */

  public VariantBool getIsUserProperty()
                   throws ComException
  {
    // The result is a VariantBool wrapper, not a Java boolean.
    return (VariantBool) Automation.getDispatchProperty(this, "IsUserProperty",
                                               new Parameter[0], VariantBool.class);
  }

  /**
   * Returns an <em>IID (interface identifier)</em> that uniquely identifies the <em>UserProperty</em> interface.
   *
   * @return <em>IID</em> of the <em>UserProperty</em> interface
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
    // The copy shares the same underlying property instance.
    return new UserPropertyImpl(this);
  }
}
