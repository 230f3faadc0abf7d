/*
 * Builds the virtual method table through which a COM client calls Java code for a business-card
 * view. The constructor forwards the class metadata to IDispatchVTBL and then registers callbacks
 * in slot order. The order runs from the common getters to the view actions without arguments,
 * then copy, the getter and setter pairs for view settings, the read-only properties, date
 * navigation, filter, heading font, sort fields and card size. Every callback reports success or
 * failure as an HResult.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.impl.ViewImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._OrderFieldsImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewFontImpl;

/**
 * Declares no fields; everything it contributes is the callback list built in the constructor.
 */
public class _BusinessCardViewVTBL extends IDispatchVTBL {
    /**
     * coClassMetaInfo must reach the superclass before addMembers runs, and the super call
     * guarantees that.
     */
    public _BusinessCardViewVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // Each entry names a Java method and lists its native parameter types, and a trailing
        // integer gives the index of the out parameter. copy takes BStr, OlViewSaveOption and
        // Pointer(ViewImpl), so the resulting view comes back at index 2, whereas every plain
        // getter uses 0. apply, delete, reset and save take no arguments and return only the
        // HResult. goToDate receives a Date by value and returns nothing. getSaveOption,
        // getStandard, getViewType, getHeadingsFont and getSortFields have no setter here, so
        // clients can only read them. Since the list order is the slot order, a new method must go
        // exactly where the interface places it.
        addMembers(new VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),

                new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),

                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),

                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "apply", new HResult(), new Parameter[]{}),

                new VirtualMethodCallback(this, "copy", new HResult(), new Parameter[]{new BStr(), new OlViewSaveOption(), new Pointer(new ViewImpl())}, 2),

                new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[]{}),

                new VirtualMethodCallback(this, "reset", new HResult(), new Parameter[]{}),

                new VirtualMethodCallback(this, "save", new HResult(), new Parameter[]{}),

                new VirtualMethodCallback(this, "getLanguage", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setLanguage", new HResult(), new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getLockUserChanges", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),

                new VirtualMethodCallback(this, "setLockUserChanges", new HResult(), new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setName", new HResult(), new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getSaveOption", new HResult(), new Parameter[]{new Pointer(new OlViewSaveOption())}, 0),

                new VirtualMethodCallback(this, "getStandard", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),

                new VirtualMethodCallback(this, "getViewType", new HResult(), new Parameter[]{new Pointer(new OlViewType())}, 0),

                new VirtualMethodCallback(this, "getXML", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setXML", new HResult(), new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "goToDate", new HResult(), new Parameter[]{new Date()}),

                new VirtualMethodCallback(this, "getFilter", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setFilter", new HResult(), new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getHeadingsFont", new HResult(), new Parameter[]{new Pointer(new _ViewFontImpl())}, 0),

                new VirtualMethodCallback(this, "getSortFields", new HResult(), new Parameter[]{new Pointer(new _OrderFieldsImpl())}, 0),

                new VirtualMethodCallback(this, "getCardSize", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
                new VirtualMethodCallback(this, "setCardSize", new HResult(), new Parameter[]{new Int32()}),
        });

    }
}
