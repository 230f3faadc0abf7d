/*
 * Lets Java code raise the events of a text-box COM dispatch interface on the wrapped object, one
 * method per event. Each method passes the event's member name, a Parameter array and void.class
 * to Automation.invokeDispatch on this object. Cancel flags and key codes are wrapped in a Pointer
 * so they travel by reference, and a null one becomes PTR_NULL. Mouse and shift arguments go by
 * value, and getIID returns one interface ID that every instance shares.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkTextBoxEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkTextBoxEventsImpl extends IDispatchImpl implements OlkTextBoxEvents
{
   /**
    * Must carry the same GUID text as _iid below.
    */
   public static final String INTERFACE_IDENTIFIER = "{000672E6-0000-0000-C000-000000000046}";
   
   /**
    * Parsed once per class; getIID hands out this same instance each time.
    */
   private static final IID _iid = IID.create("{000672E6-0000-0000-C000-000000000046}");

   public OlkTextBoxEventsImpl()
   {
      super();
   }

   /**
    * Only subclasses and this package can use this path, which passes a subinterface to the base.
    */
   protected OlkTextBoxEventsImpl(IUnknownImpl subInterface) throws ComException 
   {
      super(subInterface);
   }

   public OlkTextBoxEventsImpl(IUnknown source) throws ComException 
   {
      super(source);
   }

   /**
    * Hands the class ID and context to the base constructor, which may throw ComException.
    */
   public OlkTextBoxEventsImpl(CLSID classID, ClsCtx context) throws ComException
   {
      super(classID, context);
   }

   public OlkTextBoxEventsImpl(CLSID classID, IUnknownImpl controllingIUnknown, ClsCtx context) throws ComException
   {
      super(classID, controllingIUnknown, context);
   }

   
   public void click()
    {
      // The call is resolved by the member name string, so it must spell the COM event exactly; no
      // arguments are sent.
      Automation.invokeDispatch(this, "Click", new Parameter[] { },void.class);
    }
    
    public void doubleClick()
    {
      Automation.invokeDispatch(this, "DoubleClick", new Parameter[] { },void.class);
    }
    
    public void mouseDown(OlMouseButton buttonArg,OlShiftState shiftArg,OLE_XPOS_CONTAINER xArg,OLE_YPOS_CONTAINER yArg)
    {
      // By-value arguments in the member's order: button, shift state, x, y.
      Automation.invokeDispatch(this, "MouseDown", new Parameter[] { buttonArg,shiftArg,xArg,yArg },void.class);
    }
    
    public void mouseMove(OlMouseButton buttonArg,OlShiftState shiftArg,OLE_XPOS_CONTAINER xArg,OLE_YPOS_CONTAINER yArg)
    {
      Automation.invokeDispatch(this, "MouseMove", new Parameter[] { buttonArg,shiftArg,xArg,yArg },void.class);
    }
    
    public void mouseUp(OlMouseButton buttonArg,OlShiftState shiftArg,OLE_XPOS_CONTAINER xArg,OLE_YPOS_CONTAINER yArg)
    {
      Automation.invokeDispatch(this, "MouseUp", new Parameter[] { buttonArg,shiftArg,xArg,yArg },void.class);
    }
    
    public void enter()
    {
      Automation.invokeDispatch(this, "Enter", new Parameter[] { },void.class);
    }
    
    public void exit(VariantBool cancelArg)
    {
      // The cancel flag goes by reference inside a Pointer, and a null flag is sent as PTR_NULL
      // rather than being wrapped.
      Automation.invokeDispatch(this, "Exit", new Parameter[] { cancelArg==null? PTR_NULL:new Pointer(cancelArg) },void.class);
    }
    
    public void keyDown(Int32 keyCodeArg,OlShiftState shiftArg)
    {
      // The key code goes by reference in the first slot, and the shift state follows by value.
      Automation.invokeDispatch(this, "KeyDown", new Parameter[] { keyCodeArg==null? PTR_NULL:new Pointer(keyCodeArg),shiftArg },void.class);
    }
    
    public void keyPress(Int32 keyAsciiArg)
    {
      // The lone key argument is sent by reference, or as PTR_NULL when null.
      Automation.invokeDispatch(this, "KeyPress", new Parameter[] { keyAsciiArg==null? PTR_NULL:new Pointer(keyAsciiArg) },void.class);
    }
    
    public void keyUp(Int32 keyCodeArg,OlShiftState shiftArg)
    {
      Automation.invokeDispatch(this, "KeyUp", new Parameter[] { keyCodeArg==null? PTR_NULL:new Pointer(keyCodeArg),shiftArg },void.class);
    }
    
    public void change()
    {
      Automation.invokeDispatch(this, "Change", new Parameter[] { },void.class);
    }
    
    public void afterUpdate()
    {
      Automation.invokeDispatch(this, "AfterUpdate", new Parameter[] { },void.class);
    }
    
    public void beforeUpdate(VariantBool cancelArg)
    {
      // The cancel flag is handled as in exit: by reference, with null sent as PTR_NULL.
      Automation.invokeDispatch(this, "BeforeUpdate", new Parameter[] { cancelArg==null? PTR_NULL:new Pointer(cancelArg) },void.class);
    }
    
    
   public IID getIID()
   {
      return _iid;
   }
   
   public Object clone()
   {
      // Returns a new wrapper built by the IUnknown constructor, using this object as its source.
      return new OlkTextBoxEventsImpl(this);
   }
}
