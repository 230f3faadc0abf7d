/*
 * Maps a SyncObject interface onto Java callbacks. The shared Application, Class, Session and
 * Parent getters come first, then a name getter, then two actions with no arguments. The order of
 * the array fixes each method's slot number for native callers.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Adds only the slot table and keeps no per-object state beyond what the base class holds.
 */
public class _SyncObjectVTBL extends IDispatchVTBL {
    public _SyncObjectVTBL(final CoClassMetaInfo metaInfo) {
        // The meta information goes to the base IDispatch table first, so the members added next
        // come after its entries.
        super(metaInfo);
        // start and stop use an empty parameter array and no result index, so only the HResult
        // reports their outcome. The getters each write through a single pointer at position 0.
        addMembers(new VirtualMethodCallback[] {
            new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer(new _ApplicationImpl())
            }, 0),
            new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
                new Pointer(new OlObjectClass())
            }, 0),
            new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                new Pointer(new _NameSpaceImpl())
            }, 0),
            new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                new Pointer(new IDispatchImpl())
            }, 0),
            new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0),
            new VirtualMethodCallback(this, "start", new HResult(), new Parameter[0]),
            new VirtualMethodCallback(this, "stop", new HResult(), new Parameter[0])
        });
    }
}
