/*
 * Wraps a single user-defined property as _UserDefinedProperty, forwarding each call by name
 * through Automation's late-bound IDispatch helpers. The collection wrapper's Item, Add and Find
 * name this class as their result type, so their results arrive as instances of it. Except for
 * Delete, every member is a read-only property getter with no arguments. The wrapper keeps no
 * state of its own beyond the inherited COM reference and the shared IID.
 */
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

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._UserDefinedProperty;

public class _UserDefinedPropertyImpl extends IDispatchImpl implements _UserDefinedProperty
{
  /**
   * 0006305C-0000-0000-C000-000000000046
   */
  public static final String INTERFACE_IDENTIFIER = "{0006305C-0000-0000-C000-000000000046}";
  /**
   * Created once per class load and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public _UserDefinedPropertyImpl() {
	}

  protected _UserDefinedPropertyImpl(IUnknownImpl dummy) throws ComException
  {
    super(dummy);
  }


	/**
	 * Wraps an interface pointer the caller already holds instead of creating a new COM object.
	 */
	public _UserDefinedPropertyImpl( IUnknown unknown ) throws ComException{
		super( unknown );
	}

  /**
   * Creates an instance of the COM object by its CLSID.
   * @param clsid CLSID of desired COM-object
   * @exception ComException if specified COM object can't be created
   * @see #_UserDefinedPropertyImpl(com.jniwrapper.win32.com.types.CLSID, com.jniwrapper.win32.com.impl.IUnknownImpl, com.jniwrapper.win32.com.types.ClsCtx)
   */
  public _UserDefinedPropertyImpl(CLSID clsid, ClsCtx classContext)throws ComException
  {
    super(clsid, classContext);
  }

  public _UserDefinedPropertyImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(clsid, controllingUnknown, classContext);
  }

  /**
   * Invokes Delete with no arguments, and void.class means no result is converted. No Java-side
   * field is cleared or flagged, so this wrapper object remains after the call.
   */
  public void delete()throws ComException
  {
    Automation.invokeDispatch(
      this, 
      "Delete", 
      new Parameter[]{ }, 
      void.class
    );
  }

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
   * Formula and Name come back as BStr wrappers, not Java strings, so convert them before
   * comparing.
   */
  public BStr getFormula()throws ComException
  {
    return (BStr) Automation.getDispatchProperty(
      this,
      "Formula",
      new Parameter[]{ },
      BStr.class
    );
  }

  public BStr getName()throws ComException
  {
    return (BStr) Automation.getDispatchProperty(
      this,
      "Name",
      new Parameter[]{ },
      BStr.class
    );
  }

  /**
   * Type is returned as an OlUserPropertyType wrapper that Automation builds from the property
   * value.
   */
  public OlUserPropertyType getType()throws ComException
  {
    return (OlUserPropertyType) Automation.getDispatchProperty(
      this,
      "Type",
      new Parameter[]{ },
      OlUserPropertyType.class
    );
  }

  /**
   * DisplayFormat is returned as a raw Int32 with no enum wrapper, unlike Type.
   */
  public Int32 getDisplayFormat()throws ComException
  {
    return (Int32) Automation.getDispatchProperty(
      this,
      "DisplayFormat",
      new Parameter[]{ },
      Int32.class
    );
  }

	public IID getIID() {
		return _iid;
	}

    /**
     * Creates new <code>_UserDefinedPropertyImpl</code> object. 
     */
    @Override
    public Object clone() {
        // Builds the copy from this wrapper rather than from a CLSID, through one of this class's
        // own constructors.
        return new _UserDefinedPropertyImpl(this);
    }


}
