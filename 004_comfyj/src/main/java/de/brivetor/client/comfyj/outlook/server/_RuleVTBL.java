/*
 * Builds the COM method table for one rule. It covers the rule's name, execution order, type,
 * enabled and local flags, an execute call, and its three sub-collections. getActions leads to
 * _RuleActionsImpl, while getConditions and getExceptions both lead to _RuleConditionsImpl, which
 * ties this table to the action and condition tables beside it. The constructor registers every
 * member in a single call.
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
import de.brivetor.client.comfyj.outlook.impl._RuleActionsImpl;
import de.brivetor.client.comfyj.outlook.impl._RuleConditionsImpl;

/**
 * Outlook COM server VTBL for _Rule interface.
 * The trailing number of a callback is the index of its out parameter.
 */
public class _RuleVTBL extends IDispatchVTBL {
  public _RuleVTBL(CoClassMetaInfo coClassMetaInfo) {
    // Creates the IDispatch portion from the co-class meta info, and the rule members below extend
    // it.
    super(coClassMetaInfo);

    // Entries keep the interface's slot order, which places each setter right after its getter.
    // Getters write through a pointer at out index 0; for example, getExecutionOrder fills an
    // Int32. Setters such as setExecutionOrder take the value directly and pass no out index.
    // execute likewise has no out slot: its four Variant inputs are all passed by value, and the
    // call reports back only through its HResult.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
        new Pointer(new _ApplicationImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(),
        new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(),
        new Parameter[] { new Pointer(new _NameSpaceImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(
        new IDispatchImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] { new Pointer(new BStr()) },
        0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setName", new HResult(), new Parameter[] { new BStr() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getExecutionOrder", new HResult(),
        new Parameter[] { new Pointer(new Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setExecutionOrder", new HResult(), new Parameter[] { new Int32() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getRuleType", new HResult(),
        new Parameter[] { new Pointer(new OlRuleType()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] { new Pointer(
        new VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] { new VariantBool() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsLocalRule", new HResult(),
        new Parameter[] { new Pointer(new VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "execute", new HResult(), new Parameter[] { new Variant(), new Variant(),
        new Variant(), new Variant() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getActions", new HResult(),
        new Parameter[] { new Pointer(new _RuleActionsImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getConditions", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionsImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getExceptions", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionsImpl()) }, 0) });
  }
}
