/*
 * Builds the COM virtual method table for a view field. Once the IDispatch base is set up from the
 * class metadata, six getters follow in slot order. These are the common application, class,
 * session and parent getters, the field's schema name as a BStr, and its column format object.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ColumnFormatImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _ViewFieldVTBL extends IDispatchVTBL {

    public _ViewFieldVTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);

        // Each getter returns through a Pointer at index 0, and the order fixes the slot each
        // client call reaches.
        addMembers(new VirtualMethodCallback[] {
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                        new Pointer(new _ApplicationImpl()) }, 0),
                new VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                        new Pointer(new _NameSpaceImpl()) }, 0),
                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                        new Pointer(new IDispatchImpl()) }, 0),
                new VirtualMethodCallback(this, "getViewXMLSchemaName", new HResult(), new Parameter[] {
                        new Pointer(new BStr()) }, 0),
                new VirtualMethodCallback(this, "getColumnFormat", new HResult(), new Parameter[] {
                        new Pointer(new _ColumnFormatImpl()) }, 0) });
    }

}
