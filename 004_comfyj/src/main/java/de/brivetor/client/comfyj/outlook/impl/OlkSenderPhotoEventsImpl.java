/*
 * Lets Java code raise the sender-photo events of a COM dispatch interface on the wrapped object.
 * Each method calls Automation.invokeDispatch on this object with the event's member name, a
 * Parameter array and void.class. This interface has only click, mouse and change events, so
 * nothing is wrapped in a Pointer and nothing is sent by reference. getIID returns one interface
 * ID that is shared by all instances.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkSenderPhotoEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkSenderPhotoEventsImpl extends IDispatchImpl implements OlkSenderPhotoEvents
{
   /**
    * Its GUID text matches _iid, and the two must be kept equal.
    */
   public static final String INTERFACE_IDENTIFIER = "{00067356-0000-0000-C000-000000000046}";
   
   /**
    * Built once when the class loads; getIID returns this very object each time.
    */
   private static final IID _iid = IID.create("{00067356-0000-0000-C000-000000000046}");

   public OlkSenderPhotoEventsImpl()
   {
      super();
   }

   /**
    * Protected constructor that hands a subinterface to the base, for subclasses and this package.
    */
   protected OlkSenderPhotoEventsImpl(IUnknownImpl subInterface) throws ComException 
   {
      super(subInterface);
   }

   public OlkSenderPhotoEventsImpl(IUnknown source) throws ComException 
   {
      super(source);
   }

   /**
    * Passes the class ID and server context to the base, and any ComException from it reaches the
    * caller.
    */
   public OlkSenderPhotoEventsImpl(CLSID classID, ClsCtx context) throws ComException
   {
      super(classID, context);
   }

   public OlkSenderPhotoEventsImpl(CLSID classID, IUnknownImpl controllingIUnknown, ClsCtx context) throws ComException
   {
      super(classID, controllingIUnknown, context);
   }

   
   public void click()
    {
      // Dispatches by member name, so the string must match the COM event exactly; the empty array
      // means no arguments.
      Automation.invokeDispatch(this, "Click", new Parameter[] { },void.class);
    }
    
    public void doubleClick()
    {
      Automation.invokeDispatch(this, "DoubleClick", new Parameter[] { },void.class);
    }
    
    public void mouseDown(OlMouseButton buttonArg,OlShiftState shiftArg,OLE_XPOS_CONTAINER xArg,OLE_YPOS_CONTAINER yArg)
    {
      // Button, shift state, x and y are sent by value in this order, and each must be a
      // Parameter.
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
    
    public void change()
    {
      // Takes no arguments, like click and double-click.
      Automation.invokeDispatch(this, "Change", new Parameter[] { },void.class);
    }
    
    
   public IID getIID()
   {
      return _iid;
   }
   
   public Object clone()
   {
      // Creates the copy through the IUnknown constructor, with this object as its source.
      return new OlkSenderPhotoEventsImpl(this);
   }
}
