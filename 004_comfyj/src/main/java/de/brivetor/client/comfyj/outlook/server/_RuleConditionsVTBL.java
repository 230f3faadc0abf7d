/*
 * Builds the COM method table for the collection of conditions attached to a rule. Besides the
 * common application, class, session and parent accessors, it exposes a count, indexed lookup
 * through item, and one getter per kind of condition. Each getter returns a pointer to the
 * condition interface that kind uses. In _RuleVTBL, both getConditions and getExceptions hand out
 * a _RuleConditionsImpl, so the same layout serves a rule's conditions and its exceptions.
 * Everything is registered in the constructor, and the class holds no fields.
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
import de.brivetor.client.comfyj.outlook.impl._AccountRuleConditionImpl;
import de.brivetor.client.comfyj.outlook.impl._AddressRuleConditionImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._CategoryRuleConditionImpl;
import de.brivetor.client.comfyj.outlook.impl._FormNameRuleConditionImpl;
import de.brivetor.client.comfyj.outlook.impl._FromRssFeedRuleConditionImpl;
import de.brivetor.client.comfyj.outlook.impl._ImportanceRuleConditionImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._RuleConditionImpl;
import de.brivetor.client.comfyj.outlook.impl._SenderInAddressListRuleConditionImpl;
import de.brivetor.client.comfyj.outlook.impl._TextRuleConditionImpl;
import de.brivetor.client.comfyj.outlook.impl._ToOrFromRuleConditionImpl;

/**
 * Outlook COM server VTBL for _RuleConditions interface.
 * The trailing number of a callback is the index of its out parameter.
 */
public class _RuleConditionsVTBL extends IDispatchVTBL {
  /**
   * Receives the meta info of the co-class being served. The whole table is created here, once per
   * instance of this VTBL, and this class adds nothing later.
   */
  public _RuleConditionsVTBL(CoClassMetaInfo coClassMetaInfo) {
    // Sets up the base IDispatch slots from the meta info, and the collection members appended
    // below come after them.
    super(coClassMetaInfo);

    // Slots follow array order, so a new condition getter must be placed where the interface
    // declares it, or every later method would be called through the wrong slot. The pointer's
    // target type is only a signature template. getBody, getBodyOrSubject, getMessageHeader and
    // getSubject share _TextRuleConditionImpl. getFrom and getSentTo share
    // _ToOrFromRuleConditionImpl, and getRecipientAddress and getSenderAddress share
    // _AddressRuleConditionImpl. Others, such as getHasAttachment or getToMe, use the base
    // _RuleConditionImpl. getFromAnyRSSFeed returns the base type while getFromRssFeed returns
    // _FromRssFeedRuleConditionImpl, so the two slots are not interchangeable. item takes (Int32,
    // Pointer) and marks index 1 as its out slot, while each getter has just its pointer at index
    // 0.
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
          new Int32(), new Pointer(new _RuleConditionImpl()) }, 1),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getCC", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getHasAttachment", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getImportance", new HResult(),
        new Parameter[] { new Pointer(new _ImportanceRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getMeetingInviteOrUpdate", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getNotTo", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getOnlyToMe", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getToMe", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getToOrCc", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getAccount", new HResult(),
        new Parameter[] { new Pointer(new _AccountRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getBody", new HResult(),
        new Parameter[] { new Pointer(new _TextRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getBodyOrSubject", new HResult(),
        new Parameter[] { new Pointer(new _TextRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategory", new HResult(),
        new Parameter[] { new Pointer(new _CategoryRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormName", new HResult(),
        new Parameter[] { new Pointer(new _FormNameRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getFrom", new HResult(),
        new Parameter[] { new Pointer(new _ToOrFromRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getMessageHeader", new HResult(),
        new Parameter[] { new Pointer(new _TextRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getRecipientAddress", new HResult(),
        new Parameter[] { new Pointer(new _AddressRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSenderAddress", new HResult(),
        new Parameter[] { new Pointer(new _AddressRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSenderInAddressList", new HResult(),
        new Parameter[] { new Pointer(new _SenderInAddressListRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubject", new HResult(),
        new Parameter[] { new Pointer(new _TextRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSentTo", new HResult(),
        new Parameter[] { new Pointer(new _ToOrFromRuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getOnLocalMachine", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getOnOtherMachine", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getAnyCategory", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getFromAnyRSSFeed", new HResult(),
        new Parameter[] { new Pointer(new _RuleConditionImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getFromRssFeed", new HResult(),
        new Parameter[] { new Pointer(new _FromRssFeedRuleConditionImpl()) }, 0) });
  }
}
