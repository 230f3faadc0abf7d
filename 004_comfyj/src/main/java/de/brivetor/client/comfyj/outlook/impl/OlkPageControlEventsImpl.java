/*
 * Wraps a page-control event dispatch interface that declares no event methods of its own. It
 * offers only the standard constructors, an interface ID that getIID returns, and clone.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlkPageControlEvents;

public class OlkPageControlEventsImpl extends IDispatchImpl implements OlkPageControlEvents
{
   /**
    * Holds the same GUID text as _iid below, so the two must be changed together.
    */
   public static final String INTERFACE_IDENTIFIER = "{000672F9-0000-0000-C000-000000000046}";
   
   /**
    * Parsed once at class load and returned unchanged by getIID.
    */
   private static final IID _iid = IID.create("{000672F9-0000-0000-C000-000000000046}");

   public OlkPageControlEventsImpl()
   {
      super();
   }

   /**
    * Protected, so only subclasses and this package can pass a subinterface to the base.
    */
   protected OlkPageControlEventsImpl(IUnknownImpl subInterface) throws ComException 
   {
      super(subInterface);
   }

   public OlkPageControlEventsImpl(IUnknown source) throws ComException 
   {
      super(source);
   }

   public OlkPageControlEventsImpl(CLSID classID, ClsCtx context) throws ComException
   {
      super(classID, context);
   }

   public OlkPageControlEventsImpl(CLSID classID, IUnknownImpl controllingIUnknown, ClsCtx context) throws ComException
   {
      super(classID, controllingIUnknown, context);
   }

   
   
   public IID getIID()
   {
      return _iid;
   }
   
   public Object clone()
   {
      // Copies by building a new wrapper through the IUnknown constructor, with this object as its
      // source.
      return new OlkPageControlEventsImpl(this);
   }
}
