/*
 * Lets Java code call the same five mouse members as the info bar wrapper, on a different
 * interface id. Each method sends its member name and arguments through Automation.invokeDispatch
 * and discards any result. MouseDown, MouseMove and MouseUp pass button, shift state, x and y by
 * value, in that order. Click and DoubleClick pass none. The state is the superclass's wrapped
 * object plus the static interface id.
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
import de.brivetor.client.comfyj.outlook.OlkLabelEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkLabelEventsImpl extends IDispatchImpl
                          implements OlkLabelEvents
{
   /**
    * Text form of the interface id; must stay equal to the literal parsed into _iid.
    */
   public static final String INTERFACE_IDENTIFIER = "{000672E5-0000-0000-C000-000000000046}";
   /**
    * Parsed once when the class loads and shared by every instance.
    */
   private static final IID _iid = IID.create("{000672E5-0000-0000-C000-000000000046}");

   /**
    * Runs only the superclass default constructor; attaches nothing.
    */
   public OlkLabelEventsImpl()
   {
   }

   protected OlkLabelEventsImpl(IUnknownImpl impl)
       throws ComException
   {
       super(impl);
   }
   
   /**
    * Wraps an existing interface; ComException is unchecked, as clone reaches a constructor
    * declaring it without handling it.
    */
   public OlkLabelEventsImpl(IUnknown unknown)
        throws ComException
   {
        super(unknown);
   }

   public OlkLabelEventsImpl(CLSID clsid, ClsCtx ctx)
        throws ComException
   {
        super(clsid, ctx);
   }

   public OlkLabelEventsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
       throws ComException
   {
       super(clsid, impl, ctx);
   }

    public void click()
    {
        // The member is found by name at run time, so the string must match exactly; the empty
        // array sends no arguments.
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
        // Arguments in the fixed order button, shift state, x, y, each passed as given with no
        // null check.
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

    public IID getIID()
    {
        // Returns the shared static id.
        return _iid;
    }

    // Overriding Object.clone() method ...
    public Object clone()
    {
        // Copies by passing this wrapper to a single-argument constructor; the copy reports the
        // same static id.
        return new OlkLabelEventsImpl(this);
    }

}
