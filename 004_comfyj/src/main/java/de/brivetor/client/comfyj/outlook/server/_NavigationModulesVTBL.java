/*
 * Lays out the vtable for a collection of navigation modules, registering callbacks that report
 * the count and look up single modules. The first four entries are the application, class, session
 * and parent getters that open every table here. Both lookups return a _NavigationModuleImpl, the
 * object whose interface _NavigationModuleVTBL describes, through a Pointer out-parameter.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationModuleImpl;

public class _NavigationModulesVTBL extends IDispatchVTBL
{
  /**
   * Takes the class metadata and passes it straight to IDispatchVTBL before any member is
   * registered.
   */
  public _NavigationModulesVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);

    // item and getNavigationModule each take an input first and the Pointer second, so their
    // trailing number is 1, the Pointer's index; getCount has only the Pointer, hence 0. item
    // selects by a Variant key, while getNavigationModule selects by an OlNavigationModuleType
    // value. Array order fixes slot order, so getCount stays at index 4 only while the four shared
    // getters stay ahead of it.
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
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.win32.automation.types.Variant(),
                                                  new com.jniwrapper.Pointer(new _NavigationModuleImpl()) }, 1),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getNavigationModule", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new de.brivetor.client.comfyj.outlook.OlNavigationModuleType(),
                                                  new com.jniwrapper.Pointer(new _NavigationModuleImpl()) }, 1) });
  }
}
