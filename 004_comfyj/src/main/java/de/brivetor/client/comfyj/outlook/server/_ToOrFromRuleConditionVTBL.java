/*
 * Builds the COM virtual method table for a rule condition whose data is a recipients collection.
 * After the IDispatch base is set up from the class metadata, eight callbacks are registered in
 * slot order. These are the common application, class, session and parent getters, an enabled flag
 * with a getter and setter, a read-only condition type and the recipients collection.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook.impl.RecipientsImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _ToOrFromRuleConditionVTBL extends IDispatchVTBL {

    public _ToOrFromRuleConditionVTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);

        // Slots are matched by position, so this order must not change. The trailing 0 on each
        // getter marks its single Pointer argument as the out value. setEnabled takes its flag by
        // value and has no such index.
        addMembers(new VirtualMethodCallback[] {
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                        new Pointer(new _ApplicationImpl()) }, 0),
                new VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                        new Pointer(new _NameSpaceImpl()) }, 0),
                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                        new Pointer(new IDispatchImpl()) }, 0),
                new VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] {
                        new Pointer(new VariantBool()) }, 0),
                new VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] {
                        new VariantBool() }),
                new VirtualMethodCallback(this, "getConditionType", new HResult(), new Parameter[] {
                        new Pointer(new OlRuleConditionType()) }, 0),
                new VirtualMethodCallback(this, "getRecipients", new HResult(), new Parameter[] {
                        new Pointer(new RecipientsImpl()) }, 0) });
    }

}
