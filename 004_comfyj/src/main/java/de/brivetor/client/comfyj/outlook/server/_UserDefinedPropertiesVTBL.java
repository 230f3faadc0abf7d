/*
 * Builds the COM virtual method table for a collection of user-defined properties. The class
 * metadata goes to the IDispatch base table, and then ten callbacks are added in slot order. After
 * the common application, class, session and parent getters come the count, lookup by Variant key,
 * adding a property, finding one by name, removing one by integer index, and refresh.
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
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._UserDefinedPropertyImpl;

public class _UserDefinedPropertiesVTBL extends IDispatchVTBL {

    public _UserDefinedPropertiesVTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);

        // Each number marks where the Pointer out argument sits. item and find have one input
        // before their out pointer, so they take 1. add takes a name, a property type and two
        // Variants before its out pointer, so it takes 4. remove and refresh return nothing beyond
        // the HResult and so carry no index. Reordering entries would shift every later slot.
        addMembers(new VirtualMethodCallback[] {
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                        new Pointer(new _ApplicationImpl()) }, 0),
                new VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                        new Pointer(new _NameSpaceImpl()) }, 0),
                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                        new Pointer(new IDispatchImpl()) }, 0),
                new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] {
                        new Pointer(new Int32()) }, 0),
                new VirtualMethodCallback(this, "item", new HResult(), new Parameter[] {
                        new Variant(), new Pointer(new _UserDefinedPropertyImpl()) }, 1),
                new VirtualMethodCallback(this, "add", new HResult(), new Parameter[] {
                        new BStr(), new OlUserPropertyType(), new Variant(), new Variant(),
                        new Pointer(new _UserDefinedPropertyImpl()) }, 4),
                new VirtualMethodCallback(this, "find", new HResult(), new Parameter[] {
                        new BStr(), new Pointer(new _UserDefinedPropertyImpl()) }, 1),
                new VirtualMethodCallback(this, "remove", new HResult(), new Parameter[] {
                        new Int32() }),
                new VirtualMethodCallback(this, "refresh", new HResult(), new Parameter[] {}) });
    }

}
