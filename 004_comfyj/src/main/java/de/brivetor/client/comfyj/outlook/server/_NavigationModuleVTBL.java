/*
 * Describes the native layout of a navigation-module dispatch interface to the COM server classes,
 * so calls arriving through its vtable can be matched to named callbacks. The constructor hands
 * the class metadata to IDispatchVTBL and then registers one callback per interface method, in
 * slot order. Each callback pairs a method name with an HResult status return and a list of
 * parameter templates. Getters take a Pointer that receives the value, and setters take the value
 * itself.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Declares no fields; all it describes is registered with the superclass during construction.
 */
public class _NavigationModuleVTBL extends IDispatchVTBL
{
  /**
   * Forwards the metadata of the served co-class unchanged; every VTBL class shown here takes the
   * same single argument, so any of them is built the same way.
   */
  public _NavigationModuleVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);

    // Entry position is slot position after the IDispatch methods, so reordering, inserting or
    // dropping an entry shifts every later method, e.g. setPosition sits at index 7, directly
    // after getPosition at 6. The trailing number on getter entries equals the index of their
    // Pointer parameter, 0 when it is the only one; setters omit it. Method names are plain
    // strings, so a misspelling is not caught by the compiler.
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
        }) });
  }
}
