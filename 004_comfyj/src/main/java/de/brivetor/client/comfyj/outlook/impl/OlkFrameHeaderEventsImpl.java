/*
 * Wraps an object held by the IDispatchImpl superclass under one fixed interface id. It has no
 * event methods of its own, so it only provides constructors, the id, and clone.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlkFrameHeaderEvents;

public class OlkFrameHeaderEventsImpl extends IDispatchImpl
                          implements OlkFrameHeaderEvents
{
   /**
    * Text form of the id; must equal the literal parsed into _iid.
    */
   public static final String INTERFACE_IDENTIFIER = "{00067353-0000-0000-C000-000000000046}";
   /**
    * Parsed once per class load and shared by all instances.
    */
   private static final IID _iid = IID.create("{00067353-0000-0000-C000-000000000046}");

   public OlkFrameHeaderEventsImpl()
   {
   }

   protected OlkFrameHeaderEventsImpl(IUnknownImpl impl)
       throws ComException
   {
       super(impl);
   }
   
   public OlkFrameHeaderEventsImpl(IUnknown unknown)
        throws ComException
   {
        super(unknown);
   }

   public OlkFrameHeaderEventsImpl(CLSID clsid, ClsCtx ctx)
        throws ComException
   {
        super(clsid, ctx);
   }

   public OlkFrameHeaderEventsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
       throws ComException
   {
       super(clsid, impl, ctx);
   }

    public IID getIID()
    {
        return _iid;
    }

    // Overriding Object.clone() method ...
    public Object clone()
    {
        // Copies by passing this wrapper to a single-argument constructor; the copy reports the
        // same static id.
        return new OlkFrameHeaderEventsImpl(this);
    }

}
