/*
 * Describes the virtual method table of a single user property. After the base dispatch slots it
 * appends the shared application, class, session and parent getters. It then adds getter and
 * setter pairs for formula, validation formula, validation text and value, plus read-only name,
 * type and user-property flag, and a delete that takes no arguments. Every entry returns an
 * HResult, and its Parameter instances describe the native argument types the bridge marshals. The
 * return index, where given, marks which of those parameters carries the result back to the
 * caller.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class UserPropertyVTBL
    extends IDispatchVTBL
{
    /**
     * Getters take one Pointer and the index 0, so the value is written back through that slot.
     * Setters list the bare value with no index and report only through the HResult. getValue and
     * setValue use Variant, so the value may be of any automation type, while the formula, name
     * and validation entries use BStr. getType writes an OlUserPropertyType, the same type the
     * collection's add receives. delete passes an empty Parameter array, which declares no
     * arguments. getIsUserProperty returns a VariantBool through its pointer.
     */
    public UserPropertyVTBL(CoClassMetaInfo metaInfo)
    {
        // The entries below are appended after the base dispatch slots in array order. Moving one
        // shifts every later slot, and native calls would then reach the wrong getter or setter.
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
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormula",
                      new HResult(), (new Parameter[] {
                new Pointer(new BStr())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setFormula",
                      new HResult(), (new Parameter[] {
                new BStr()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getName",
                      new HResult(), (new Parameter[] {
                new Pointer(new BStr())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getType",
                      new HResult(), (new Parameter[] {
                new Pointer(new OlUserPropertyType())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this,
                      "getValidationFormula", new HResult(), (new Parameter[] {
                new Pointer(new BStr())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this,
                      "setValidationFormula", new HResult(), (new Parameter[] {
                new BStr()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this,
                      "getValidationText", new HResult(), (new Parameter[] {
                new Pointer(new BStr())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this,
                      "setValidationText", new HResult(), (new Parameter[] {
                new BStr()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getValue",
                      new HResult(), (new Parameter[] {
                new Pointer(new Variant())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setValue",
                      new HResult(), (new Parameter[] {
                new Variant()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "delete",
                      new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsUserProperty",
                      new HResult(), (new Parameter[] {
                new Pointer(new VariantBool())
            }), 0)
        });
    }
}
