/*
 * Describes the virtual method table of a view object. After the base dispatch slots it appends
 * callbacks for the shared application, class, session and parent getters, and for the no-argument
 * actions apply, delete, reset and save. It also adds a copy that yields a new view and getter and
 * setter pairs for language, lock flag, name, XML and filter. The read-only save option, standard
 * flag and view type follow, along with goToDate. Each callback names the method, returns an
 * HResult and lists Parameter instances that describe the argument types. A trailing index names
 * the out slot when the method returns a value.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.impl.ViewImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Declares no fields of its own; everything it adds is fixed in the constructor. getSaveOption,
 * getStandard and getViewType have no setter entry, so those three values are read-only through
 * this table.
 */
public class ViewVTBL
    extends IDispatchVTBL
{
    /**
     * copy lists three parameters with return index 2, so a BStr name and an OlViewSaveOption go
     * in, and the copied view comes back through the Pointer typed as ViewImpl. apply, delete,
     * reset and save pass Parameter[0], so they take no arguments and return only an HResult.
     * goToDate takes a COM Date by value with no index. The lock and standard flags cross as
     * VariantBool, and the language, name, XML and filter values cross as BStr. Each of these is
     * read through a Pointer and written by value.
     */
    public ViewVTBL(CoClassMetaInfo metaInfo)
    {
        // The entries below are appended after the base dispatch slots in array order. Inserting
        // one mid-list moves every later method to another slot, so native callers would reach the
        // wrong method.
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
            new CoInterfaceVTBL.VirtualMethodCallback(this, "apply",
                      new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "copy",
                      new HResult(), (new Parameter[] {
                new BStr(), new OlViewSaveOption(), new Pointer(new ViewImpl())
            }), 2),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "delete",
                      new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "reset",
                      new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "save",
                      new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getLanguage",
                      new HResult(), (new Parameter[] {
                new Pointer(new BStr())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setLanguage",
                      new HResult(), (new Parameter[] {
                new BStr()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getLockUserChanges",
                      new HResult(), (new Parameter[] {
                new Pointer(new VariantBool())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setLockUserChanges",
                      new HResult(), (new Parameter[] {
                new VariantBool()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getName",
                      new HResult(), (new Parameter[] {
                new Pointer(new BStr())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setName",
                      new HResult(), (new Parameter[] {
                new BStr()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSaveOption",
                      new HResult(), (new Parameter[] {
                new Pointer(new OlViewSaveOption())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getStandard",
                      new HResult(), (new Parameter[] {
                new Pointer(new VariantBool())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getViewType",
                      new HResult(), (new Parameter[] {
                new Pointer(new OlViewType())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getXML",
                      new HResult(), (new Parameter[] {
                new Pointer(new BStr())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setXML",
                      new HResult(), (new Parameter[] {
                new BStr()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "goToDate",
                      new HResult(), (new Parameter[] {
                new Date()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFilter",
                      new HResult(), (new Parameter[] {
                new Pointer(new BStr())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setFilter",
                      new HResult(), (new Parameter[] {
                new BStr()
            }))
        });
    }
}
