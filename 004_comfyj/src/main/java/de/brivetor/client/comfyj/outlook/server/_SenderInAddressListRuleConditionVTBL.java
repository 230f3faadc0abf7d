/*
 * Registers the vtable callbacks for a rule condition that tests whether the sender appears in an
 * address list, so a COM caller's calls through the interface reach Java. The shared object
 * members come first, then the enabled flag, the condition type and the address list.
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
import de.brivetor.client.comfyj.outlook.impl.AddressListImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Silences an IDE inspection about differing parameter names and has no runtime effect.
 */
@SuppressWarnings({"ParameterNameDiffersFromOverriddenParameter"})
public class _SenderInAddressListRuleConditionVTBL extends IDispatchVTBL {
    // Receives the owning COM class's metadata and forwards it to IDispatchVTBL before any entry
    // is added.
    public _SenderInAddressListRuleConditionVTBL(CoClassMetaInfo classMetaData) {
        super(classMetaData);
        // Slot positions follow this array's order, so adding an entry anywhere but the end shifts
        // every later slot. getConditionType is read-only. The address list has a getter that
        // fills a Pointer at index 0 and a setter that takes an AddressListImpl directly.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication",new HResult(),new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
                new VirtualMethodCallback(this, "getClassProperty",new HResult(),new Parameter[]{new Pointer(new OlObjectClass())}, 0),
                new VirtualMethodCallback(this, "getSession",new HResult(),new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
                new VirtualMethodCallback(this, "getParent",new HResult(),new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "getEnabled",new HResult(),new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setEnabled",new HResult(),new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getConditionType",new HResult(),new Parameter[]{new Pointer(new OlRuleConditionType())}, 0),
                new VirtualMethodCallback(this, "getAddressList",new HResult(),new Parameter[]{new Pointer(new AddressListImpl())}, 0),
                new VirtualMethodCallback(this, "setAddressList",new HResult(),new Parameter[]{new AddressListImpl()})
        });
    }
}
