/*
 * Describes the vtable of a rule-action dispatch interface that has an enabled flag, a read-only
 * action type and a text property. After the four getters shared by every table here, the
 * constructor registers these members in slot order, each returning an HResult status. Values read
 * go out through a Pointer parameter, and values written come in directly.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _NewItemAlertRuleActionVTBL extends IDispatchVTBL
{
  /**
   * Forwards the class metadata to IDispatchVTBL and then builds the member list; the class keeps
   * no state of its own.
   */
  public _NewItemAlertRuleActionVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);

    // getActionType has no setter, so the action type can only be read through this table, while
    // Enabled and Text are read/write pairs. Text travels as a BStr both ways: the getter fills a
    // Pointer to one and the setter takes one directly. The members occupy indices 4 (getEnabled)
    // through 8 (setText), so an entry inserted ahead of them would shift all five.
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
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool()
        }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getActionType", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new de.brivetor.client.comfyj.outlook.OlRuleActionType()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getText", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setText", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.win32.automation.types.BStr() }) });
  }
}
