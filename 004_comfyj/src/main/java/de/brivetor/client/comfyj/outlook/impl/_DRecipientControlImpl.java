/*
 * Exposes a recipient control through late-bound dispatch: a Release method plus read-write
 * properties, with each getter and setter forwarding the property name to Automation. Flags travel
 * as Int8, colors and the special effect as Int32, and the font as a generic IDispatch wrapper.
 * Getters send an empty argument array, and setters send the new value as the only element.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Int8;
import com.jniwrapper.Parameter;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook._DRecipientControl;

public class _DRecipientControlImpl extends IDispatchImpl
  implements _DRecipientControl
{
  public static final String INTERFACE_IDENTIFIER = "{0006F025-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{0006F025-0000-0000-C000-000000000046}");

  public _DRecipientControlImpl()
  {
  }

  protected _DRecipientControlImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  public _DRecipientControlImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  public _DRecipientControlImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  public _DRecipientControlImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  public UInt32 release_()
  {
    // Calls the dispatch member named Release by name and returns its UInt32 result.
    return ((UInt32)Automation.invokeDispatch(this, "Release", new Parameter[0], UInt32.class));
  }

  public Int8 getEnabled()
  {
    return ((Int8)Automation.getDispatchProperty(this, "Enabled", new Parameter[0], Int8.class));
  }

  public void setEnabled(Int8 value)
  {
    // Enabled is exchanged as an Int8, the same type used for ReadOnly.
    Automation.setDispatchProperty(this, "Enabled", new Parameter[] { value });
  }

  public Int32 getBackColor()
  {
    // The color comes back as a raw Int32, with no conversion in this class.
    return ((Int32)Automation.getDispatchProperty(this, "BackColor", new Parameter[0], Int32.class));
  }

  public void setBackColor(Int32 value)
  {
    Automation.setDispatchProperty(this, "BackColor", new Parameter[] { value });
  }

  public Int32 getForeColor()
  {
    return ((Int32)Automation.getDispatchProperty(this, "ForeColor", new Parameter[0], Int32.class));
  }

  public void setForeColor(Int32 value)
  {
    Automation.setDispatchProperty(this, "ForeColor", new Parameter[] { value });
  }

  public Int8 getReadOnly()
  {
    return ((Int8)Automation.getDispatchProperty(this, "ReadOnly", new Parameter[0], Int8.class));
  }

  public void setReadOnly(Int8 value)
  {
    Automation.setDispatchProperty(this, "ReadOnly", new Parameter[] { value });
  }

  public IDispatch getFont()
  {
    // The font object is wrapped only as IDispatchImpl; no font-specific interface is applied.
    return ((IDispatch)Automation.getDispatchProperty(this, "Font", new Parameter[0], IDispatchImpl.class));
  }

  public void setFont(IDispatch dispatch)
  {
    // Unlike the value setters, a null font becomes PTR_NULL, and a non-null one must also be a
    // Parameter or the cast fails.
    Automation.setDispatchProperty(this, "Font", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter)dispatch });
  }

  public Int32 getSpecialEffect()
  {
    return ((Int32)Automation.getDispatchProperty(this, "SpecialEffect", new Parameter[0], Int32.class));
  }

  public void setSpecialEffect(Int32 value)
  {
    // No range check is made here; the Int32 goes to the control as given.
    Automation.setDispatchProperty(this, "SpecialEffect", new Parameter[] { value });
  }

  public IID getIID()
  {
    // Returns the static IID parsed from INTERFACE_IDENTIFIER's literal.
    return _iid;
  }

  public Object clone()
  {
    // Creates a new wrapper from this instance through a constructor.
    return new _DRecipientControlImpl(this);
  }
}
