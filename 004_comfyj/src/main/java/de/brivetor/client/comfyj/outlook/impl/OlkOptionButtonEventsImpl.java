/*
 * Lets Java code raise the events of an option-button COM dispatch interface on the wrapped
 * object. Each event method builds a Parameter array and passes it, along with the event's member
 * name and void.class, to Automation.invokeDispatch on this object. Values the event may change,
 * the cancel flag and the key codes, are wrapped in a Pointer so they go by reference, while a
 * null one goes as PTR_NULL. Mouse arguments go by value, and getIID returns one interface ID that
 * is shared by every instance.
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
import de.brivetor.client.comfyj.outlook.OlkOptionButtonEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkOptionButtonEventsImpl extends IDispatchImpl implements OlkOptionButtonEvents
{
   /**
    * Its GUID text is the same as in _iid, and the two have to stay equal.
    */
   public static final String INTERFACE_IDENTIFIER = "{000672E1-0000-0000-C000-000000000046}";
   
   /**
    * Created once per class and returned as-is by getIID, so no new IID is built per call.
    */
   private static final IID _iid = IID.create("{000672E1-0000-0000-C000-000000000046}");

   public OlkOptionButtonEventsImpl()
   {
      super();
   }

   /**
    * Hands a subinterface to the base, and only subclasses and this package can call it.
    */
   protected OlkOptionButtonEventsImpl(IUnknownImpl subInterface) throws ComException 
   {
      super(subInterface);
   }

   public OlkOptionButtonEventsImpl(IUnknown source) throws ComException 
   {
      super(source);
   }

   /**
    * Forwards the class ID and context to the base constructor, which may throw ComException.
    */
   public OlkOptionButtonEventsImpl(CLSID classID, ClsCtx context) throws ComException
   {
      super(classID, context);
   }

   public OlkOptionButtonEventsImpl(CLSID classID, IUnknownImpl controllingIUnknown, ClsCtx context) throws ComException
   {
      super(classID, controllingIUnknown, context);
   }

   
   public void click()
    {
      // The member name is looked up by its string, so a misspelt name fails at call time rather
      // than at compile time; no arguments are sent.
      Automation.invokeDispatch(this, "Click", new Parameter[] { },void.class);
    }
    
    public void doubleClick()
    {
      Automation.invokeDispatch(this, "DoubleClick", new Parameter[] { },void.class);
    }
    
    public void mouseDown(OlMouseButton buttonArg,OlShiftState shiftArg,OLE_XPOS_CONTAINER xArg,OLE_YPOS_CONTAINER yArg)
    {
      // Sends button, shift state, x and y by value in that fixed order.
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
      // A non-null cancel flag is wrapped in a Pointer and so goes by reference; null becomes
      // PTR_NULL.
      Automation.invokeDispatch(this, "Exit", new Parameter[] { cancelArg==null? PTR_NULL:new Pointer(cancelArg) },void.class);
    }
    
    public void keyDown(Int32 keyCodeArg,OlShiftState shiftArg)
    {
      // The key code is passed by reference ahead of the shift state, which goes by value.
      Automation.invokeDispatch(this, "KeyDown", new Parameter[] { keyCodeArg==null? PTR_NULL:new Pointer(keyCodeArg),shiftArg },void.class);
    }
    
    public void keyPress(Int32 keyAsciiArg)
    {
      // The key argument is the only parameter and goes by reference, or as PTR_NULL when null.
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
      // As with exit, the cancel flag is sent by reference, and null is sent as PTR_NULL.
      Automation.invokeDispatch(this, "BeforeUpdate", new Parameter[] { cancelArg==null? PTR_NULL:new Pointer(cancelArg) },void.class);
    }
    
    
   public IID getIID()
   {
      return _iid;
   }
   
   public Object clone()
   {
      // Returns a new wrapper made by the IUnknown constructor, with this object passed as its
      // source.
      return new OlkOptionButtonEventsImpl(this);
   }
}
