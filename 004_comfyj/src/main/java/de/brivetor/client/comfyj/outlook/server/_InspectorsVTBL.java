/*
 * Builds the COM slot table for a collection of inspector objects: the four shared parent
 * properties, a count, item lookup and add.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class _InspectorsVTBL extends IDispatchVTBL {

    public _InspectorsVTBL(CoClassMetaInfo info) {
        super(info);
        // item takes a Variant key and returns an _InspectorImpl through the Pointer at index 1,
        // which the trailing 1 marks. add has the same shape but takes a generic IDispatch as its
        // input, and getCount returns its Int32 through the Pointer at index 0. Entry order is
        // slot order, so new members must not be inserted between these.
        addMembers(
        new VirtualMethodCallback[]{ 
        new VirtualMethodCallback(this, "getApplication", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getClassProperty", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass())
        }, 0), 
        new VirtualMethodCallback(this, "getSession", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getParent", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getCount", new HResult(), 
        new Parameter[]{ 
        new Pointer(new Int32())
        }, 0), 
        new VirtualMethodCallback(this, "item", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.Variant(), 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl._InspectorImpl())
        }, 1), 
        new VirtualMethodCallback(this, "add", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.impl.IDispatchImpl(), 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl._InspectorImpl())
        }, 1), 
        }
        );
    }
}
