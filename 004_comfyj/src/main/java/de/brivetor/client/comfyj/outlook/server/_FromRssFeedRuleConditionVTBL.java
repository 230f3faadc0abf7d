/*
 * Registers the slots of a rule condition whose specific value, read and written through
 * getFromRssFeed and setFromRssFeed, is a Variant. The table also holds the shared application,
 * class, session and parent accessors, an enabled flag and a read-only condition type. The nine
 * callbacks follow the inherited IDispatchVTBL slots in the order listed.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _FromRssFeedRuleConditionVTBL extends IDispatchVTBL {
    public _FromRssFeedRuleConditionVTBL(CoClassMetaInfo classMetaInfo) {
        super(classMetaInfo);
        // This layout matches the form-name condition table entry for entry except for the last
        // two names, so both tables put their common members in the same slots. Each getter's
        // trailing 0 marks its only Pointer argument. Setters carry no index because they write
        // nothing back.
        addMembers(new VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConditionType", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlRuleConditionType()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFromRssFeed", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.Variant()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setFromRssFeed", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.Variant() })
        });
        
    }
}
