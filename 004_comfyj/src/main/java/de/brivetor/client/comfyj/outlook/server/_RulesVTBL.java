/*
 * Builds the COM method table for a rule collection. It covers count, lookup, creation of a new
 * rule, saving, removal, and a read-write flag for RSS rule processing. item and create both hand
 * back a _RuleImpl.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._RuleImpl;

/**
 * Outlook COM server VTBL for _Rules interface.
 * The trailing number of a callback is the index of its out parameter.
 */
public class _RulesVTBL extends IDispatchVTBL {
  public _RulesVTBL(CoClassMetaInfo coClassMetaInfo) {
    // The IDispatch part comes from the meta info, ahead of the collection members.
    super(coClassMetaInfo);

    // Slot order follows the array. item differs from the item methods of the action and condition
    // collections: its key is a Variant rather than an Int32, and its pointer at index 1 receives
    // the rule. create has three parameters (a BStr, an OlRuleType and the out pointer), so its
    // out index is 2. save and remove each take one Variant and return nothing but the HResult,
    // and setIsRssRulesProcessingEnabled does the same with its VariantBool.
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
          new Variant(), new Pointer(new _RuleImpl()) }, 1),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "create", new HResult(), new Parameter[] { new BStr(),
          new OlRuleType(), new Pointer(new _RuleImpl()) }, 2),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "save", new HResult(), new Parameter[] { new Variant() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "remove", new HResult(), new Parameter[] { new Variant() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsRssRulesProcessingEnabled", new HResult(),
        new Parameter[] { new Pointer(new VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setIsRssRulesProcessingEnabled", new HResult(),
        new Parameter[] { new VariantBool() }) });
  }
}
