/*
 * Wraps a COM collection of item properties. Methods such as Item, Add and Remove go through
 * Automation.invokeDispatch. Read-only values such as Count and Parent are read with
 * Automation.getDispatchProperty, and each result is turned into the wrapper class named in the
 * call. The three add overloads all reach the same Add member with four arguments. They differ
 * only in which of the last two arguments are supplied and which are marked unspecified.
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

import de.brivetor.client.comfyj.outlook.ItemProperties;
import de.brivetor.client.comfyj.outlook.ItemProperty;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class ItemPropertiesImpl extends IDispatchImpl
  implements ItemProperties
{
  public static final String INTERFACE_IDENTIFIER = "{000630A8-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{000630A8-0000-0000-C000-000000000046}");

  public ItemPropertiesImpl()
  {
  }

  protected ItemPropertiesImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  public ItemPropertiesImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  public ItemPropertiesImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  public ItemPropertiesImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  @Override
  public ItemProperty item(Variant variant)
    throws ComException
  {
    // The Variant key is passed without a null check. The result is requested as an
    // ItemPropertyImpl and cast to the ItemProperty interface.
    return (ItemProperty)Automation.invokeDispatch(this, "Item", new Parameter[] { variant }, ItemPropertyImpl.class);
  }

  @Override
  public IUnknown _NewEnum()
    throws ComException
  {
    // The enumerator comes back as a plain IUnknownImpl, so callers have to query it for any more
    // specific interface themselves.
    return (IUnknown)Automation.invokeDispatch(this, "_NewEnum", new Parameter[0], IUnknownImpl.class);
  }

  @Override
  public ItemProperty add(BStr str, OlUserPropertyType type, Variant variant, Variant variant1)
    throws ComException
  {
    // Only the name gets a null substitute. The type and both Variants go as they are, so a null
    // here is not replaced with PTR_NULL.
    return (ItemProperty)Automation.invokeDispatch(this, "Add", new Parameter[] { (str == null) ? PTR_NULL : str, type, variant, variant1 }, ItemPropertyImpl.class);
  }

  /**
   * Fills the two trailing Add arguments from the array. For example, a one-element array sends
   * variants[0] and one unspecified Variant, and a null array sends two unspecified Variants. A
   * three-element array sends only the first two, and the third is ignored.
   */
  @Override
  public ItemProperty add(BStr str, OlUserPropertyType type, Variant[] variants)
    throws ComException
  {
    // missing optional arguments are passed as unspecified
    return (ItemProperty)Automation.invokeDispatch(this, "Add", new Parameter[] { (str == null) ? PTR_NULL : str, type, (variants != null) && (variants.length > 0) ? variants[0] : Variant.createUnspecifiedParameter(), (variants != null) && (variants.length > 1) ? variants[1] : Variant.createUnspecifiedParameter() }, ItemPropertyImpl.class);
  }

  @Override
  public ItemProperty add(BStr str, OlUserPropertyType type)
    throws ComException
  {
    // Behaves like the array overload called with a null or empty array: both trailing arguments
    // are unspecified.
    return (ItemProperty)Automation.invokeDispatch(this, "Add", new Parameter[] { (str == null) ? PTR_NULL : str, type, Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter() }, ItemPropertyImpl.class);
  }

  @Override
  public void remove(Int32 i)
    throws ComException
  {
    // The Int32 is passed as is, with no null check and no range check on the Java side.
    Automation.invokeDispatch(this, "Remove", new Parameter[] { i }, Void.TYPE);
  }

  @Override
  public _Application getApplication()
    throws ComException
  {
    return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }

  @Override
  public OlObjectClass getClassProperty()
    throws ComException
  {
    // Named getClassProperty because Object.getClass is final and cannot be redeclared. The Class
    // property is read into OlObjectClass.
    return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }

  @Override
  public _NameSpace getSession()
    throws ComException
  {
    return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }

  @Override
  public IDispatch getParent()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }

  @Override
  public Int32 getCount()
    throws ComException
  {
    // Returns the count as an Int32 wrapper rather than a Java int, so callers must unwrap it.
    return (Int32)Automation.getDispatchProperty(this, "Count", new Parameter[0], Int32.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  @Override
  public Object clone()
  {
    return new ItemPropertiesImpl(this);
  }
}
