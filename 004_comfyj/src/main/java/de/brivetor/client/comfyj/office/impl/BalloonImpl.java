/*
 * Lets Java code drive a COM balloon object through late-bound automation calls. Each method
 * except getIID and clone forwards to Automation by member name. SetAvoidRectangle, Show and Close
 * are invoked as methods; the other members are read or written as properties. Each result is cast
 * to the class passed as the last argument. The class keeps no instance state of its own: the
 * target COM object comes from the superclass constructors, and the interface id is a static
 * constant.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.office.Balloon;
import de.brivetor.client.comfyj.office.MsoAnimationType;
import de.brivetor.client.comfyj.office.MsoBalloonButtonType;
import de.brivetor.client.comfyj.office.MsoBalloonType;
import de.brivetor.client.comfyj.office.MsoButtonSetType;
import de.brivetor.client.comfyj.office.MsoIconType;
import de.brivetor.client.comfyj.office.MsoModeType;

public class BalloonImpl
  extends _IMsoDispObjImpl
  implements Balloon
{
  /**
   * Holds the same value that is parsed into _iid on the next line, so changing one without the
   * other makes them disagree.
   */
  public static final String INTERFACE_IDENTIFIER = "{000C0324-0000-0000-C000-000000000046}";
  /**
   * Parsed once at class load and shared by every instance; getIID hands out this same object.
   */
  private static final IID _iid = IID.create("{000C0324-0000-0000-C000-000000000046}");
  
  /**
   * Passes nothing to the superclass, so no target COM object is attached by this constructor.
   */
  public BalloonImpl() {}
  
  /**
   * Wraps an existing proxy that is given as its implementation class rather than as the
   * interface.
   */
  protected BalloonImpl(IUnknownImpl targetProxy)
    throws ComException
  {
    super(targetProxy);
  }
  
  public BalloonImpl(IUnknown targetProxy)
    throws ComException
  {
    super(targetProxy);
  }
  
  /**
   * Asks the superclass to create a new COM object from the class id in the given context, instead
   * of wrapping an existing one.
   */
  public BalloonImpl(CLSID clsID, ClsCtx context)
    throws ComException
  {
    super(clsID, context);
  }
  
  /**
   * Like the two-argument form, but also hands the superclass an outer unknown, the controlling
   * object in COM aggregation.
   */
  public BalloonImpl(CLSID clsID, IUnknownImpl outerUnknown, ClsCtx context)
    throws ComException
  {
    super(clsID, outerUnknown, context);
  }
  
  public void setAvoidRectangle(Int left, Int top, Int right, Int bottom)
    throws ComException
  {
    // The four coordinates are passed in left, top, right, bottom order, and Void.TYPE asks for no
    // return value.
    Automation.invokeDispatch(this, "SetAvoidRectangle", new Parameter[] { left, top, right, bottom }, Void.TYPE);
  }
  
  public MsoBalloonButtonType show()
    throws ComException
  {
    // Show takes no arguments, and its result is converted to MsoBalloonButtonType rather than
    // returned as a raw number.
    return (MsoBalloonButtonType)Automation.invokeDispatch(this, "Show", new Parameter[0], MsoBalloonButtonType.class);
  }
  
  public void close()
    throws ComException
  {
    Automation.invokeDispatch(this, "Close", new Parameter[0], Void.TYPE);
  }
  
  public IDispatch getParent()
    throws ComException
  {
    // The parent comes back as a generic IDispatchImpl wrapper, so callers get no typed methods on
    // it without wrapping it again.
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }
  
  public IDispatch getCheckboxes()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Checkboxes", new Parameter[0], IDispatchImpl.class);
  }
  
  public IDispatch getLabels()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Labels", new Parameter[0], IDispatchImpl.class);
  }
  
  public void setBalloonType(MsoBalloonType msoBalloonTypeNumber)
    throws ComException
  {
    // Enum types such as MsoBalloonType are passed directly as the single property argument, with
    // no null substitution.
    Automation.setDispatchProperty(this, "BalloonType", new Parameter[] { msoBalloonTypeNumber });
  }
  
  public MsoBalloonType getBalloonType()
    throws ComException
  {
    return (MsoBalloonType)Automation.getDispatchProperty(this, "BalloonType", new Parameter[0], MsoBalloonType.class);
  }
  
  public void setIcon(MsoIconType msoIconTypeNumber)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Icon", new Parameter[] { msoIconTypeNumber });
  }
  
  public MsoIconType getIcon()
    throws ComException
  {
    return (MsoIconType)Automation.getDispatchProperty(this, "Icon", new Parameter[0], MsoIconType.class);
  }
  
  public void setHeading(BStr parameter)
    throws ComException
  {
    // A null heading is swapped for PTR_NULL, so the parameter array never holds a Java null.
    Automation.setDispatchProperty(this, "Heading", new Parameter[] { parameter == null ? PTR_NULL : parameter });
  }
  
  public BStr getHeading()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Heading", new Parameter[0], BStr.class);
  }
  
  public void setText(BStr parameter)
    throws ComException
  {
    // Same null rule as setHeading: a null text is sent as PTR_NULL.
    Automation.setDispatchProperty(this, "Text", new Parameter[] { parameter == null ? PTR_NULL : parameter });
  }
  
  public BStr getText()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Text", new Parameter[0], BStr.class);
  }
  
  public void setMode(MsoModeType msoModeTypeNumber)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Mode", new Parameter[] { msoModeTypeNumber });
  }
  
  public MsoModeType getMode()
    throws ComException
  {
    return (MsoModeType)Automation.getDispatchProperty(this, "Mode", new Parameter[0], MsoModeType.class);
  }
  
  public void setAnimation(MsoAnimationType msoAnimationTypeNumber)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Animation", new Parameter[] { msoAnimationTypeNumber });
  }
  
  public MsoAnimationType getAnimation()
    throws ComException
  {
    return (MsoAnimationType)Automation.getDispatchProperty(this, "Animation", new Parameter[0], MsoAnimationType.class);
  }
  
  public void setButton(MsoButtonSetType msoButtonSetTypeNumber)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Button", new Parameter[] { msoButtonSetTypeNumber });
  }
  
  public MsoButtonSetType getButton()
    throws ComException
  {
    return (MsoButtonSetType)Automation.getDispatchProperty(this, "Button", new Parameter[0], MsoButtonSetType.class);
  }
  
  public void setCallback(BStr parameter)
    throws ComException
  {
    // A null callback name is sent as PTR_NULL, like the other string setters.
    Automation.setDispatchProperty(this, "Callback", new Parameter[] { parameter == null ? PTR_NULL : parameter });
  }
  
  public BStr getCallback()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Callback", new Parameter[0], BStr.class);
  }
  
  public void setPrivate(Int32 parameter)
    throws ComException
  {
    // The Int32 is passed through unchanged; unlike the string setters, null is not replaced here.
    Automation.setDispatchProperty(this, "Private", new Parameter[] { parameter });
  }
  
  public Int32 getPrivate()
    throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "Private", new Parameter[0], Int32.class);
  }
  
  public BStr getName()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Name", new Parameter[0], BStr.class);
  }
  
  public IID getIID()
  {
    // Returns the static IID shared by all instances rather than building a new one.
    return _iid;
  }
  
  public Object clone()
  {
    // Builds a new wrapper by passing this instance to a constructor, instead of copying fields.
    return new BalloonImpl(this);
  }
}
