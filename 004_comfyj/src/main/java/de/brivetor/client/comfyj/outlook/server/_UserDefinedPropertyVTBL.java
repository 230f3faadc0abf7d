/*
 * Builds the COM virtual method table for a single user-defined property. The constructor gives
 * the class metadata to the IDispatch base table, then registers the common application, class,
 * session and parent getters. It then registers read-only getters for formula, name, type and
 * display format, and finally delete.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _UserDefinedPropertyVTBL extends IDispatchVTBL {

    public _UserDefinedPropertyVTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);

        // All eight getters return through a Pointer at index 0, and the type getter yields an
        // OlUserPropertyType rather than a raw integer. delete has no arguments and so no out
        // index. No setters are listed, so clients cannot change these values through this table.
        addMembers(new VirtualMethodCallback[] {
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                        new Pointer(new _ApplicationImpl()) }, 0),
                new VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                        new Pointer(new _NameSpaceImpl()) }, 0),
                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                        new Pointer(new IDispatchImpl()) }, 0),
                new VirtualMethodCallback(this, "getFormula", new HResult(), new Parameter[] {
                        new Pointer(new BStr()) }, 0),
                new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] {
                        new Pointer(new BStr()) }, 0),
                new VirtualMethodCallback(this, "getType", new HResult(), new Parameter[] {
                        new Pointer(new OlUserPropertyType()) }, 0),
                new VirtualMethodCallback(this, "getDisplayFormat", new HResult(), new Parameter[] {
                        new Pointer(new Int32()) }, 0),
                new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[] {}) });
    }

}
