/*
 * Describes the native virtual method table of a sync-objects collection so that COM callers can
 * reach its methods. The IDispatchVTBL base sets up the dispatch slots, and addMembers then
 * appends one callback per method in array order. Each callback names the method, declares an
 * HResult result and describes every argument with a Parameter instance. Getters return through a
 * single Pointer slot, and item takes a Variant key before its result slot.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._SyncObjectImpl;

public class SyncObjectsVTBL
    extends IDispatchVTBL
{
    /**
     * Entry order is slot order, so reordering entries, or inserting one in the middle of the
     * array, shifts later methods and sends native calls to the wrong one. In the item entry the
     * return index 1 picks the Pointer, so the Variant at position 0 is the lookup argument and
     * the found _SyncObjectImpl is written back through position 1. Every other entry uses index 0
     * because its only parameter is the out slot.
     */
    public SyncObjectsVTBL(CoClassMetaInfo metaInfo)
    {
        super(metaInfo);
        // the trailing index marks the parameter that carries the return value
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication",
                      new HResult(), (new Parameter[] {
                new Pointer(new _ApplicationImpl())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty",
                      new HResult(), (new Parameter[] {
                new Pointer(new OlObjectClass())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession",
                      new HResult(), (new Parameter[] {
                new Pointer(new _NameSpaceImpl())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent",
                      new HResult(), (new Parameter[] {
                new Pointer(new IDispatchImpl())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount",
                      new HResult(), (new Parameter[] {
                new Pointer(new Int32())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "item",
                      new HResult(), (new Parameter[] {
                new Variant(), new Pointer(new _SyncObjectImpl())
            }), 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAppFolders",
                      new HResult(), (new Parameter[] {
                new Pointer(new _SyncObjectImpl())
            }), 0)
        });
    }
}
