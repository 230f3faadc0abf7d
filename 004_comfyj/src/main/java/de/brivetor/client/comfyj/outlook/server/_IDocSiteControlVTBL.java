/*
 * Exposes four COM slots for a document site control: reading and writing a read-only flag and an
 * attachment-suppression flag. Both flags are carried as one-byte Int8 values, not as the
 * VariantBool the other tables use, so switching types would change the argument width.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _IDocSiteControlVTBL extends IDispatchVTBL {
    public _IDocSiteControlVTBL(CoClassMetaInfo classMetaInfo) {
        super(classMetaInfo);
        // Getters pass 0 as the index of their single Pointer; setters pass a bare Int8 and no
        // index.
        addMembers(new VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getReadOnly", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int8()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setReadOnly", new HResult(), new Parameter[] { new com.jniwrapper.Int8() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSuppressAttachments", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int8()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSuppressAttachments", new HResult(), new Parameter[] { new com.jniwrapper.Int8() })
        });
    }
}
