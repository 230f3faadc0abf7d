/*
 * Builds the virtual method table through which a COM client calls Java code for a calendar
 * navigation module. After getters for application, class, session and parent, it exposes the
 * module type and name as read-only values. Position and visibility can be both read and written,
 * and the navigation groups are read-only. Each of these is an HResult-returning callback.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlNavigationModuleType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationGroupsImpl;

/**
 * Declares no fields; the table consists only of the callbacks added in the constructor.
 */
public class _CalendarModuleVTBL extends IDispatchVTBL {
    public _CalendarModuleVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // Every getter passes 0 because its Pointer out parameter is the only element of its
        // Parameter array. setPosition and setVisible take an Int32 or a VariantBool by value and
        // pass no index. The order of the entries fixes each method's slot, so it must not be
        // rearranged.
        addMembers(new VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),

                new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),

                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),

                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "getNavigationModuleType", new HResult(), new Parameter[]{new Pointer(new OlNavigationModuleType())}, 0),

                new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),

                new VirtualMethodCallback(this, "getPosition", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
                new VirtualMethodCallback(this, "setPosition", new HResult(), new Parameter[]{new Int32()}),

                new VirtualMethodCallback(this, "getVisible", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setVisible", new HResult(), new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getNavigationGroups", new HResult(), new Parameter[]{new Pointer(new _NavigationGroupsImpl())}, 0),
        });

    }
}
