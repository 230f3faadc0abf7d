/*
 * Wraps one field of a view as _ViewField, reading its COM properties by name through Automation's
 * late-bound getDispatchProperty. It exposes getters only, so nothing here changes the field.
 * getColumnFormat hands back a further wrapper, _ColumnFormatImpl, which means formatting is
 * reached through a second object. The field collection wrapper's Item, Add and Insert name this
 * class as their result type.
 */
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

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._ColumnFormat;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._ViewField;

public class _ViewFieldImpl extends IDispatchImpl implements _ViewField
{
  /**
   * 000630A0-0000-0000-C000-000000000046
   */
  public static final String INTERFACE_IDENTIFIER = "{000630A0-0000-0000-C000-000000000046}";
  /**
   * Created once per class load and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public _ViewFieldImpl() {
	}

  protected _ViewFieldImpl(IUnknownImpl dummy) throws ComException
  {
    super(dummy);
  }


	/**
	 * Wraps an interface pointer the caller already holds instead of creating a new COM object.
	 */
	public _ViewFieldImpl( IUnknown unknown ) throws ComException{
		super( unknown );
	}

  /**
   * Creates an instance of the COM object by its CLSID.
   * @param clsid CLSID of desired COM-object
   * @exception ComException if specified COM object can't be created
   * @see #_ViewFieldImpl(com.jniwrapper.win32.com.types.CLSID, com.jniwrapper.win32.com.impl.IUnknownImpl, com.jniwrapper.win32.com.types.ClsCtx)
   */
  public _ViewFieldImpl(CLSID clsid, ClsCtx classContext)throws ComException
  {
    super(clsid, classContext);
  }

  public _ViewFieldImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(clsid, controllingUnknown, classContext);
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

  public OlObjectClass getClassProperty()throws ComException
  {
    // Object.getClass is final in Java, so the COM property Class is read under this name instead.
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

  public IDispatch getParent()throws ComException
  {
    // Parent comes back as a bare IDispatchImpl, since its concrete interface is not fixed here.
    return (IDispatch) Automation.getDispatchProperty(
      this,
      "Parent",
      new Parameter[]{ },
      IDispatchImpl.class
    );
  }

  public BStr getViewXMLSchemaName()throws ComException
  {
    // Returned as a BStr wrapper, not a Java String.
    return (BStr) Automation.getDispatchProperty(
      this,
      "ViewXMLSchemaName",
      new Parameter[]{ },
      BStr.class
    );
  }

  public _ColumnFormat getColumnFormat()throws ComException
  {
    // Each call reads the property again and builds a new _ColumnFormatImpl; nothing is cached in
    // this class.
    return (_ColumnFormat) Automation.getDispatchProperty(
      this,
      "ColumnFormat",
      new Parameter[]{ },
      _ColumnFormatImpl.class
    );
  }

	public IID getIID() {
		return _iid;
	}

    /**
     * Creates new <code>_ViewFieldImpl</code> object. 
     */
    @Override
    public Object clone() {
        // Builds the copy from this wrapper rather than from a CLSID, through one of this class's
        // own constructors.
        return new _ViewFieldImpl(this);
    }


}
