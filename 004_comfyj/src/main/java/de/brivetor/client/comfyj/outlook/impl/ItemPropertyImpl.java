/*
 * Wraps one COM item property and exposes its members as Java getters and setters. Reads go
 * through Automation.getDispatchProperty and writes through Automation.setDispatchProperty, each
 * naming the property as a string. Delete is the only method call, and it goes through
 * invokeDispatch. The string setters replace a null BStr with PTR_NULL, while setValue passes its
 * Variant unchanged. Objects reached from here, such as Application, Session and Parent, are
 * returned as new wrappers of the classes named in each call.
 */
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

import de.brivetor.client.comfyj.outlook.ItemProperty;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class ItemPropertyImpl extends IDispatchImpl
  implements ItemProperty
{
  public static final String INTERFACE_IDENTIFIER = "{000630A7-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{000630A7-0000-0000-C000-000000000046}");

  public ItemPropertyImpl()
  {
  }

  protected ItemPropertyImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  public ItemPropertyImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  public ItemPropertyImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  public ItemPropertyImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  @Override
  public void delete()
    throws ComException
  {
    // Delete takes no arguments and returns nothing, so an empty array and Void.TYPE are passed.
    Automation.invokeDispatch(this, "Delete", new Parameter[0], Void.TYPE);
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
    // Object.getClass is final, which is why the Class property is read under the name
    // getClassProperty.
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
    // Parent comes back as a generic IDispatchImpl, because the owning object's type is not fixed
    // by this interface.
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }

  @Override
  public BStr getFormula()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Formula", new Parameter[0], BStr.class);
  }

  @Override
  public void setFormula(BStr str)
    throws ComException
  {
    // A null formula is sent as PTR_NULL rather than as a BStr. ValidationFormula and
    // ValidationText are handled the same way.
    Automation.setDispatchProperty(this, "Formula", new Parameter[] { (str == null) ? PTR_NULL : str });
  }

  @Override
  public BStr getName()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Name", new Parameter[0], BStr.class);
  }

  @Override
  public OlUserPropertyType getType()
    throws ComException
  {
    // Read-only in this wrapper: a getter exists for Type, but no setter does.
    return (OlUserPropertyType)Automation.getDispatchProperty(this, "Type", new Parameter[0], OlUserPropertyType.class);
  }

  @Override
  public BStr getValidationFormula()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "ValidationFormula", new Parameter[0], BStr.class);
  }

  @Override
  public void setValidationFormula(BStr str)
    throws ComException
  {
    Automation.setDispatchProperty(this, "ValidationFormula", new Parameter[] { (str == null) ? PTR_NULL : str });
  }

  @Override
  public BStr getValidationText()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "ValidationText", new Parameter[0], BStr.class);
  }

  @Override
  public void setValidationText(BStr str)
    throws ComException
  {
    Automation.setDispatchProperty(this, "ValidationText", new Parameter[] { (str == null) ? PTR_NULL : str });
  }

  @Override
  public Variant getValue()
    throws ComException
  {
    // The value is returned as a raw Variant, so the caller must work out which type it holds.
    return (Variant)Automation.getDispatchProperty(this, "Value", new Parameter[0], Variant.class);
  }

  @Override
  public void setValue(Variant variant)
    throws ComException
  {
    // Unlike the BStr setters, the Variant is passed without a null check or PTR_NULL
    // substitution.
    Automation.setDispatchProperty(this, "Value", new Parameter[] { variant });
  }

  @Override
  public VariantBool getIsUserProperty()
    throws ComException
  {
    // Returned as a VariantBool wrapper, not as a Java boolean.
    return (VariantBool)Automation.getDispatchProperty(this, "IsUserProperty", new Parameter[0], VariantBool.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  @Override
  public Object clone()
  {
    // Builds the copy by passing this instance to a wrapping constructor, not by creating a new
    // object through a CLSID.
    return new ItemPropertyImpl(this);
  }
}
