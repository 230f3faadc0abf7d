/*
 * Declares the vtable for a navigation pane's dispatch interface, exposing its collapsed flag, the
 * current module, the number of displayed modules and the module collection. It links the other
 * navigation tables: getCurrentModule and setCurrentModuleByRef carry a _NavigationModuleImpl, and
 * getModules returns a _NavigationModulesImpl, the collection laid out by _NavigationModulesVTBL.
 * As in the sibling tables, the constructor passes the metadata up and registers callbacks whose
 * order defines the slots.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationModuleImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationModulesImpl;

public class _NavigationPaneVTBL extends IDispatchVTBL
{
  /**
   * Takes the metadata of the served co-class and hands it to IDispatchVTBL unchanged.
   */
  public _NavigationPaneVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);

    // Properties appear as adjacent get/set pairs: the getter's Pointer, at index 0, receives the
    // value, and the setter receives it directly with no trailing index. setCurrentModuleByRef
    // differs: its parameter is a _NavigationModuleImpl itself, not a Pointer to one, so the
    // callback is given a module object rather than a place to write one. getModules has no
    // setter. Positions are vtable slots, e.g. getDisplayedModuleCount at index 8 directly follows
    // setCurrentModuleByRef at index 7, so moving either entry misroutes calls.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new _ApplicationImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new _NameSpaceImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsCollapsed", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setIsCollapsed", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool()
        }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getCurrentModule", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new _NavigationModuleImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setCurrentModuleByRef", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new _NavigationModuleImpl() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisplayedModuleCount", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setDisplayedModuleCount", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Int32() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getModules", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new _NavigationModulesImpl()) }, 0) });
  }
}
