/*
 * Builds the COM slot table for an item collection, binding each slot to a Java method by name
 * with an HResult return and marshalling templates. Beyond the shared parent properties, it covers
 * counting, indexed lookup, a raw table handle, recurrence inclusion, adding, string-based find
 * and restrict, and first, last, next and previous navigation. It also covers removal, column
 * selection and sorting. Results come back through a Pointer whose position is the callback's
 * trailing number.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class _ItemsVTBL extends IDispatchVTBL {

    /**
     * findNext, getNext and getPrevious take no input, so whatever position they continue from is
     * not passed through this table.
     */
    public _ItemsVTBL(CoClassMetaInfo info) {
        // The base table must be built before addMembers extends it with these entries.
        super(info);
        // The callbacks take two shapes. Getters such as getFirst or getRawTable pass a lone
        // Pointer at index 0, and getRawTable's result is typed as IUnknown rather than IDispatch.
        // Calls such as item, add, find and restrict pass an input followed by a Pointer at index
        // 1, and restrict returns a further _ItemsImpl for its BStr argument. remove takes a plain
        // Int32 and sort takes a BStr and a Variant; neither carries an index, since nothing comes
        // back beyond the HResult. Native callers reach entries by position, so reordering any of
        // them breaks every later slot.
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
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 1), 
        new VirtualMethodCallback(this, "getRawTable", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.com.impl.IUnknownImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getIncludeRecurrences", new HResult(), 
        new Parameter[]{ 
        new Pointer(new VariantBool())
        }, 0), 
        new VirtualMethodCallback(this, "setIncludeRecurrences", new HResult(), 
        new Parameter[]{ 
        new VariantBool()
        }), 
        new VirtualMethodCallback(this, "add", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.Variant(), 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 1), 
        new VirtualMethodCallback(this, "find", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr(), 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 1), 
        new VirtualMethodCallback(this, "findNext", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getFirst", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getLast", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getNext", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getPrevious", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "remove", new HResult(), 
        new Parameter[]{ 
        new Int32()
        }), 
        new VirtualMethodCallback(this, "resetColumns", new HResult(), 
        new Parameter[]{ 
        }), 
        new VirtualMethodCallback(this, "restrict", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr(), 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl._ItemsImpl())
        }, 1), 
        new VirtualMethodCallback(this, "setColumns", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "sort", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr(), 
        new com.jniwrapper.win32.automation.types.Variant()
        }), 
        }
        );
    }
}
