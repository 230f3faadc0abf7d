/*
 * Declares the vtable layout for a single item property exposed as a COM object. It lists
 * read-only getters, paired getters and setters for the formula, validation formula, validation
 * text and value, a delete call and the user-property flag. The constructor builds the callback
 * array and registers it with addMembers on top of the IDispatch base. Each entry names the
 * method, returns an HResult and describes its parameters with template instances such as BStr or
 * Variant.
 */
package de.brivetor.client.comfyj.outlook.server;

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
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class ItemPropertyVTBL extends IDispatchVTBL {
    public ItemPropertyVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // Each property's getter and setter sit next to each other. The array's order is the slot
        // order after the IDispatch members, so moving or inserting an entry shifts every later
        // slot. Getters pass one Pointer and the index 0 of that Pointer. Setters take the bare
        // value and omit the index, and delete takes an empty parameter array. getType hands back
        // an OlUserPropertyType, while getIsUserProperty hands back a VariantBool.
        final CoInterfaceVTBL.VirtualMethodCallback[] AdditionalMembers = {
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {new Pointer(new _ApplicationImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {new Pointer(new OlObjectClass())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {new Pointer(new _NameSpaceImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {new Pointer(new IDispatchImpl())}, 0),

              new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormula", new HResult(), new Parameter[] {new Pointer(new BStr())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "setFormula", new HResult(), new Parameter[] {new BStr()}),

              new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] {new Pointer(new BStr())}, 0),
              
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getType", new HResult(), new Parameter[] {new Pointer(new OlUserPropertyType())}, 0),
              
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getValidationFormula", new HResult(), new Parameter[] {new Pointer(new BStr())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "setValidationFormula", new HResult(), new Parameter[] {new BStr()}),

              new CoInterfaceVTBL.VirtualMethodCallback(this, "getValidationText", new HResult(), new Parameter[] {new Pointer(new BStr())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "setValidationText", new HResult(), new Parameter[] {new BStr()}),

              new CoInterfaceVTBL.VirtualMethodCallback(this, "getValue", new HResult(), new Parameter[] {new Pointer(new Variant())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "setValue", new HResult(), new Parameter[] {new Variant()}),

              new CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new HResult(), new Parameter[] {} ),
              
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsUserProperty", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
        };
        addMembers(AdditionalMembers);
    }

}
