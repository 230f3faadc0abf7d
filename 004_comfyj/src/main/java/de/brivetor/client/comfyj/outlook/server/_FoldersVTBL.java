/*
 * Describes a folders collection to COM as thirteen slot-ordered callbacks added after the
 * IDispatchVTBL slots. They cover the shared application, class, session and parent accessors,
 * count and lookup, a raw table, add, four cursor-style getters and remove. Each entry names its
 * Java method by string and lists native parameter types, with HResult as the return type the
 * caller sees.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _FoldersVTBL extends IDispatchVTBL {
    public _FoldersVTBL(CoClassMetaInfo classMetaInfo) {
        super(classMetaInfo);
        // Each trailing number is the position of the Pointer out-argument: getters with a single
        // Pointer use 0, item's folder result follows the Variant key at 1, and add's follows the
        // BStr and the Variant at 2. remove passes only an Int32 and has no Pointer, so it leaves
        // the number off. Method names are plain strings, so the compiler does not check that a
        // matching method exists.
        addMembers(new VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int32()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.Variant(), new Pointer(new de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl()) }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getRawTable", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.com.impl.IUnknownImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "add", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.BStr(), new com.jniwrapper.win32.automation.types.Variant(), new Pointer(new de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl()) }, 2),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFirst", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getLast", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getNext", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getPrevious", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "remove", new HResult(), new Parameter[] { new com.jniwrapper.Int32() })
        });
        
    }
}
