/*
 * Builds the COM slot table for a server object that exposes an icon-style view through IDispatch,
 * so that native callers reaching a slot by position land on a Java method named by string. The
 * constructor hands the class metadata to the base table, then registers one callback per slot.
 * Each callback pairs a Java method name with an HResult return and a list of parameter types used
 * to marshal the arguments. Getters take a single Pointer that receives the result, setters take
 * the value directly, and actions such as apply, delete, reset and save take nothing.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * The class declares no fields, so its layout is fully fixed once the constructor has finished
 * adding members.
 */
public class _IconViewVTBL extends IDispatchVTBL {

    /**
     * Methods are referenced here only by their string names, so renaming a Java method without
     * changing the matching string here breaks that slot.
     */
    public _IconViewVTBL(CoClassMetaInfo info) {
        // Runs first so the inherited IDispatch table is set up before addMembers extends it.
        super(info);
        // Array order is slot order: COM callers index the table by position, so inserting,
        // removing or reordering an entry shifts every later slot. The trailing number on a
        // callback equals the position of its Pointer parameter. It is 0 for getName, whose
        // Pointer stands alone, and 2 for copy, where the BStr name and the OlViewSaveOption come
        // first and the Pointer for the new ViewImpl is third. Entries with no number, such as
        // setFilter or goToDate, have no result slot, and the Parameter objects are type
        // templates, not call values.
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
        new VirtualMethodCallback(this, "apply", new HResult(), 
        new Parameter[]{ 
        }), 
        new VirtualMethodCallback(this, "copy", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr(), 
        new de.brivetor.client.comfyj.outlook.OlViewSaveOption(), 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl.ViewImpl())
        }, 2), 
        new VirtualMethodCallback(this, "delete", new HResult(), 
        new Parameter[]{ 
        }), 
        new VirtualMethodCallback(this, "reset", new HResult(), 
        new Parameter[]{ 
        }), 
        new VirtualMethodCallback(this, "save", new HResult(), 
        new Parameter[]{ 
        }), 
        new VirtualMethodCallback(this, "getLanguage", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.types.BStr())
        }, 0), 
        new VirtualMethodCallback(this, "setLanguage", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "getLockUserChanges", new HResult(), 
        new Parameter[]{ 
        new Pointer(new VariantBool())
        }, 0), 
        new VirtualMethodCallback(this, "setLockUserChanges", new HResult(), 
        new Parameter[]{ 
        new VariantBool()
        }), 
        new VirtualMethodCallback(this, "getName", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.types.BStr())
        }, 0), 
        new VirtualMethodCallback(this, "setName", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "getSaveOption", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlViewSaveOption())
        }, 0), 
        new VirtualMethodCallback(this, "getStandard", new HResult(), 
        new Parameter[]{ 
        new Pointer(new VariantBool())
        }, 0), 
        new VirtualMethodCallback(this, "getViewType", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlViewType())
        }, 0), 
        new VirtualMethodCallback(this, "getXML", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.types.BStr())
        }, 0), 
        new VirtualMethodCallback(this, "setXML", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "goToDate", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.com.types.Date()
        }), 
        new VirtualMethodCallback(this, "getFilter", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.types.BStr())
        }, 0), 
        new VirtualMethodCallback(this, "setFilter", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "getSortFields", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl._OrderFieldsImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getIconViewType", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlIconViewType())
        }, 0), 
        new VirtualMethodCallback(this, "setIconViewType", new HResult(), 
        new Parameter[]{ 
        new de.brivetor.client.comfyj.outlook.OlIconViewType()
        }), 
        new VirtualMethodCallback(this, "getIconPlacement", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlIconViewPlacement())
        }, 0), 
        new VirtualMethodCallback(this, "setIconPlacement", new HResult(), 
        new Parameter[]{ 
        new de.brivetor.client.comfyj.outlook.OlIconViewPlacement()
        }), 
        }
        );
    }
}
