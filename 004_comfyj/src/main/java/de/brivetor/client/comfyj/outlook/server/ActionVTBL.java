/*
 * Describes the native method table of a COM Action object implemented in Java, extending the base
 * dispatch table. The constructor builds one callback for each property accessor or method. Each
 * callback names the Java method, declares an HResult return, and gives template parameters that
 * fix how each native argument is marshalled. Getters take one pointer to a value and mark
 * position 0 as the out parameter. Setters take the value itself and have no out index. delete
 * takes nothing, and execute returns an IDispatch through position 0.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlActionCopyLike;
import de.brivetor.client.comfyj.outlook.OlActionReplyStyle;
import de.brivetor.client.comfyj.outlook.OlActionResponseStyle;
import de.brivetor.client.comfyj.outlook.OlActionShowOn;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Virtual method table for the Outlook interface <i>Action</i>.
 */
public class ActionVTBL extends IDispatchVTBL
{
  /**
   * COM callers reach methods by their position in the table, so the entries below must follow the
   * interface's declared order. Swapping getCopyLike and setCopyLike, for example, would route
   * each call to the other's Java method with the wrong parameter shape. Each getter and setter
   * pair shares one value type: OlActionCopyLike, VariantBool, BStr, OlActionReplyStyle,
   * OlActionResponseStyle or OlActionShowOn. Changing a property's type therefore means changing
   * both of its entries.
   */
  public ActionVTBL(CoClassMetaInfo metaInfo)
  {
    // Java runs the base constructor first, so the IDispatchVTBL part is built from metaInfo
    // before addMembers adds the Action entries to it.
    super(metaInfo);

    // the trailing number marks the index of the out parameter
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(ActionVTBL.this, "getApplication",
        new HResult(), new Parameter[]{
          new Pointer(new _ApplicationImpl())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "getClassProperty",
        new HResult(), new Parameter[]{
          new Pointer(new OlObjectClass())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "getSession",
        new HResult(), new Parameter[]{
          new Pointer(new _NameSpaceImpl())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "getParent",
        new HResult(), new Parameter[]{
          new Pointer(new IDispatchImpl())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "getCopyLike",
        new HResult(), new Parameter[]{
          new Pointer(new OlActionCopyLike())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "setCopyLike",
        new HResult(), new Parameter[]{
          new OlActionCopyLike()}),

      new VirtualMethodCallback(ActionVTBL.this, "getEnabled",
        new HResult(), new Parameter[]{
          new Pointer(new VariantBool())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "setEnabled",
        new HResult(), new Parameter[]{
          new VariantBool()}),

      new VirtualMethodCallback(ActionVTBL.this, "getMessageClass",
        new HResult(), new Parameter[]{
          new Pointer(new BStr())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "setMessageClass",
        new HResult(), new Parameter[]{
          new BStr()}),

      new VirtualMethodCallback(ActionVTBL.this, "getName",
        new HResult(), new Parameter[]{
          new Pointer(new BStr())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "setName",
        new HResult(), new Parameter[]{
          new BStr()}),

      new VirtualMethodCallback(ActionVTBL.this, "getPrefix",
        new HResult(), new Parameter[]{
          new Pointer(new BStr())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "setPrefix",
        new HResult(), new Parameter[]{
          new BStr()}),

      new VirtualMethodCallback(ActionVTBL.this, "getReplyStyle",
        new HResult(), new Parameter[]{
          new Pointer(new OlActionReplyStyle())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "setReplyStyle",
        new HResult(), new Parameter[]{
          new OlActionReplyStyle()}),

      new VirtualMethodCallback(ActionVTBL.this, "getResponseStyle",
        new HResult(), new Parameter[]{
          new Pointer(new OlActionResponseStyle())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "setResponseStyle",
        new HResult(), new Parameter[]{
          new OlActionResponseStyle()}),

      new VirtualMethodCallback(ActionVTBL.this, "getShowOn",
        new HResult(), new Parameter[]{
          new Pointer(new OlActionShowOn())}, 0),

      new VirtualMethodCallback(ActionVTBL.this, "setShowOn",
        new HResult(), new Parameter[]{
          new OlActionShowOn()}),

      new VirtualMethodCallback(ActionVTBL.this, "delete",
        new HResult(), new Parameter[]{}),

      new VirtualMethodCallback(ActionVTBL.this, "execute",
        new HResult(), new Parameter[]{
          new Pointer(new IDispatchImpl())}, 0)

    });
  }
}
