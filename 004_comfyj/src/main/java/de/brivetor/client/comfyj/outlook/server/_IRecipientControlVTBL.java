/*
 * Exposes twelve COM slots for a recipient control as six getter and setter pairs. The enabled and
 * read-only flags are one-byte Int8 values, the back colour, fore colour and special effect are
 * Int32, and the font is a dispatch object. Each getter writes through a Pointer at index 0, and
 * each setter takes the bare value.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _IRecipientControlVTBL extends IDispatchVTBL {
    public _IRecipientControlVTBL(CoClassMetaInfo classMetaInfo) {
        super(classMetaInfo);
        // Each getter comes before its setter, and callers index into this order, which follows
        // the IDispatchVTBL slots, so reordering would route a call to the wrong method. Colour
        // and effect values pass through as raw Int32 with no conversion here.
        addMembers(new VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int8()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] { new com.jniwrapper.Int8() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getBackColor", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int32()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setBackColor", new HResult(), new Parameter[] { new com.jniwrapper.Int32() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getForeColor", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int32()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setForeColor", new HResult(), new Parameter[] { new com.jniwrapper.Int32() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getReadOnly", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int8()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setReadOnly", new HResult(), new Parameter[] { new com.jniwrapper.Int8() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFont", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setFont", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.impl.IDispatchImpl() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSpecialEffect", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int32()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSpecialEffect", new HResult(), new Parameter[] { new com.jniwrapper.Int32() })
        });
        
    }
}
