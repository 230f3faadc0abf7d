/*
 * Lets Java code call the members of one COM dispatch interface on an object held by the
 * IDispatchImpl superclass, using the same pattern as the other event wrappers plus three update
 * and drop-down members. Each method sends a member name and an argument array through
 * Automation.invokeDispatch and reads no result. Exit, BeforeUpdate and the three key events wrap
 * their first argument in a Pointer so it goes by reference, sending PTR_NULL when that argument
 * is null. Mouse arguments go by value. The only state is the wrapped object and the static
 * interface id.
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
import de.brivetor.client.comfyj.outlook.OlkDateControlEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkDateControlEventsImpl extends IDispatchImpl
                          implements OlkDateControlEvents
{
   /**
    * Text form of the interface id; must match the literal parsed into _iid, or this constant and
    * getIID disagree.
    */
   public static final String INTERFACE_IDENTIFIER = "{000672FB-0000-0000-C000-000000000046}";
   /**
    * Parsed once when the class loads and returned by getIID for every instance.
    */
   private static final IID _iid = IID.create("{000672FB-0000-0000-C000-000000000046}");

   /**
    * Attaches nothing; setup is left to the superclass default constructor.
    */
   public OlkDateControlEventsImpl()
   {
   }

   protected OlkDateControlEventsImpl(IUnknownImpl impl)
       throws ComException
   {
       super(impl);
   }
   
   /**
    * Wraps an existing interface; ComException is unchecked, as clone calls a constructor
    * declaring it without handling it.
    */
   public OlkDateControlEventsImpl(IUnknown unknown)
        throws ComException
   {
        super(unknown);
   }

   /**
    * Forwards a class id and activation context unchanged to the superclass.
    */
   public OlkDateControlEventsImpl(CLSID clsid, ClsCtx ctx)
        throws ComException
   {
        super(clsid, ctx);
   }

   public OlkDateControlEventsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
       throws ComException
   {
       super(clsid, impl, ctx);
   }

    public void click()
    {
        // Looked up by name at run time, so the string must match the member exactly; the empty
        // array means no arguments and void.class means no result is read.
        Automation.invokeDispatch(
                    this,
                      "Click"
                    , new Parameter[ ]
                    { 
                    }
                    , void.class
        );

    }

    public void doubleClick()
    {
        Automation.invokeDispatch(
                    this,
                      "DoubleClick"
                    , new Parameter[ ]
                    { 
                    }
                    , void.class
        );

    }

    public void mouseDown(
           OlMouseButton button
         , OlShiftState state
         , OLE_XPOS_CONTAINER container
         , OLE_YPOS_CONTAINER container1
           )
    {
        // Order is fixed: button, shift state, x position, y position, each passed as given
        // without a null check.
        Automation.invokeDispatch(
                    this,
                      "MouseDown"
                    , new Parameter[ ]
                    { 
                        button ,
                        state ,
                        container ,
                        container1
                    }
                    , void.class
        );

    }

    public void mouseMove(
           OlMouseButton button
         , OlShiftState state
         , OLE_XPOS_CONTAINER container
         , OLE_YPOS_CONTAINER container1
           )
    {
        Automation.invokeDispatch(
                    this,
                      "MouseMove"
                    , new Parameter[ ]
                    { 
                        button ,
                        state ,
                        container ,
                        container1
                    }
                    , void.class
        );

    }

    public void mouseUp(
           OlMouseButton button
         , OlShiftState state
         , OLE_XPOS_CONTAINER container
         , OLE_YPOS_CONTAINER container1
           )
    {
        Automation.invokeDispatch(
                    this,
                      "MouseUp"
                    , new Parameter[ ]
                    { 
                        button ,
                        state ,
                        container ,
                        container1
                    }
                    , void.class
        );

    }

    public void enter()
    {
        Automation.invokeDispatch(
                    this,
                      "Enter"
                    , new Parameter[ ]
                    { 
                    }
                    , void.class
        );

    }

    public void exit(
           VariantBool bool
           )
    {
        // The flag is sent by reference in a Pointer; a null flag becomes PTR_NULL rather than a
        // wrapped value.
        Automation.invokeDispatch(
                    this,
                      "Exit"
                    , new Parameter[ ]
                    { 
                        bool ==null
                        ? PTR_NULL
                        : new Pointer(bool)
                    }
                    , void.class
        );

    }

    public void keyDown(
           Int32 i
         , OlShiftState state
           )
    {
        // Key code by reference, or PTR_NULL when null, followed by shift state by value, in the
        // member's parameter order.
        Automation.invokeDispatch(
                    this,
                      "KeyDown"
                    , new Parameter[ ]
                    { 
                        i ==null
                        ? PTR_NULL
                        : new Pointer(i) ,
                        state
                    }
                    , void.class
        );

    }

    public void keyPress(
           Int32 i
           )
    {
        // Same key code handling as keyDown, without a shift state.
        Automation.invokeDispatch(
                    this,
                      "KeyPress"
                    , new Parameter[ ]
                    { 
                        i ==null
                        ? PTR_NULL
                        : new Pointer(i)
                    }
                    , void.class
        );

    }

    public void keyUp(
           Int32 i
         , OlShiftState state
           )
    {
        Automation.invokeDispatch(
                    this,
                      "KeyUp"
                    , new Parameter[ ]
                    { 
                        i ==null
                        ? PTR_NULL
                        : new Pointer(i) ,
                        state
                    }
                    , void.class
        );

    }

    public void change()
    {
        Automation.invokeDispatch(
                    this,
                      "Change"
                    , new Parameter[ ]
                    { 
                    }
                    , void.class
        );

    }

    public void dropButtonClick()
    {
        // No arguments; fires DropButtonClick on the wrapped object.
        Automation.invokeDispatch(
                    this,
                      "DropButtonClick"
                    , new Parameter[ ]
                    { 
                    }
                    , void.class
        );

    }

    public void afterUpdate()
    {
        // No arguments, unlike beforeUpdate, which carries a flag.
        Automation.invokeDispatch(
                    this,
                      "AfterUpdate"
                    , new Parameter[ ]
                    { 
                    }
                    , void.class
        );

    }

    public void beforeUpdate(
           VariantBool bool
           )
    {
        // Carries its flag by reference in a Pointer, the same way as exit, with PTR_NULL for a
        // null flag.
        Automation.invokeDispatch(
                    this,
                      "BeforeUpdate"
                    , new Parameter[ ]
                    { 
                        bool ==null
                        ? PTR_NULL
                        : new Pointer(bool)
                    }
                    , void.class
        );

    }

    public IID getIID()
    {
        // Returns the shared static id.
        return _iid;
    }

    // Overriding Object.clone() method ...
    public Object clone()
    {
        // Copies by handing this wrapper to a single-argument constructor rather than copying
        // fields; the static id means the copy reports the same interface.
        return new OlkDateControlEventsImpl(this);
    }

}
