/*
 * Builds the native method table through which COM callers reach a Java-implemented explorers
 * collection. The constructor registers seven callbacks, each pairing a method name with an
 * HResult return and a list of native parameter types. The table extends IDispatchVTBL, so these
 * entries come after the inherited dispatch slots, and callers reach them by position.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _ExplorersVTBL extends IDispatchVTBL {
    public _ExplorersVTBL(CoClassMetaInfo classMetaInfo) {
        super(classMetaInfo);
        // Array order fixes slot order, so entries must stay in the interface's declared sequence.
        // The trailing number is the index of the Pointer-wrapped result in each parameter array:
        // item's Variant key is index 0 and its explorer result is index 1, while add's result
        // follows the key and the display mode at index 2.
        addMembers(new VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int32()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.Variant(), new Pointer(new de.brivetor.client.comfyj.outlook.impl._ExplorerImpl()) }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "add", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.Variant(), new de.brivetor.client.comfyj.outlook.OlFolderDisplayMode(), new Pointer(new de.brivetor.client.comfyj.outlook.impl._ExplorerImpl()) }, 2)
        });        
        
    }
}
