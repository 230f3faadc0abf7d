/*
 * Builds the COM method table for a single rule condition. It holds the four common accessors
 * shared with the other rule tables, an enabled flag that can be read and written, and the
 * condition's type. The table is complete once the constructor returns.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Outlook COM server VTBL for _RuleCondition interface.
 * The trailing number of a callback is the index of its out parameter.
 */
public class _RuleConditionVTBL extends IDispatchVTBL {
  public _RuleConditionVTBL(CoClassMetaInfo coClassMetaInfo) {
    // Lays down the IDispatch part of the table from the meta info before the condition members
    // are appended.
    super(coClassMetaInfo);

    // Entry order fixes the vtable slots, so the getEnabled/setEnabled pair keeps its place in the
    // sequence. The getter receives a pointer to a VariantBool and names index 0 as its out slot.
    // The setter takes the VariantBool by value and, having nothing to return, uses the
    // constructor form without an out index.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
        new Pointer(new _ApplicationImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(),
        new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(),
        new Parameter[] { new Pointer(new _NameSpaceImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(
        new IDispatchImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] { new Pointer(
        new VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(),
        new Parameter[] { new VariantBool() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getConditionType", new HResult(),
        new Parameter[] { new Pointer(new OlRuleConditionType()) }, 0) });
  }
}
