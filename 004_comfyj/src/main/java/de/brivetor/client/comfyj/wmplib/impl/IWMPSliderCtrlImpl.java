/*
 * Wraps a COM dispatch interface whose properties describe a slider control: colors, images,
 * range, value, tooltip, cursor and border. Each getter calls Automation.getDispatchProperty with
 * the property's name and an empty argument array, then casts the result to the type class it
 * passed in. Each setter hands a one-element argument array to Automation.setDispatchProperty.
 * Apart from the wrapped COM pointer, no state is kept in Java, so every read and write reaches
 * the COM object when it is called, and failures surface as ComException.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPSliderCtrl;

/**
 * Each accessor maps one Java method to one dispatch name string, and the string alone decides
 * which COM member is reached. Renaming a Java method does not change the target, but editing a
 * string does, and a wrong string only shows up when the call runs.
 */
public class IWMPSliderCtrlImpl
        extends IDispatchImpl
        implements IWMPSliderCtrl
{
  /**
   * Parsed once into _iid below, so changing this text changes the interface that getIID reports
   * for every instance.
   */
  public static final String INTERFACE_IDENTIFIER = "{F2BF2C8F-405F-11D3-BB39-00A0C93CA73A}";
  /**
   * Built once when the class loads and shared by all instances; getIID returns this same object
   * rather than creating one per call.
   */
  private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Takes no COM pointer and does nothing itself; the constructors below are the ones that attach
   * an object for the property calls to act on.
   */
  public IWMPSliderCtrlImpl()
  {
  }

  protected IWMPSliderCtrlImpl(IUnknownImpl pointer) throws ComException
  {
    super(pointer);
  }

  /**
   * Attaches to an interface pointer obtained elsewhere, for example one returned by another
   * dispatch call.
   */
  public IWMPSliderCtrlImpl(IUnknown pointer) throws ComException
  {
    super(pointer);
  }

  /**
   * Creates a new COM object of the given class in the given execution context, as COM class
   * creation does.
   */
  public IWMPSliderCtrlImpl(CLSID classID, ClsCtx classContext) throws ComException
  {
    super(classID, classContext);
  }

  /**
   * Same as the constructor above, but for COM aggregation: controllingUnknown is the outer object
   * that the new inner object delegates its IUnknown calls to.
   */
  public IWMPSliderCtrlImpl(CLSID classID, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(classID, controllingUnknown, classContext);
  }

  /**
   * The argument array is empty because a property get here takes no index. BStr.class tells
   * Automation which type to build for the returned value, and that value is then cast back to
   * BStr.
   */
  public BStr getDirection() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "direction", new Parameter[] {},
            BStr.class);
  }

  /**
   * A null BStr is replaced by PTR_NULL so the property still receives one argument, a null
   * pointer. For example, setDirection(null) sends the array {PTR_NULL}. Every string-typed setter
   * below follows the same rule.
   */
  public void setDirection(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "direction", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  /**
   * The result stays a COM VariantBool wrapper rather than a Java boolean.
   */
  public VariantBool getSlide() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "slide", new Parameter[] {},
            VariantBool.class);
  }

  /**
   * Unlike the string setters, the VariantBool, SingleFloat and Int setters pass p1 unchanged,
   * with no null substitution. So setSlide(null) places a plain null into the argument array.
   */
  public void setSlide(VariantBool p1) throws ComException
  {
    Automation
            .setDispatchProperty(this, "slide", new Parameter[] {
              p1,
            });
  }

  public VariantBool getTiled() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "tiled", new Parameter[] {},
            VariantBool.class);
  }

  public void setTiled(VariantBool p1) throws ComException
  {
    Automation
            .setDispatchProperty(this, "tiled", new Parameter[] {
              p1,
            });
  }

  /**
   * All color and image properties below are exchanged as BStr strings. No parsing or checking
   * happens here, so their format is entirely up to the COM object.
   */
  public BStr getForegroundColor() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "foregroundColor", new Parameter[] {},
            BStr.class);
  }

  public void setForegroundColor(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "foregroundColor", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getForegroundEndColor() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "foregroundEndColor", new Parameter[] {},
            BStr.class);
  }

  public void setForegroundEndColor(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "foregroundEndColor", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getBackgroundColor() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "backgroundColor", new Parameter[] {},
            BStr.class);
  }

  public void setBackgroundColor(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "backgroundColor", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getBackgroundEndColor() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "backgroundEndColor", new Parameter[] {},
            BStr.class);
  }

  public void setBackgroundEndColor(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "backgroundEndColor", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getDisabledColor() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "disabledColor", new Parameter[] {},
            BStr.class);
  }

  public void setDisabledColor(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "disabledColor", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getTransparencyColor() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "transparencyColor", new Parameter[] {},
            BStr.class);
  }

  public void setTransparencyColor(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "transparencyColor", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getForegroundImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "foregroundImage", new Parameter[] {},
            BStr.class);
  }

  public void setForegroundImage(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "foregroundImage", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getBackgroundImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "backgroundImage", new Parameter[] {},
            BStr.class);
  }

  public void setBackgroundImage(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "backgroundImage", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getBackgroundHoverImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "backgroundHoverImage", new Parameter[] {},
            BStr.class);
  }

  public void setBackgroundHoverImage(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "backgroundHoverImage", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getDisabledImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "disabledImage", new Parameter[] {},
            BStr.class);
  }

  public void setDisabledImage(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "disabledImage", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getThumbImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "thumbImage", new Parameter[] {},
            BStr.class);
  }

  public void setThumbImage(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "thumbImage", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getThumbHoverImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "thumbHoverImage", new Parameter[] {},
            BStr.class);
  }

  public void setThumbHoverImage(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "thumbHoverImage", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getThumbDownImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "thumbDownImage", new Parameter[] {},
            BStr.class);
  }

  public void setThumbDownImage(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "thumbDownImage", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getThumbDisabledImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "thumbDisabledImage", new Parameter[] {},
            BStr.class);
  }

  public void setThumbDisabledImage(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "thumbDisabledImage", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  /**
   * min, max and value are separate properties, each written in its own call. Nothing here orders
   * those calls or checks that value lies between min and max, so any range rule belongs to the
   * COM object.
   */
  public SingleFloat getMin() throws ComException
  {
    return (SingleFloat) Automation.getDispatchProperty(this, "min", new Parameter[] {},
            SingleFloat.class);
  }

  public void setMin(SingleFloat p1) throws ComException
  {
    Automation
            .setDispatchProperty(this, "min", new Parameter[] {
              p1,
            });
  }

  public SingleFloat getMax() throws ComException
  {
    return (SingleFloat) Automation.getDispatchProperty(this, "max", new Parameter[] {},
            SingleFloat.class);
  }

  public void setMax(SingleFloat p1) throws ComException
  {
    Automation
            .setDispatchProperty(this, "max", new Parameter[] {
              p1,
            });
  }

  public SingleFloat getValue() throws ComException
  {
    return (SingleFloat) Automation.getDispatchProperty(this, "value", new Parameter[] {},
            SingleFloat.class);
  }

  public void setValue(SingleFloat p1) throws ComException
  {
    Automation
            .setDispatchProperty(this, "value", new Parameter[] {
              p1,
            });
  }

  public BStr getToolTip() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "toolTip", new Parameter[] {},
            BStr.class);
  }

  public void setToolTip(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "toolTip", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  public BStr getCursor() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "cursor", new Parameter[] {},
            BStr.class);
  }

  public void setCursor(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "cursor", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  /**
   * borderSize is the only integer property. It is read as Int and written with the same
   * pass-through rule as the boolean and float setters.
   */
  public Int getBorderSize() throws ComException
  {
    return (Int) Automation.getDispatchProperty(this, "borderSize", new Parameter[] {},
            Int.class);
  }

  public void setBorderSize(Int p1) throws ComException
  {
    Automation
            .setDispatchProperty(this, "borderSize", new Parameter[] {
              p1,
            });
  }

  public BStr getForegroundHoverImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "foregroundHoverImage", new Parameter[] {},
            BStr.class);
  }

  public void setForegroundHoverImage(BStr p1) throws ComException
  {
    Automation.setDispatchProperty(this, "foregroundHoverImage", new Parameter[] {
      p1 == null ? PTR_NULL : p1,
    });
  }

  /**
   * Read and written independently of value and of useForegroundProgress; no call in this class
   * links these properties.
   */
  public SingleFloat getForegroundProgress() throws ComException
  {
    return (SingleFloat) Automation.getDispatchProperty(this, "foregroundProgress",
            new Parameter[] {}, SingleFloat.class);
  }

  public void setForegroundProgress(SingleFloat p1) throws ComException
  {
    Automation.setDispatchProperty(this, "foregroundProgress", new Parameter[] {
      p1,
    });
  }

  public VariantBool getUseForegroundProgress() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "useForegroundProgress",
            new Parameter[] {}, VariantBool.class);
  }

  public void setUseForegroundProgress(VariantBool p1) throws ComException
  {
    Automation.setDispatchProperty(this, "useForegroundProgress", new Parameter[] {
      p1,
    });
  }

  /**
   * Returns the shared IID built from INTERFACE_IDENTIFIER, which identifies which COM interface
   * this wrapper speaks.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Hands this instance to a pointer-taking constructor instead of calling super.clone, so the
   * result is a wrapper of the same class and the CLSID creation path is not used.
   */
  public Object clone()
  {
    return new IWMPSliderCtrlImpl(this);
  }
}
