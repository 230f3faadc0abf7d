/*
 * Describes the virtual method table of a user-properties collection. After the base dispatch
 * slots it appends callbacks for the application, class, session and parent getters, a count,
 * indexed lookup, and add, find and remove. Each entry pairs a method name with an HResult result
 * and with Parameter instances that describe the native argument types. A trailing index, when
 * given, names the out parameter.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook.impl.UserPropertyImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class UserPropertiesVTBL
    extends IDispatchVTBL
{
    /**
     * Array order fixes slot order, so a new method must go at the position the interface
     * declares. The return index counts from zero over the parameter list. add lists five
     * parameters with index 4, so the name, the property type and two Variants go in, and the new
     * property comes back through the last Pointer. find has index 2, so its BStr and Variant are
     * inputs and the match arrives through the third slot. remove gives no index, so its Int32 is
     * the only input and the HResult alone reports the outcome.
     */
    public UserPropertiesVTBL(CoClassMetaInfo metaInfo)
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
                new Variant(), new Pointer(new UserPropertyImpl())
            }), 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "add",
                      new HResult(), (new Parameter[] {
                new BStr(), new OlUserPropertyType(), new Variant(),
                new Variant(), new Pointer(new UserPropertyImpl())
            }), 4),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "find",
                      new HResult(), (new Parameter[] {
                new BStr(), new Variant(),
                new Pointer(new UserPropertyImpl())
            }), 2),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "remove",
                      new HResult(), (new Parameter[] {
                new Int32()
            }))
        });
    }
}
