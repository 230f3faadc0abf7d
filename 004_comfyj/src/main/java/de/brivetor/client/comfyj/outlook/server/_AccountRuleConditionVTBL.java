/*
 * Describes the virtual method table of an account rule condition. After the base dispatch slots
 * it appends the shared application, class, session and parent getters. It then adds an enabled
 * flag with getter and setter, a read-only condition type, and an account with getter and setter.
 * Each entry names the method, returns an HResult and describes its arguments with Parameter
 * instances whose types guide how values cross the native boundary.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook.impl._AccountImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _AccountRuleConditionVTBL
    extends IDispatchVTBL
{
    /**
     * Getters wrap the result type in a Pointer and give return index 0, so the value is written
     * back through that single slot. Setters list the bare value with no index and report only
     * through the HResult. setAccount takes the _AccountImpl itself rather than a Pointer to one,
     * just as setEnabled takes a plain VariantBool. getAccount reads the account back through a
     * Pointer, and getConditionType returns an OlRuleConditionType the same way.
     */
    public _AccountRuleConditionVTBL(CoClassMetaInfo metaInfo)
    {
        // The appended entries follow the base slots in array order. Reordering them would send
        // native calls to the wrong method.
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
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled",
                      new HResult(), (new Parameter[] {
                new Pointer(new VariantBool())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled",
                      new HResult(), (new Parameter[] {
                new VariantBool()
            })),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConditionType",
                      new HResult(), (new Parameter[] {
                new Pointer(new OlRuleConditionType())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAccount",
                      new HResult(), (new Parameter[] {
                new Pointer(new _AccountImpl())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setAccount",
                      new HResult(), (new Parameter[] {
                new _AccountImpl()
            }))
        });
    }
}
