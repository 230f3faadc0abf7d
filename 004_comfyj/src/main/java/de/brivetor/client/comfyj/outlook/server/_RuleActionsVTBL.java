/*
 * Builds the native method table through which COM clients call a server-side _RuleActions object.
 * Each interface method is paired with a name, an HResult return and a template of its parameters.
 * The whole table is assembled in the constructor: the base IDispatch part comes from the co-class
 * meta info, and the rule-action members are then appended in one array. No entry has a setter
 * counterpart. item is the only entry with an input: it takes an Int32 and writes a rule action
 * through its second parameter.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._AssignToCategoryRuleActionImpl;
import de.brivetor.client.comfyj.outlook.impl._MarkAsTaskRuleActionImpl;
import de.brivetor.client.comfyj.outlook.impl._MoveOrCopyRuleActionImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NewItemAlertRuleActionImpl;
import de.brivetor.client.comfyj.outlook.impl._PlaySoundRuleActionImpl;
import de.brivetor.client.comfyj.outlook.impl._RuleActionImpl;
import de.brivetor.client.comfyj.outlook.impl._SendRuleActionImpl;

/**
 * Outlook COM server VTBL for _RuleActions interface.
 * The trailing number of a callback is the index of its out parameter.
 */
public class _RuleActionsVTBL extends IDispatchVTBL {
  /**
   * This class declares no fields, so everything it builds is handed to the base class through
   * super and addMembers.
   */
  public _RuleActionsVTBL(CoClassMetaInfo coClassMetaInfo) {
    // The base table is set up first from the meta info and supplies the IDispatch part, which the
    // rule-action members below extend.
    super(coClassMetaInfo);

    // Array order is slot order: COM callers reach a method by its position in the vtable, so the
    // entries must stay in the interface's declared sequence, and inserting, dropping or swapping
    // one shifts every later slot. Each Parameter is a type template, not a value. getCopyToFolder
    // and getMoveToFolder share the _MoveOrCopyRuleActionImpl shape, four send-style getters share
    // _SendRuleActionImpl, and several others use the base _RuleActionImpl. item has (Int32,
    // Pointer), so out index 1 selects the pointer that receives the action, while every getter
    // has only its pointer at index 0.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
        new Pointer(new _ApplicationImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(),
        new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(),
        new Parameter[] { new Pointer(new _NameSpaceImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(
        new IDispatchImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(
        new Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] {
          new Int32(), new Pointer(new _RuleActionImpl()) }, 1),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getCopyToFolder", new HResult(),
        new Parameter[] { new Pointer(new _MoveOrCopyRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getDeletePermanently", new HResult(),
        new Parameter[] { new Pointer(new _RuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getDelete", new HResult(),
        new Parameter[] { new Pointer(new _RuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getDesktopAlert", new HResult(),
        new Parameter[] { new Pointer(new _RuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getNotifyDelivery", new HResult(),
        new Parameter[] { new Pointer(new _RuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getNotifyRead", new HResult(),
        new Parameter[] { new Pointer(new _RuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getStop", new HResult(), new Parameter[] { new Pointer(
        new _RuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getMoveToFolder", new HResult(),
        new Parameter[] { new Pointer(new _MoveOrCopyRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getCC", new HResult(), new Parameter[] { new Pointer(
        new _SendRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getForward", new HResult(), new Parameter[] { new Pointer(
        new _SendRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getForwardAsAttachment", new HResult(),
        new Parameter[] { new Pointer(new _SendRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getRedirect", new HResult(), new Parameter[] { new Pointer(
        new _SendRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getAssignToCategory", new HResult(),
        new Parameter[] { new Pointer(new _AssignToCategoryRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getPlaySound", new HResult(),
        new Parameter[] { new Pointer(new _PlaySoundRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getMarkAsTask", new HResult(),
        new Parameter[] { new Pointer(new _MarkAsTaskRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getNewItemAlert", new HResult(),
        new Parameter[] { new Pointer(new _NewItemAlertRuleActionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getClearCategories", new HResult(),
        new Parameter[] { new Pointer(new _RuleActionImpl()) }, 0) });
  }
}
