/*
 * Wraps a COM collection of the rule objects handled by _AutoFormatRuleImpl, offering lookup, add,
 * insert, remove, remove-all, save and a count. Methods are forwarded by name through
 * Automation.invokeDispatch, and properties through Automation.getDispatchProperty. Results that
 * are rules come back as new _AutoFormatRuleImpl wrappers, so their properties can be used
 * straight away. Void operations pass void.class so that no return value is converted. Null names
 * become PTR_NULL, while Variant arguments are sent as given.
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
import de.brivetor.client.comfyj.outlook._AutoFormatRule;
import de.brivetor.client.comfyj.outlook._AutoFormatRules;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * Implements _AutoFormatRules.
 */
public class _AutoFormatRulesImpl extends IDispatchImpl implements _AutoFormatRules
{
  /**
   * Constant specifies _AutoFormatRules interface identifier
   */
  public static final String INTERFACE_IDENTIFIER = "{00063094-0000-0000-C000-000000000046}";
  /**
   * Created once per class and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Default constructor
   */
  public _AutoFormatRulesImpl()
  {
  }

  /**
   * Copy constructor
   *
   * @param ptr IUnknownImpl instance
   * @throws ComException
   */
  protected _AutoFormatRulesImpl(IUnknownImpl ptr)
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
  public _AutoFormatRulesImpl(IUnknown disp)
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
  public _AutoFormatRulesImpl(CLSID clsid, ClsCtx clsctx)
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
  public _AutoFormatRulesImpl(CLSID clsid, IUnknownImpl unk, ClsCtx clsctx)
    throws ComException
  {
    super(clsid, unk, clsctx);
  }

  public _AutoFormatRule item (Variant index)
    throws ComException
  {
    // The index travels as a Variant, so the caller chooses whichever key form the collection
    // accepts. The returned dispatch pointer is wrapped in a new _AutoFormatRuleImpl.
    return (_AutoFormatRule) Automation.invokeDispatch(this, "Item",
      new Parameter[] { index }, _AutoFormatRuleImpl.class);
  }

  public _AutoFormatRule add (BStr name)
    throws ComException
  {
    // The new rule comes back already wrapped, so its Name, Filter or Font can be set right away
    // through the rule wrapper.
    return (_AutoFormatRule) Automation.invokeDispatch(this, "Add",
      new Parameter[] { (name == null)?PTR_NULL:name }, _AutoFormatRuleImpl.class);
  }

  public _AutoFormatRule insert (BStr name, Variant before)
    throws ComException
  {
    // Only name gets the null-to-PTR_NULL mapping. The before argument follows it in the array
    // unchanged.
    return (_AutoFormatRule) Automation.invokeDispatch(this, "Insert",
      new Parameter[] { (name == null)?PTR_NULL:name,before }, _AutoFormatRuleImpl.class);
  }

  public void remove (Variant index)
    throws ComException
  {
    // Takes the same Variant key as item, and no result is read back.
    Automation.invokeDispatch(this, "Remove",
      new Parameter[] { index },void.class);
  }

  public void removeAll ()
    throws ComException
  {
    // Sent with an empty argument array. As with Remove, void.class tells Automation that nothing
    // is returned.
    Automation.invokeDispatch(this, "RemoveAll",
      new Parameter[] {   },void.class);
  }

  public void save ()
    throws ComException
  {
    Automation.invokeDispatch(this, "Save",
      new Parameter[] {   },void.class);
  }

  public _Application getApplication ()
    throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application",
      new Parameter[] {   }, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty()
    throws ComException
  {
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
    return (IDispatch) Automation.getDispatchProperty(this, "Parent",
      new Parameter[] {   }, IDispatchImpl.class);
  }

  public Int32 getCount ()
    throws ComException
  {
    // Returned as an Int32 wrapper rather than a Java int, so callers must unwrap it themselves.
    return (Int32) Automation.getDispatchProperty(this, "Count",
      new Parameter[] {   }, Int32.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Wraps this same instance again through the protected copy constructor.
    return new _AutoFormatRulesImpl(this);
  }
}
