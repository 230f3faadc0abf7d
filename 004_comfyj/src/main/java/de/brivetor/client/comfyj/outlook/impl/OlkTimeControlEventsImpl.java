/*
 * Lets Java code raise the events of a time-control COM dispatch interface on the wrapped object.
 * Each event method builds a Parameter array and calls Automation.invokeDispatch on this object
 * with the member name and void.class. The cancel flags and key codes are wrapped in a Pointer so
 * they go by reference, and null ones become PTR_NULL. Besides the events its sibling text and
 * list wrappers have, it adds a drop-button click, and getIID returns one shared interface ID.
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
import de.brivetor.client.comfyj.outlook.OlkTimeControlEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkTimeControlEventsImpl extends IDispatchImpl implements OlkTimeControlEvents
{
   /**
    * Holds the same GUID text as _iid, so changing one means changing both.
    */
   public static final String INTERFACE_IDENTIFIER = "{000672F0-0000-0000-C000-000000000046}";
   
   /**
    * Created once at class load and returned unchanged by getIID for every instance.
    */
   private static final IID _iid = IID.create("{000672F0-0000-0000-C000-000000000046}");

   public OlkTimeControlEventsImpl()
   {
      super();
   }

   /**
    * Protected, so only subclasses and this package can pass a subinterface to the base.
    */
   protected OlkTimeControlEventsImpl(IUnknownImpl subInterface) throws ComException 
   {
      super(subInterface);
   }

   public OlkTimeControlEventsImpl(IUnknown source) throws ComException 
   {
      super(source);
   }

   /**
    * Forwards the class ID and server context to the base constructor, and a ComException from it
    * reaches the caller.
    */
   public OlkTimeControlEventsImpl(CLSID classID, ClsCtx context) throws ComException
   {
      super(classID, context);
   }

   public OlkTimeControlEventsImpl(CLSID classID, IUnknownImpl controllingIUnknown, ClsCtx context) throws ComException
   {
      super(classID, controllingIUnknown, context);
   }

   
   public void click()
    {
      // Dispatched by name, so the string must match the COM member exactly; the empty array sends
      // no arguments.
      Automation.invokeDispatch(this, "Click", new Parameter[] { },void.class);
    }
    
    public void doubleClick()
    {
      Automation.invokeDispatch(this, "DoubleClick", new Parameter[] { },void.class);
    }
    
    public void mouseDown(OlMouseButton buttonArg,OlShiftState shiftArg,OLE_XPOS_CONTAINER xArg,OLE_YPOS_CONTAINER yArg)
    {
      // Button, shift state, x and y go by value in this fixed order.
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
      // The cancel flag is wrapped in a Pointer so it is passed by reference; null is sent as
      // PTR_NULL.
      Automation.invokeDispatch(this, "Exit", new Parameter[] { cancelArg==null? PTR_NULL:new Pointer(cancelArg) },void.class);
    }
    
    public void keyDown(Int32 keyCodeArg,OlShiftState shiftArg)
    {
      // The key code is sent by reference first, then the shift state by value.
      Automation.invokeDispatch(this, "KeyDown", new Parameter[] { keyCodeArg==null? PTR_NULL:new Pointer(keyCodeArg),shiftArg },void.class);
    }
    
    public void keyPress(Int32 keyAsciiArg)
    {
      // The only argument, the key, goes by reference, or as PTR_NULL when null.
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
    
    public void dropButtonClick()
    {
      // This event is found only in this wrapper among those shown and takes no arguments.
      Automation.invokeDispatch(this, "DropButtonClick", new Parameter[] { },void.class);
    }
    
    public void afterUpdate()
    {
      Automation.invokeDispatch(this, "AfterUpdate", new Parameter[] { },void.class);
    }
    
    public void beforeUpdate(VariantBool cancelArg)
    {
      // The cancel flag goes by reference, with null mapped to PTR_NULL as in exit.
      Automation.invokeDispatch(this, "BeforeUpdate", new Parameter[] { cancelArg==null? PTR_NULL:new Pointer(cancelArg) },void.class);
    }
    
    
   public IID getIID()
   {
      return _iid;
   }
   
   public Object clone()
   {
      // Builds the copy through the IUnknown constructor, with this object as its source.
      return new OlkTimeControlEventsImpl(this);
   }
}
