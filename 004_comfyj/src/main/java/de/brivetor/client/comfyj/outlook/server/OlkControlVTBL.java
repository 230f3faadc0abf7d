/*
 * Builds the virtual method table for a COM control object. It adds one callback per property
 * accessor to the IDispatch entries inherited from IDispatchVTBL, and each callback returns an
 * HResult. The nine properties come as get and set pairs. Three of them are strings passed as
 * BStr, three are numbers passed as Int32, the auto-layout flag is a VariantBool, and the two
 * layout settings use OlHorizontalLayout and OlVerticalLayout.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlHorizontalLayout;
import de.brivetor.client.comfyj.outlook.OlVerticalLayout;

/**
 * Holds no fields of its own; the whole table is set up once in the constructor.
 */
public class OlkControlVTBL extends IDispatchVTBL {

    /**
     * @param coClassMetaInfo - meta information about this COM Server object
     */
    public OlkControlVTBL(CoClassMetaInfo coClassMetaInfo) {
        // The base constructor has to run first, so that the IDispatch part of the table exists
        // before the property entries are added.
        super(coClassMetaInfo);
        // A vtable is positional, so the order of this array fixes the slot each accessor
        // occupies, and that order must match the layout callers expect. Moving or dropping an
        // entry would shift every later slot. Getters take a Pointer that wraps the value type, so
        // the result can be written into the caller's storage, while setters take the value
        // itself. Every entry names this object as the owner of the callback.
        addMembers(new VirtualMethodCallback[] {

           new VirtualMethodCallback(this, "getItemProperty", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
           new VirtualMethodCallback(this, "setItemProperty", new HResult(), new Parameter[] { new BStr()}),

           new VirtualMethodCallback(this, "getControlProperty", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
           new VirtualMethodCallback(this, "setControlProperty", new HResult(), new Parameter[] { new BStr()}),

           new VirtualMethodCallback(this, "getPossibleValues", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
           new VirtualMethodCallback(this, "setPossibleValues", new HResult(), new Parameter[] { new BStr()}),

           new VirtualMethodCallback(this, "getFormat", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
           new VirtualMethodCallback(this, "setFormat", new HResult(), new Parameter[] { new Int32()}),

           new VirtualMethodCallback(this, "getEnableAutoLayout", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
           new VirtualMethodCallback(this, "setEnableAutoLayout", new HResult(), new Parameter[] { new VariantBool()}),

           new VirtualMethodCallback(this, "getMinimumWidth", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
           new VirtualMethodCallback(this, "setMinimumWidth", new HResult(), new Parameter[] { new Int32()}),

           new VirtualMethodCallback(this, "getMinimumHeight", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
           new VirtualMethodCallback(this, "setMinimumHeight", new HResult(), new Parameter[] { new Int32()}),

           new VirtualMethodCallback(this, "getHorizontalLayout", new HResult(), new Parameter[] { new Pointer(new OlHorizontalLayout())}, 0),
           new VirtualMethodCallback(this, "setHorizontalLayout", new HResult(), new Parameter[] { new OlHorizontalLayout()}),

           new VirtualMethodCallback(this, "getVerticalLayout", new HResult(), new Parameter[] { new Pointer(new OlVerticalLayout())}, 0),
           new VirtualMethodCallback(this, "setVerticalLayout", new HResult(), new Parameter[] { new OlVerticalLayout()}),

        });

    }
}
