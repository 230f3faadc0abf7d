/*
 * Maps the members of a navigation-pane solutions module to native call signatures so COM calls
 * through its vtable reach Java callbacks. After the four shared members come the read-only module
 * type and name, the read-write position and visibility, and the addSolution method.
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
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlNavigationModuleType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlSolutionScope;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Suppresses an IDE inspection on parameter names; no effect on behaviour.
 */
@SuppressWarnings({"ParameterNameDiffersFromOverriddenParameter"})
public class _SolutionsModuleVTBL extends IDispatchVTBL {
    // Takes the CoClassMetaInfo of the owning COM class and gives it to IDispatchVTBL.
    public _SolutionsModuleVTBL(CoClassMetaInfo classMetaData) {
        // The base constructor finishes before addMembers runs, so the entries below are appended
        // after whatever the base registered.
        super(classMetaData);
        // Position is an Int32 both ways: it is read through a Pointer at index 0 and written as a
        // plain value. addSolution takes a MAPIFolderImpl and then an OlSolutionScope. It has no
        // out-parameter and so no trailing index, and it reports only an HResult. Array order
        // fixes slot order.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication",new HResult(),new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
                new VirtualMethodCallback(this, "getClassProperty",new HResult(),new Parameter[]{new Pointer(new OlObjectClass())}, 0),
                new VirtualMethodCallback(this, "getSession",new HResult(),new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
                new VirtualMethodCallback(this, "getParent",new HResult(),new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "getNavigationModuleType",new HResult(),new Parameter[]{new Pointer(new OlNavigationModuleType())}, 0),
                new VirtualMethodCallback(this, "getName",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0),

                new VirtualMethodCallback(this, "getPosition",new HResult(),new Parameter[]{new Pointer(new Int32())}, 0),
                new VirtualMethodCallback(this, "setPosition",new HResult(),new Parameter[]{new Int32()}),

                new VirtualMethodCallback(this, "getVisible",new HResult(),new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setVisible",new HResult(),new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "addSolution",new HResult(),new Parameter[]{new MAPIFolderImpl(),new OlSolutionScope()})
        });
    }
}
