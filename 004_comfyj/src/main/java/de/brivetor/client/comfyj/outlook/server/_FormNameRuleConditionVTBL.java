/*
 * Registers the COM-callable slots of a rule condition that holds a form name. It has four common
 * object accessors, an enabled flag read and written as VariantBool, a read-only condition type,
 * and the form name itself as a Variant. The nine callbacks are added after the inherited
 * IDispatchVTBL slots in array order.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _FormNameRuleConditionVTBL extends IDispatchVTBL {
    public _FormNameRuleConditionVTBL(CoClassMetaInfo classMetaInfo) {
        super(classMetaInfo);
        // Getters wrap their result in a Pointer and pass 0, because that pointer is their first
        // and only parameter. Setters pass the bare value with no index, since nothing is written
        // back. The array order must match the interface's slot order, because inserting an entry
        // shifts every later slot and sends calls to the wrong method.
        addMembers(new VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConditionType", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlRuleConditionType()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormName", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.Variant()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setFormName", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.Variant() })
        });
        
    }
}
