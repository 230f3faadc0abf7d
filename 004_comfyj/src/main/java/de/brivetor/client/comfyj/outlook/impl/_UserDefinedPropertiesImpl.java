/*
 * Wraps a COM collection of user-defined properties behind the _UserDefinedProperties interface.
 * Each Java call becomes a late-bound IDispatch call, made by method or property name through
 * Automation. Item, Add and Find ask Automation to build a _UserDefinedPropertyImpl around the
 * result, so callers get further wrappers from this package. Remove and Refresh return nothing.
 * All three Add overloads reach the same COM method with four positional arguments, and omitted
 * trailing ones are filled with unspecified-parameter variants. No state is kept beyond the
 * inherited COM reference and the class-wide IID.
 */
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
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._UserDefinedProperties;
import de.brivetor.client.comfyj.outlook._UserDefinedProperty;

public class _UserDefinedPropertiesImpl extends IDispatchImpl implements _UserDefinedProperties
{
  /**
   * 00063047-0000-0000-C000-000000000046
   */
  public static final String INTERFACE_IDENTIFIER = "{00063047-0000-0000-C000-000000000046}";
  /**
   * Created once when the class loads and shared by every instance through getIID; the string
   * constant above is its only input.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Leaves all setup to the no-argument IDispatchImpl constructor.
	 */
	public _UserDefinedPropertiesImpl() {
	}

  /**
   * Hands the given wrapper straight to IDispatchImpl; no checks on it happen here.
   */
  protected _UserDefinedPropertiesImpl(IUnknownImpl dummy) throws ComException
  {
    super(dummy);
  }


	/**
	 * Wraps an interface pointer the caller already holds instead of creating a new COM object.
	 */
	public _UserDefinedPropertiesImpl( IUnknown unknown ) throws ComException{
		super( unknown );
	}

  /**
   * Creates an instance of the COM object by its CLSID.
   * @param clsid CLSID of desired COM-object
   * @exception ComException if specified COM object can't be created
   * @see #_UserDefinedPropertiesImpl(com.jniwrapper.win32.com.types.CLSID, com.jniwrapper.win32.com.impl.IUnknownImpl, com.jniwrapper.win32.com.types.ClsCtx)
   */
  public _UserDefinedPropertiesImpl(CLSID clsid, ClsCtx classContext)throws ComException
  {
    super(clsid, classContext);
  }

  /**
   * Same as the two-argument form but also passes a controlling unknown, which COM aggregation
   * uses to route IUnknown calls to an outer object.
   */
  public _UserDefinedPropertiesImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(clsid, controllingUnknown, classContext);
  }

  public _UserDefinedProperty item(Variant pvarIndex)throws ComException
  {
    // The index is forwarded untouched as a Variant, so its numeric or string type is whatever the
    // caller set; the result is wrapped as _UserDefinedPropertyImpl and cast to the interface.
    return (_UserDefinedProperty) Automation.invokeDispatch(
      this, 
      "Item", 
      new Parameter[]{ pvarIndex },
      _UserDefinedPropertyImpl.class
    );
  }

  /**
   * Full form: all four arguments go positionally to Add. Only a null name is replaced, with
   * PTR_NULL, so a null varValue or varIndex is passed through unchanged.
   */
  public _UserDefinedProperty add(BStr name, OlUserPropertyType type, Variant varValue, Variant varIndex)throws ComException
  {
    return (_UserDefinedProperty) Automation.invokeDispatch(
      this, 
      "Add", 
      new Parameter[]{ name == null ? PTR_NULL : name, type, varValue, varIndex },
      _UserDefinedPropertyImpl.class
    );
  }

  /**
   * Missing optional arguments are passed as unspecified parameters.
   */
  public _UserDefinedProperty add(BStr name, OlUserPropertyType type, Variant optionalAttributes[])throws ComException
  {
    // Trace: an array of length 1 sends optionalAttributes[0] as the value and an unspecified
    // parameter as the index. A null or empty array sends two unspecified parameters, and any
    // elements past index 1 are ignored.
    return (_UserDefinedProperty) Automation.invokeDispatch(
      this, 
      "Add", 
      new Parameter[]{ 
				name == null ? PTR_NULL : name, type,
				optionalAttributes != null && optionalAttributes.length > 0 ? 
				optionalAttributes[0] : Variant.createUnspecifiedParameter(), 
				optionalAttributes != null && optionalAttributes.length > 1 ? 
				optionalAttributes[1] : Variant.createUnspecifiedParameter() 
			},
      _UserDefinedPropertyImpl.class
    );
  }
  
    /**
     * Behaves like the array overload called with null: the value and index slots are both sent as
     * unspecified parameters.
     */
    public _UserDefinedProperty add(BStr name, OlUserPropertyType type) throws ComException {
        return (_UserDefinedProperty) Automation.invokeDispatch(
                this, 
                "Add", 
                new Parameter[]{
                    name == null ? PTR_NULL : name, type,
                    Variant.createUnspecifiedParameter(), 
                    Variant.createUnspecifiedParameter()
                },
                _UserDefinedPropertyImpl.class
        );
    }

  /**
   * Looks the property up by name through the COM Find method; a null name becomes PTR_NULL before
   * the call.
   */
  public _UserDefinedProperty find(BStr name)throws ComException
  {
    return (_UserDefinedProperty) Automation.invokeDispatch(
      this, 
      "Find", 
      new Parameter[]{ name == null ? PTR_NULL : name },
      _UserDefinedPropertyImpl.class
    );
  }

  /**
   * Unlike item, the position is a plain Int32 rather than a Variant, so removal here is by number
   * only.
   */
  public void remove(Int32 pIndex)throws ComException
  {
    Automation.invokeDispatch(
      this, 
      "Remove", 
      new Parameter[]{ pIndex }, 
      void.class
    );
  }

  /**
   * Refresh takes no arguments, and void.class tells Automation that no result is to be converted.
   */
  public void refresh()throws ComException
  {
    Automation.invokeDispatch(
      this, 
      "Refresh", 
      new Parameter[]{ }, 
      void.class
    );
  }

  /**
   * Application, Session and Parent are read with getDispatchProperty and an empty argument list;
   * the class passed names the wrapper Automation builds for the result.
   */
  public _Application getApplication()throws ComException
  {
    return (_Application) Automation.getDispatchProperty(
      this,
      "Application",
      new Parameter[]{ },
      _ApplicationImpl.class
    );
  }

  /**
   * Object.getClass is final in Java, so the COM property Class is read under this name instead.
   */
  public OlObjectClass getClassProperty()throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(
      this,
      "Class",
      new Parameter[]{ },
      OlObjectClass.class
    );
  }

  public _NameSpace getSession()throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(
      this,
      "Session",
      new Parameter[]{ },
      _NameSpaceImpl.class
    );
  }

  /**
   * Parent comes back as a bare IDispatchImpl, since its concrete interface is not fixed here.
   */
  public IDispatch getParent()throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(
      this,
      "Parent",
      new Parameter[]{ },
      IDispatchImpl.class
    );
  }

  /**
   * Count is returned as an Int32 wrapper, not a Java int.
   */
  public Int32 getCount()throws ComException
  {
    return (Int32) Automation.getDispatchProperty(
      this,
      "Count",
      new Parameter[]{ },
      Int32.class
    );
  }

	public IID getIID() {
		return _iid;
	}

    /**
     * Creates new <code>_UserDefinedPropertiesImpl</code> object. 
     */
    @Override
    public Object clone() {
        // Passes this wrapper to a constructor of this class, so the copy is set up from the
        // current instance rather than from a CLSID.
        return new _UserDefinedPropertiesImpl(this);
    }


}
