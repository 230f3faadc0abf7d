/*
 * Builds the COM server vtable for the tasks navigation module. After the inherited dispatch
 * slots, it appends one Java callback per interface member, each returning an HResult. Getters
 * write through an out pointer, and setters take the value directly.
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
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationGroupsImpl;

/**
 * Its members begin with the same application, class, session and parent getters as the other
 * server tables here, so those four hold the same leading slots.
 */
public class _TasksModuleVTBL
  extends IDispatchVTBL
{
  /**
   * The base registers the dispatch members from the meta info before the module's own members are
   * appended.
   */
  public _TasksModuleVTBL(CoClassMetaInfo info)
  {
    super(info);
    // Slot order follows array order, so the position and visibility getter-then-setter pairs must
    // stay where they are; reordering would misroute native calls. The 0 after each getter marks
    // its only parameter, the pointer, as the result. setPosition and setVisible carry no index
    // because they only consume an Int32 or a VariantBool.
    addMembers((Parameter[])new CoInterfaceVTBL.VirtualMethodCallback[] { new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new OlObjectClass()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getNavigationModuleType", new HResult(), new Parameter[] { new Pointer(new OlNavigationModuleType()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getPosition", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setPosition", new HResult(), new Parameter[] { new Int32() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getVisible", new HResult(), new Parameter[] { new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setVisible", new HResult(), new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getNavigationGroups", new HResult(), new Parameter[] { new Pointer(new _NavigationGroupsImpl()) }, 0) });
  }
}
