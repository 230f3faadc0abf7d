/*
 * Builds the COM virtual-method table for a Java-implemented dispatch interface holding an enabled
 * flag, an action type, a flag-to text and a mark interval. The superclass constructor first sets
 * up the inherited dispatch entries from the class metadata. addMembers then appends one callback
 * per interface method. Each callback names a method, declares an HResult result and gives
 * Parameter prototypes for marshaling. Getters take a Pointer to the value they fill in; setters
 * take the value itself.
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

import de.brivetor.client.comfyj.outlook.OlMarkInterval;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleActionType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _MarkAsTaskRuleActionVTBL extends IDispatchVTBL
{

    public _MarkAsTaskRuleActionVTBL(CoClassMetaInfo metaInfo)
    {
        // Java requires this call first, and it lets the superclass build its inherited dispatch
        // entries from metaInfo before the callbacks below are added.
        super(metaInfo);
        // A native caller picks a method by its slot position, so inserting, removing or swapping
        // entries here shifts every later method. Each getter ends with 0, the index of its
        // Pointer parameter. Setters have no Pointer and omit it. Names are plain strings, so a
        // misspelling only shows up when that slot is called.
        addMembers(
            new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer(new _ApplicationImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
                new Pointer(new OlObjectClass()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                new Pointer(new _NameSpaceImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                new Pointer(new IDispatchImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] {
                new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getActionType", new HResult(), new Parameter[] {
                new Pointer(new OlRuleActionType()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getFlagTo", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setFlagTo", new HResult(), new Parameter[] {
                new BStr() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMarkInterval", new HResult(), new Parameter[] {
                new Pointer(new OlMarkInterval()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMarkInterval", new HResult(), new Parameter[] {
                new OlMarkInterval() })
        }
);
    }
}
