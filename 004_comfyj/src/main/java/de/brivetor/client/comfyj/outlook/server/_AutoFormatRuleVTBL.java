/*
 * Builds the virtual method table through which a COM client calls Java code for an auto-format
 * rule dispatch interface. The constructor hands the class metadata to IDispatchVTBL and then
 * appends one callback per interface method, each reporting its outcome as an HResult. Property
 * reads return their value through an out pointer, while property writes receive the value
 * directly.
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

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewFontImpl;

/**
 * Entries registered here come after those the superclass already holds, so the order of the list
 * below fixes each method's position in the table.
 */
public class _AutoFormatRuleVTBL extends IDispatchVTBL {
    public _AutoFormatRuleVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // The trailing integer is the index of the out value in each Parameter array. getName
        // holds only Pointer(BStr) at index 0, so it passes 0, while setName returns nothing and
        // omits the index. getStandard has no setter here, so clients can only read it. Reordering
        // or inserting entries shifts every later slot that native callers rely on.
        addMembers(new VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),

                new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),

                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),

                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setName", new HResult(), new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getFilter", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setFilter", new HResult(), new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getFont", new HResult(), new Parameter[]{new Pointer(new _ViewFontImpl())}, 0),
                new VirtualMethodCallback(this, "setFont", new HResult(), new Parameter[]{new _ViewFontImpl()}),

                new VirtualMethodCallback(this, "getStandard", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
        });

    }
}
