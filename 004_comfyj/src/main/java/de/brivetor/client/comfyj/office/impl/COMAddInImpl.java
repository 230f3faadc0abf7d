/*
 * Lets Java code drive a COM add-in object through late-bound automation. Each getter and setter
 * forwards to Automation by property name. The string and object setters replace a null argument
 * with PTR_NULL. The Connect setter passes its VariantBool argument through unchanged. Apart from
 * the static interface id, the only state is the target COM object held by the superclass.
 */
package de.brivetor.client.comfyj.office.impl;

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

import de.brivetor.client.comfyj.office.COMAddIn;

public class COMAddInImpl
  extends _IMsoDispObjImpl
  implements COMAddIn
{
  /**
   * Must match the value parsed into _iid on the next line, which getIID returns.
   */
  public static final String INTERFACE_IDENTIFIER = "{000C033A-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{000C033A-0000-0000-C000-000000000046}");
  
  public COMAddInImpl() {}
  
  protected COMAddInImpl(IUnknownImpl targetProxy)
    throws ComException
  {
    super(targetProxy);
  }
  
  public COMAddInImpl(IUnknown targetProxy)
    throws ComException
  {
    super(targetProxy);
  }
  
  public COMAddInImpl(CLSID clsID, ClsCtx context)
    throws ComException
  {
    super(clsID, context);
  }
  
  public COMAddInImpl(CLSID clsID, IUnknownImpl outerUnknown, ClsCtx context)
    throws ComException
  {
    super(clsID, outerUnknown, context);
  }
  
  public BStr getDescription()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Description", new Parameter[0], BStr.class);
  }
  
  public void setDescription(BStr parameter)
    throws ComException
  {
    // A null description is sent as PTR_NULL, so the parameter array never holds a Java null.
    Automation.setDispatchProperty(this, "Description", new Parameter[] { parameter == null ? PTR_NULL : parameter });
  }
  
  public BStr getProgId()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "ProgId", new Parameter[0], BStr.class);
  }
  
  public BStr getGuid()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Guid", new Parameter[0], BStr.class);
  }
  
  public VariantBool getConnect()
    throws ComException
  {
    // Connect is read as a VariantBool, the COM boolean type, not as a Java boolean.
    return (VariantBool)Automation.getDispatchProperty(this, "Connect", new Parameter[0], VariantBool.class);
  }
  
  public void setConnect(VariantBool pvarfConnect)
    throws ComException
  {
    // Passed through unchanged, so a null VariantBool is not replaced by PTR_NULL the way the
    // string and object setters replace it.
    Automation.setDispatchProperty(this, "Connect", new Parameter[] { pvarfConnect });
  }
  
  public IDispatch getObject()
    throws ComException
  {
    // The object comes back as a generic IDispatchImpl wrapper with no typed methods.
    return (IDispatch)Automation.getDispatchProperty(this, "Object", new Parameter[0], IDispatchImpl.class);
  }
  
  public void setObject(IDispatch parameter)
    throws ComException
  {
    // The cast gives both branches of the conditional the Parameter type that the array needs; a
    // null object becomes PTR_NULL.
    Automation.setDispatchProperty(this, "Object", new Parameter[] { parameter == null ? PTR_NULL : (Parameter)parameter });
  }
  
  public IDispatch getParent()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    // Wraps this instance in a new COMAddInImpl through a constructor, instead of copying fields.
    return new COMAddInImpl(this);
  }
}
