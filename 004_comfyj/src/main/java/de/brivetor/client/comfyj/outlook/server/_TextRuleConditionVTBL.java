/*
 * Builds the COM server vtable for a text rule condition. After the dispatch slots come the common
 * application, class, session and parent getters, then callbacks for the condition's enabled flag,
 * its condition type and its text.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _TextRuleConditionVTBL
  extends IDispatchVTBL
{
  public _TextRuleConditionVTBL(CoClassMetaInfo info)
  {
    // The base constructor sets up the inherited dispatch members from the meta info first, which
    // fixes where the appended slots begin.
    super(info);
    // The text goes both ways as a Variant rather than a BStr, so its marshalling template must
    // stay Variant to match the interface. getConditionType has no setter slot, which leaves the
    // type read-only through this table. Each getter passes index 0 to mark its single pointer as
    // the result.
    addMembers((Parameter[])new CoInterfaceVTBL.VirtualMethodCallback[] { new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new OlObjectClass()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] { new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getConditionType", new HResult(), new Parameter[] { new Pointer(new OlRuleConditionType()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getText", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setText", new HResult(), new Parameter[] { new Variant() }) });
  }
}
