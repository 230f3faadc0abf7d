/*
 * Describes a rule-condition interface as a vtable of nine callbacks: the shared application,
 * class, session and parent getters, an enabled flag, a read-only condition type and an address
 * held in a Variant. Getters receive a single Pointer out-slot with index 0. Setters receive the
 * new value directly and use the callback constructor without an index.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _AddressRuleConditionVTBL extends IDispatchVTBL {

  @SuppressWarnings("unchecked")
  public _AddressRuleConditionVTBL(CoClassMetaInfo coClassMetaInfo) {

    super(coClassMetaInfo);

    // Each setter sits in the slot right after its getter: setEnabled after getEnabled, setAddress
    // after getAddress. Because callers bind by position, splitting a pair or moving
    // getConditionType shifts every slot after it.
    addMembers(
        new CoInterfaceVTBL.VirtualMethodCallback[] { 
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConditionType", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlRuleConditionType()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAddress", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.Variant()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setAddress", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.Variant() }),

        });

  }
}
