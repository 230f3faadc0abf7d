/*
 * Builds the native method table for a collection of recipients, on the same scheme as the
 * single-recipient table. The base class supplies the IDispatch slots, then one callback per
 * collection method follows, each returning HResult.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.RecipientImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class RecipientsVTBL extends IDispatchVTBL {
    public RecipientsVTBL(CoClassMetaInfo toleratedMetaInfo) {
            super(toleratedMetaInfo);
        
        
        // The first four entries repeat the common application, class, session and parent
        // accessors, and the rest handle counting and members. item and add each take an input, a
        // Variant key and a BStr name respectively, and write a RecipientImpl through the Pointer
        // at index 1, which the trailing 1 marks. remove takes a plain Int32 and has no out
        // parameter. Keep this order, since slots are matched by position.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[]{new Variant(), new Pointer(new RecipientImpl())}, 1), new CoInterfaceVTBL.VirtualMethodCallback(this, "add", new HResult(), new Parameter[]{new BStr(), new Pointer(new RecipientImpl())}, 1), new CoInterfaceVTBL.VirtualMethodCallback(this, "remove", new HResult(), new Parameter[]{new Int32()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "resolveAll", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0)});
    }
}
