/*
 * Wraps a COM object that exposes Name, Filter, Enabled, Font and Standard properties, so Java
 * code can read and change them through late-bound IDispatch calls. Each property getter passes a
 * property name and an empty argument array to Automation.getDispatchProperty, along with the
 * class the result should be converted into. Each setter passes the new value to
 * Automation.setDispatchProperty, except setFont, which uses a numbered virtual-method call. The
 * wrapper holds no state beyond the COM pointer kept by IDispatchImpl, so every call reaches the
 * live object and nothing is cached.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AutoFormatRule;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._ViewFont;

/**
 * Implements _AutoFormatRule.
 */
public class _AutoFormatRuleImpl extends IDispatchImpl implements _AutoFormatRule
{
  /**
   * Constant specifies _AutoFormatRule interface identifier
   */
  public static final String INTERFACE_IDENTIFIER = "{00063093-0000-0000-C000-000000000046}";
  /**
   * Parsed once when the class loads and shared by every instance. getIID returns this same
   * object, so changing INTERFACE_IDENTIFIER changes the interface that every wrapper of this
   * class reports.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Default constructor
   */
  public _AutoFormatRuleImpl()
  {
  }

  /**
   * Copy constructor
   *
   * @param ptr IUnknownImpl instance
   * @throws ComException
   */
  protected _AutoFormatRuleImpl(IUnknownImpl ptr)
    throws ComException
  {
    super(ptr);
  }

  /**
   * IUnknown based constructor
   *
   * @param disp IUnknown instance
   * @throws ComException
   */
  public _AutoFormatRuleImpl(IUnknown disp)
    throws ComException
  {
    super(disp);
  }

  /**
   * Creates ComObject by CLSID
   *
   * @param clsid  - class id of ComObject to create
   * @param clsctx - class context
   * @throws ComException
   */
  public _AutoFormatRuleImpl(CLSID clsid, ClsCtx clsctx)
    throws ComException
  {
    super(clsid, clsctx);
  }

  /**
   * Queries ComObject by CLSID
   *
   * @param clsid  - class id of ComObject to create
   * @param unk
   * @param clsctx - class context
   * @throws ComException
   */
  public _AutoFormatRuleImpl(CLSID clsid, IUnknownImpl unk, ClsCtx clsctx)
    throws ComException
  {
    super(clsid, unk, clsctx);
  }

  public _Application getApplication ()
    throws ComException
  {
    // The last argument names the Java wrapper that the returned dispatch pointer is turned into.
    // Here that is the concrete _ApplicationImpl, which the cast then narrows to the _Application
    // interface.
    return (_Application) Automation.getDispatchProperty(this, "Application",
      new Parameter[] {   }, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty()
    throws ComException
  {
    // The result is converted directly into an OlObjectClass instance rather than into an Impl
    // wrapper.
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class",
      new Parameter[] {   }, OlObjectClass.class);
  }

  public _NameSpace getSession ()
    throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session",
      new Parameter[] {   }, _NameSpaceImpl.class);
  }

  public IDispatch getParent ()
    throws ComException
  {
    // Only the generic IDispatchImpl wrapper is built, so a caller who needs a specific interface
    // must wrap the result again.
    return (IDispatch) Automation.getDispatchProperty(this, "Parent",
      new Parameter[] {   }, IDispatchImpl.class);
  }

  public BStr getName ()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Name",
      new Parameter[] {   }, BStr.class);
  }

  public void setName (BStr param)
    throws ComException
  {
    // A null name is sent as PTR_NULL, so the argument array never holds a Java null.
    Automation.setDispatchProperty(this, "Name",
      new Parameter[] { (param == null)?PTR_NULL:param });
  }

  public BStr getFilter ()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Filter",
      new Parameter[] {   }, BStr.class);
  }

  public void setFilter (BStr param)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Filter",
      new Parameter[] { (param == null)?PTR_NULL:param });
  }

  public VariantBool getEnabled ()
    throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Enabled",
      new Parameter[] {   }, VariantBool.class);
  }

  public void setEnabled (VariantBool param)
    throws ComException
  {
    // Unlike the string setters, no null-to-PTR_NULL substitution is applied here, and param is
    // placed in the array as given.
    Automation.setDispatchProperty(this, "Enabled",
      new Parameter[] { param });
  }

  public _ViewFont getFont ()
    throws ComException
  {
    return (_ViewFont) Automation.getDispatchProperty(this, "Font",
      new Parameter[] {   }, _ViewFontImpl.class);
  }

  public void setFont (_ViewFont font)
    throws ComException
  {
    // Calls by virtual-method position instead of by property name, so this setter depends on the
    // slot layout of the interface rather than on a name lookup. A non-null font is cast to
    // Parameter, so its runtime class must also be a Parameter or the cast throws
    // ClassCastException.
    invokeStandardVirtualMethod(18,
      (byte) 2,
      new Parameter[] { (font == null)?PTR_NULL:(Parameter) font });
  }

  public VariantBool getStandard ()
    throws ComException
  {
    // Read-only in this wrapper: no setter for Standard exists.
    return (VariantBool) Automation.getDispatchProperty(this, "Standard",
      new Parameter[] {   }, VariantBool.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper by passing this instance as the IUnknownImpl source of the protected
    // copy constructor.
    return new _AutoFormatRuleImpl(this);
  }
}
