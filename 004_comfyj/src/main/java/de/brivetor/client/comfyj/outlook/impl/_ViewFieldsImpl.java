/*
 * Wraps a COM collection of view fields as _ViewFields, turning each call into a late-bound
 * IDispatch invocation by name through Automation. Item, Add and Insert return their result
 * wrapped as _ViewFieldImpl. Remove returns nothing, and the remaining members read properties.
 * Fields are addressed by Variant in item and remove, and by an XML schema name string in add and
 * insert. No state is kept beyond the inherited COM reference and the class-wide IID.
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
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._ViewField;
import de.brivetor.client.comfyj.outlook._ViewFields;

public class _ViewFieldsImpl extends IDispatchImpl implements _ViewFields
{
  /**
   * 000630A1-0000-0000-C000-000000000046
   */
  public static final String INTERFACE_IDENTIFIER = "{000630A1-0000-0000-C000-000000000046}";
  /**
   * Created once per class load and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public _ViewFieldsImpl() {
	}

  protected _ViewFieldsImpl(IUnknownImpl dummy) throws ComException
  {
    super(dummy);
  }


	/**
	 * Wraps an interface pointer the caller already holds instead of creating a new COM object.
	 */
	public _ViewFieldsImpl( IUnknown unknown ) throws ComException{
		super( unknown );
	}

  /**
   * Creates an instance of the COM object by its CLSID.
   * @param clsid CLSID of desired COM-object
   * @exception ComException if specified COM object can't be created
   * @see #_ViewFieldsImpl(com.jniwrapper.win32.com.types.CLSID, com.jniwrapper.win32.com.impl.IUnknownImpl, com.jniwrapper.win32.com.types.ClsCtx)
   */
  public _ViewFieldsImpl(CLSID clsid, ClsCtx classContext)throws ComException
  {
    super(clsid, classContext);
  }

  public _ViewFieldsImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(clsid, controllingUnknown, classContext);
  }

  public _ViewField item(Variant pvarIndex)throws ComException
  {
    // The Variant index is forwarded untouched, so the caller decides its type; the result is cast
    // to the _ViewField interface.
    return (_ViewField) Automation.invokeDispatch(
      this, 
      "Item", 
      new Parameter[]{ pvarIndex },
      _ViewFieldImpl.class
    );
  }

  public _ViewField add(BStr xmlSchemaName)throws ComException
  {
    // A null schema name is replaced with PTR_NULL so the parameter array never holds a Java null
    // in that slot.
    return (_ViewField) Automation.invokeDispatch(
      this, 
      "Add", 
      new Parameter[]{ xmlSchemaName == null ? PTR_NULL : xmlSchemaName },
      _ViewFieldImpl.class
    );
  }

  public _ViewField insert(BStr xmlSchemaName, Variant afterField)throws ComException
  {
    // Only the schema name is null-checked; afterField is forwarded exactly as given, null
    // included.
    return (_ViewField) Automation.invokeDispatch(
      this, 
      "Insert", 
      new Parameter[]{ xmlSchemaName == null ? PTR_NULL : xmlSchemaName, afterField },
      _ViewFieldImpl.class
    );
  }

  public void remove(Variant removedField)throws ComException
  {
    // Removal takes a Variant, so the caller chooses how to identify the field, unlike the Int32
    // used by the property collection's remove.
    Automation.invokeDispatch(
      this, 
      "Remove", 
      new Parameter[]{ removedField }, 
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
    return (IDispatch) Automation.getDispatchProperty(
      this,
      "Parent",
      new Parameter[]{ },
      IDispatchImpl.class
    );
  }

  public Int32 getCount()throws ComException
  {
    // Count is returned as an Int32 wrapper, not a Java int.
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
     * Creates new <code>_ViewFieldsImpl</code> object. 
     */
    @Override
    public Object clone() {
        // Builds the copy from this wrapper rather than from a CLSID, through one of this class's
        // own constructors.
        return new _ViewFieldsImpl(this);
    }


}
