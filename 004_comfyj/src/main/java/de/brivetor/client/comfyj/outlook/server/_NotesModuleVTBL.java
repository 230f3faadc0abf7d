/*
 * Declares the vtable for a notes navigation module: the same ten entries, in the same order, as
 * _NavigationModuleVTBL, followed by getNavigationGroups, which returns a _NavigationGroupsImpl
 * through a Pointer. Because the shared entries keep their positions, slots 0 through 9 name the
 * same methods in both tables, and the extra method lands at index 10. The constructor forwards
 * the class metadata and registers the callbacks, and nothing else is stored.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationGroupsImpl;

public class _NotesModuleVTBL extends IDispatchVTBL
{
  /**
   * Takes the metadata of the served co-class and passes it unchanged to IDispatchVTBL.
   */
  public _NotesModuleVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);

    // Getters carry trailing index 0, the position of their only parameter, a Pointer that
    // receives the value. setPosition and setVisible take an Int32 and a VariantBool directly and
    // carry no index. getNavigationModuleType and getName have no setter. A method inserted
    // anywhere before getNavigationGroups would renumber it and break the alignment of the first
    // ten slots with _NavigationModuleVTBL.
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
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getNavigationModuleType", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new de.brivetor.client.comfyj.outlook.OlNavigationModuleType()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getPosition", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setPosition", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Int32() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getVisible", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setVisible", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool()
        }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getNavigationGroups", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new _NavigationGroupsImpl()) }, 0) });
  }
}
