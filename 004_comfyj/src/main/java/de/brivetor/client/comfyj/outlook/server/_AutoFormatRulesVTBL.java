/*
 * Builds the virtual method table through which a COM client calls Java code for a collection of
 * auto-format rules. After getters for application, class, session and parent come a count, an
 * indexed lookup, add, a positional insert, remove, removeAll and save, each registered as a
 * callback that returns an HResult.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._AutoFormatRuleImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _AutoFormatRulesVTBL extends IDispatchVTBL {
    /**
     * The metadata is only passed on to the superclass before the callbacks are registered.
     */
    public _AutoFormatRulesVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // The trailing integer marks which parameter is the out value. item takes a Variant and
        // then Pointer(_AutoFormatRuleImpl), so it passes 1, and insert takes BStr, Variant and
        // Pointer, so it passes 2. remove, removeAll and save return only the HResult and pass no
        // index, and removeAll and save take no arguments at all.
        addMembers(new VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),

                new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),

                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),

                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),

                new VirtualMethodCallback(this, "item", new HResult(), new Parameter[]{new Variant(), new Pointer(new _AutoFormatRuleImpl())}, 1),

                new VirtualMethodCallback(this, "add", new HResult(), new Parameter[]{new BStr(), new Pointer(new _AutoFormatRuleImpl())}, 1),

                new VirtualMethodCallback(this, "insert", new HResult(), new Parameter[]{new BStr(), new Variant(), new Pointer(new _AutoFormatRuleImpl())}, 2),

                new VirtualMethodCallback(this, "remove", new HResult(), new Parameter[]{new Variant()}),

                new VirtualMethodCallback(this, "removeAll", new HResult(), new Parameter[]{}),

                new VirtualMethodCallback(this, "save", new HResult(), new Parameter[]{}),
        });

    }
}
