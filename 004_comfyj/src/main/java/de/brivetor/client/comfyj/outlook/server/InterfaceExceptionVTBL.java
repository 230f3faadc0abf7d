/*
 * Describes the native signature of each method of an exception interface so the COM server layer
 * can route vtable calls to Java methods of the same names. It has eight entries, each a read-only
 * getter that returns an HResult. Four are the common application, class, session and parent
 * properties. The rest expose an appointment item, a deleted flag, an original date and item
 * properties.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._AppointmentItemImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * COM server VTBL for the <code>Exception</code> interface.
 */
public class InterfaceExceptionVTBL extends IDispatchVTBL
{

    /**
     * Creates the VTBL and registers its virtual methods in vtable order.
     * 
     * @param coclassMetaInfo
     *            meta information of the server class.
     */
    public InterfaceExceptionVTBL( CoClassMetaInfo coclassMetaInfo )
    {
        // The base class provides the inherited dispatch slots, and the eight entries below follow
        // them in order. getAppointmentItem is therefore the fifth added slot, and moving it would
        // send callers of one property into another's method.
        super( coclassMetaInfo );
        // Every entry takes a single Pointer and passes index 0, marking that Pointer as the
        // result. getOriginalDate uses the COM Date type, so the value keeps its native
        // representation. No entry has a setter, so nothing can change these properties through
        // this table.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer( new _ApplicationImpl() )}, 0),
             new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(
                new OlObjectClass() ) }, 0),
             new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(
                new _NameSpaceImpl() ) }, 0),
             new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(
                new IDispatchImpl() ) }, 0),
             new CoInterfaceVTBL.VirtualMethodCallback(this, "getAppointmentItem", new HResult(), new Parameter[] { new Pointer(
                new _AppointmentItemImpl() ) }, 0),
         new CoInterfaceVTBL.VirtualMethodCallback(this, "getDeleted", new HResult(), new Parameter[] { new Pointer(
                     new VariantBool() ) }, 0),
        
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getOriginalDate", new HResult(), new Parameter[] { new Pointer(
     new Date() ) }, 0),
     new CoInterfaceVTBL.VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[] { new Pointer(
     new ItemPropertiesImpl()) }, 0)
       

        } );
    }
    
}
