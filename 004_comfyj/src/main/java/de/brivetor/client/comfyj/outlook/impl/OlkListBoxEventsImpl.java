/*
 * Lets Java code raise the events of a list-box COM dispatch interface on the wrapped object, one
 * method per event. Each event method puts its arguments into a Parameter array and calls
 * Automation.invokeDispatch on this object with the event's member name, asking for no return
 * value. Arguments the event can change, namely the cancel flag and the key codes, are wrapped in
 * a Pointer, and a null one is sent as the inherited PTR_NULL. The class keeps one parsed
 * interface ID, which getIID returns.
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
import de.brivetor.client.comfyj.outlook.OlkListBoxEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkListBoxEventsImpl extends IDispatchImpl implements OlkListBoxEvents
{
   /**
    * Holds the same GUID text as _iid below, so a change to one must be made to the other as well.
    */
   public static final String INTERFACE_IDENTIFIER = "{000672E4-0000-0000-C000-000000000046}";
   
   /**
    * Parsed once when the class loads and shared by every instance, so getIID hands back this same
    * object on every call.
    */
   private static final IID _iid = IID.create("{000672E4-0000-0000-C000-000000000046}");

   public OlkListBoxEventsImpl()
   {
      super();
   }

   /**
    * Passes a subinterface straight to the base; being protected, it can be reached only from
    * subclasses and this package.
    */
   protected OlkListBoxEventsImpl(IUnknownImpl subInterface) throws ComException 
   {
      super(subInterface);
   }

   public OlkListBoxEventsImpl(IUnknown source) throws ComException 
   {
      super(source);
   }

   /**
    * Hands the class ID and server context to the base constructor, and any ComException from
    * there reaches the caller.
    */
   public OlkListBoxEventsImpl(CLSID classID, ClsCtx context) throws ComException
   {
      super(classID, context);
   }

   public OlkListBoxEventsImpl(CLSID classID, IUnknownImpl controllingIUnknown, ClsCtx context) throws ComException
   {
      super(classID, controllingIUnknown, context);
   }

   
   public void click()
    {
      // The string is matched by name against the COM member, so it must spell the event exactly;
      // the empty array sends no arguments.
      Automation.invokeDispatch(this, "Click", new Parameter[] { },void.class);
    }
    
    public void doubleClick()
    {
      Automation.invokeDispatch(this, "DoubleClick", new Parameter[] { },void.class);
    }
    
    public void mouseDown(OlMouseButton buttonArg,OlShiftState shiftArg,OLE_XPOS_CONTAINER xArg,OLE_YPOS_CONTAINER yArg)
    {
      // Arguments are sent by value in the member's order: button, shift state, then x and y.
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
      // Wrapping the cancel flag in a Pointer passes it by reference, and a null flag is sent as
      // PTR_NULL instead of a Pointer around null.
      Automation.invokeDispatch(this, "Exit", new Parameter[] { cancelArg==null? PTR_NULL:new Pointer(cancelArg) },void.class);
    }
    
    public void keyDown(Int32 keyCodeArg,OlShiftState shiftArg)
    {
      // Only the key code goes by reference; the shift state follows it by value, in that order.
      Automation.invokeDispatch(this, "KeyDown", new Parameter[] { keyCodeArg==null? PTR_NULL:new Pointer(keyCodeArg),shiftArg },void.class);
    }
    
    public void keyPress(Int32 keyAsciiArg)
    {
      // The single key argument goes by reference, with null mapped to PTR_NULL in the same way as
      // the cancel flag.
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
      // The cancel flag travels by reference here too, with null sent as PTR_NULL.
      Automation.invokeDispatch(this, "BeforeUpdate", new Parameter[] { cancelArg==null? PTR_NULL:new Pointer(cancelArg) },void.class);
    }
    
    
   public IID getIID()
   {
      return _iid;
   }
   
   public Object clone()
   {
      // Builds the copy through the IUnknown-taking constructor, using this object as its source.
      return new OlkListBoxEventsImpl(this);
   }
}
