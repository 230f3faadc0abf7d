/*
 * Describes, for the native COM side, the method table of a recipient object that Java code
 * implements. The constructor hands the class metadata to the IDispatch table base and then
 * appends one callback entry per interface method. Each entry names a method, declares an HResult
 * result and lists the native parameter types. Getters take one Pointer out parameter and setters
 * take the bare value. freeBusy takes a Date, an Int32 and a Variant before its string out
 * parameter. The class has no fields, so all it describes is fixed during construction.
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
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlDisplayType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlResponseStatus;
import de.brivetor.client.comfyj.outlook.OlTrackingStatus;
import de.brivetor.client.comfyj.outlook.impl.AddressEntryImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Extends IDispatchVTBL, so the standard IDispatch slots come from the base and the entries added
 * in the constructor follow them.
 */
public class RecipientVTBL extends IDispatchVTBL {
    public RecipientVTBL(CoClassMetaInfo toleratedMetaInfo) {
            // The metadata goes to the base unchanged; this class neither reads nor alters it.
            super(toleratedMetaInfo);
        
        
        // Array order is slot order: COM callers reach a method by its position, so inserting,
        // dropping or swapping entries shifts every later slot. On entries that have a trailing
        // number, it matches the index of the Pointer out parameter. For example, getAddress uses
        // 0 because Pointer(BStr) is its only parameter, and freeBusy uses 3 because its
        // Pointer(BStr) follows Date, Int32 and Variant. Entries with no out parameter, such as
        // setType or delete, omit the number. setAddressEntryByRef passes the AddressEntryImpl
        // directly rather than through a Pointer.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAddress", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAddressEntry", new HResult(), new Parameter[]{new Pointer(new AddressEntryImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAddressEntryByRef", new HResult(), new Parameter[]{new AddressEntryImpl()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoResponse", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutoResponse", new HResult(), new Parameter[]{new BStr()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisplayType", new HResult(), new Parameter[]{new Pointer(new OlDisplayType())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getIndex", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMeetingResponseStatus", new HResult(), new Parameter[]{new Pointer(new OlResponseStatus())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getResolved", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getTrackingStatus", new HResult(), new Parameter[]{new Pointer(new OlTrackingStatus())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setTrackingStatus", new HResult(), new Parameter[]{new OlTrackingStatus()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getTrackingStatusTime", new HResult(), new Parameter[]{new Pointer(new Date())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setTrackingStatusTime", new HResult(), new Parameter[]{new Date()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getType", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setType", new HResult(), new Parameter[]{new Int32()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "freeBusy", new HResult(), new Parameter[]{new Date(), new Int32(), new Variant(), new Pointer(new BStr())}, 3), new CoInterfaceVTBL.VirtualMethodCallback(this, "resolve", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[]{new Pointer(new _PropertyAccessorImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSendable", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setSendable", new HResult(), new Parameter[]{new VariantBool()})});
    }
}
