/*
 * Lays out the vtable for a send-style rule action object, binding each member name to its native
 * signature so COM calls arrive at Java callbacks. The base IDispatch table is built first, and
 * these entries follow it.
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
import de.brivetor.client.comfyj.outlook.OlRuleActionType;
import de.brivetor.client.comfyj.outlook.impl.RecipientsImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Only silences an IDE inspection on parameter names; behaviour is unaffected.
 */
@SuppressWarnings({"ParameterNameDiffersFromOverriddenParameter"})
public class _SendRuleActionVTBL extends IDispatchVTBL {
    // The CoClassMetaInfo describes the owning COM class and goes unchanged to the base
    // constructor.
    public _SendRuleActionVTBL(CoClassMetaInfo classMetaData) {
        super(classMetaData);
        // Enabled is the only member here that can be written. getActionType and getRecipients are
        // read-only, and each returns its value through the Pointer at index 0, as the trailing 0
        // records. Keeping this array order keeps every slot where callers expect it.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication",new HResult(),new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
                new VirtualMethodCallback(this, "getClassProperty",new HResult(),new Parameter[]{new Pointer(new OlObjectClass())}, 0),
                new VirtualMethodCallback(this, "getSession",new HResult(),new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
                new VirtualMethodCallback(this, "getParent",new HResult(),new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "getEnabled",new HResult(),new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setEnabled",new HResult(),new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getActionType",new HResult(),new Parameter[]{new Pointer(new OlRuleActionType())}, 0),
                new VirtualMethodCallback(this, "getRecipients",new HResult(),new Parameter[]{new Pointer(new RecipientsImpl())}, 0)
        });
    }
}
