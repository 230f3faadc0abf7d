/*
 * Wraps a COM dispatch interface for a time zone control so Java code can read and write its
 * properties and call its single action. Each getter sends a property name and an empty parameter
 * array to Automation.getDispatchProperty, then casts the result to the class it named. Each
 * setter sends a one-element array to Automation.setDispatchProperty. dropDown goes through
 * Automation.invokeDispatch and expects no result. The class keeps no Java-side state beyond its
 * IDispatchImpl base, so every call reaches the COM object anew and may throw ComException.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlAppointmentTimeField;
import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook._OlkTimeZoneControl;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * The interface is reached only by name at run time, so each string passed below must match a
 * member the COM object exposes; the compiler does not check them.
 */
public class _OlkTimeZoneControlImpl extends IDispatchImpl implements _OlkTimeZoneControl
{
  public _OlkTimeZoneControlImpl()
  {
  }

  protected _OlkTimeZoneControlImpl(IUnknownImpl impl) throws ComException
  {
    super(impl);
  }

  public _OlkTimeZoneControlImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Hands the class identifier and context to IDispatchImpl, which creates the COM object, so a
   * failure to create it surfaces here as ComException.
   */
  public _OlkTimeZoneControlImpl(CLSID clsid, ClsCtx ctx) throws ComException
  {
    super(clsid, ctx);
  }

  public _OlkTimeZoneControlImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx) throws ComException
  {
    super(clsid, impl, ctx);
  }

  public void dropDown()
    throws ComException
  {
    Parameter[] _params = {
    };
    // void.class tells invokeDispatch that no result is expected, so nothing is returned to the
    // caller.
    Automation.invokeDispatch(this, "DropDown", _params, void.class);
  }

  public OlAppointmentTimeField getAppointmentTimeField()
    throws ComException
  {
    Parameter[] _params = {
    };
    // The class passed as the last argument is the type the result is built as, and the cast on
    // the left relies on that match.
    return (OlAppointmentTimeField)Automation.getDispatchProperty(this, "AppointmentTimeField", _params, OlAppointmentTimeField.class);
  }

  public void setAppointmentTimeField(OlAppointmentTimeField field)
    throws ComException
  {
    Parameter[] _params = {
      field
    };
    Automation.setDispatchProperty(this, "AppointmentTimeField", _params);
  }

  public OlBorderStyle getBorderStyle()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (OlBorderStyle)Automation.getDispatchProperty(this, "BorderStyle", _params, OlBorderStyle.class);
  }

  public void setBorderStyle(OlBorderStyle style)
    throws ComException
  {
    Parameter[] _params = {
      style
    };
    Automation.setDispatchProperty(this, "BorderStyle", _params);
  }

  public VariantBool getEnabled()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (VariantBool)Automation.getDispatchProperty(this, "Enabled", _params, VariantBool.class);
  }

  public void setEnabled(VariantBool value)
    throws ComException
  {
    Parameter[] _params = {
      value
    };
    Automation.setDispatchProperty(this, "Enabled", _params);
  }

  public VariantBool getLocked()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (VariantBool)Automation.getDispatchProperty(this, "Locked", _params, VariantBool.class);
  }

  public void setLocked(VariantBool value)
    throws ComException
  {
    Parameter[] _params = {
      value
    };
    Automation.setDispatchProperty(this, "Locked", _params);
  }

  public Picture getMouseIcon()
    throws ComException
  {
    Parameter[] _params = {
    };
    // The result is built as PictureImpl because an interface such as Picture cannot be
    // instantiated, and the concrete wrapper is then returned under its interface type.
    return (Picture)Automation.getDispatchProperty(this, "MouseIcon", _params, PictureImpl.class);
  }

  public void setMouseIcon(Picture picture)
    throws ComException
  {
    // A null picture is sent as PTR_NULL, a null pointer parameter, so every slot of the array
    // holds a Parameter object.
    Parameter[] _params = {
      picture == null ? (Parameter)PTR_NULL : (Parameter)picture
    };
    Automation.setDispatchProperty(this, "MouseIcon", _params);
  }

  public OlMousePointer getMousePointer()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (OlMousePointer)Automation.getDispatchProperty(this, "MousePointer", _params, OlMousePointer.class);
  }

  public void setMousePointer(OlMousePointer pointer)
    throws ComException
  {
    Parameter[] _params = {
      pointer
    };
    Automation.setDispatchProperty(this, "MousePointer", _params);
  }

  public Int32 getSelectedTimeZoneIndex()
    throws ComException
  {
    Parameter[] _params = {
    };
    // The index arrives in an Int32 wrapper rather than a Java int, so callers read the number
    // from that wrapper.
    return (Int32)Automation.getDispatchProperty(this, "SelectedTimeZoneIndex", _params, Int32.class);
  }

  public void setSelectedTimeZoneIndex(Int32 index)
    throws ComException
  {
    Parameter[] _params = {
      index
    };
    Automation.setDispatchProperty(this, "SelectedTimeZoneIndex", _params);
  }

  public Variant getValue()
    throws ComException
  {
    Parameter[] _params = {
    };
    // Value is returned as a raw Variant, so the caller has to check which type it holds before
    // reading it.
    return (Variant)Automation.getDispatchProperty(this, "Value", _params, Variant.class);
  }

  public void setValue(Variant variant)
    throws ComException
  {
    Parameter[] _params = {
      variant
    };
    Automation.setDispatchProperty(this, "Value", _params);
  }

  /**
   * Returns the static _iid, so every instance reports the same interface identifier.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Builds a new wrapper of this class from this one through a constructor above; no property
   * values are copied, because none are stored on the Java side.
   */
  public Object clone()
  {
    return new _OlkTimeZoneControlImpl(this);
  }

  /**
   * _iid below is parsed from the same text, so this string and _iid must change together.
   */
  public static final String INTERFACE_IDENTIFIER = "{00067367-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{00067367-0000-0000-C000-000000000046}");
}
