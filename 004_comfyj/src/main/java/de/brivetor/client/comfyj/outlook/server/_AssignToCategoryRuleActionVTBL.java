/*
 * Sets up the vtable for a rule action that assigns categories. It holds the four shared object
 * getters, an enabled flag, the read-only action type, and a categories property whose value
 * travels as a Variant. Nine callbacks are added in one addMembers call after the IDispatch base
 * is constructed.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _AssignToCategoryRuleActionVTBL extends IDispatchVTBL {

  @SuppressWarnings("unchecked")
  public _AssignToCategoryRuleActionVTBL(CoClassMetaInfo coClassMetaInfo) {

    super(coClassMetaInfo);

    // The layout matches the address rule condition table slot for slot, except that getActionType
    // and the categories pair take the places of getConditionType and the address pair. As a
    // result, getEnabled and setEnabled occupy the same slots in both tables. Setters pass their
    // value unwrapped and have no trailing index, while every getter uses index 0 for its single
    // Pointer.
    addMembers(
        new CoInterfaceVTBL.VirtualMethodCallback[] { 
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {  new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass())  }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getActionType", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlRuleActionType()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[] { new Variant() }),

        });

  }
}
