/*
 * Declares, for a dialog that picks names and recipients, the native signature of each member a
 * COM caller can reach through its vtable, so incoming calls are dispatched to Java callbacks. The
 * constructor passes the class metadata to the IDispatch base and then appends one
 * VirtualMethodCallback per member. Every entry returns an HResult. Getters hand their value back
 * through a Pointer out-parameter, while setters take the new value as their only argument.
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
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlDefaultSelectNamesDisplayMode;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRecipientSelectors;
import de.brivetor.client.comfyj.outlook.impl.AddressListImpl;
import de.brivetor.client.comfyj.outlook.impl.RecipientsImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Silences an IDE inspection about parameter names that differ from the overridden ones; it
 * changes nothing the class does.
 */
@SuppressWarnings({"ParameterNameDiffersFromOverriddenParameter"})
public class _SelectNamesDialogVTBL extends IDispatchVTBL {
    // Needs the metadata of the COM class that exposes this interface, which is passed straight to
    // the base.
    public _SelectNamesDialogVTBL(CoClassMetaInfo classMetaData) {
        // Java runs the base constructor first, so whatever IDispatchVTBL sets up from the
        // metadata exists before the entries below are appended after it.
        super(classMetaData);
        // Entries are appended in array order, and in a vtable that order is the slot layout
        // callers depend on. Inserting, removing or swapping an entry would move every later slot
        // onto the wrong callback. In each getter the trailing 0 is the index of its Pointer
        // out-parameter in the list, and setters carry no index. The display entry takes no input
        // and only reports a VariantBool. setDefaultDisplayMode is registered as a setter alone:
        // it takes an OlDefaultSelectNamesDisplayMode and returns just the HResult.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication",new HResult(),new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
                new VirtualMethodCallback(this, "getClassProperty",new HResult(),new Parameter[]{new Pointer(new OlObjectClass())}, 0),
                new VirtualMethodCallback(this, "getSession",new HResult(),new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
                new VirtualMethodCallback(this, "getParent",new HResult(),new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "getCaption",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setCaption",new HResult(),new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "display",new HResult(),new Parameter[]{new Pointer(new VariantBool())}, 0),

                new VirtualMethodCallback(this, "getRecipients",new HResult(),new Parameter[]{new Pointer(new RecipientsImpl())}, 0),
                new VirtualMethodCallback(this, "setRecipients",new HResult(),new Parameter[]{new RecipientsImpl()}),

                new VirtualMethodCallback(this, "getBccLabel",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setBccLabel",new HResult(),new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getCcLabel",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setCcLabel",new HResult(),new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getToLabel",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setToLabel",new HResult(),new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getAllowMultipleSelection",new HResult(),new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setAllowMultipleSelection",new HResult(),new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getForceResolution",new HResult(),new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setForceResolution",new HResult(),new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getShowOnlyInitialAddressList",new HResult(),new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setShowOnlyInitialAddressList",new HResult(),new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getNumberOfRecipientSelectors",new HResult(),new Parameter[]{new Pointer(new OlRecipientSelectors())}, 0),
                new VirtualMethodCallback(this, "setNumberOfRecipientSelectors",new HResult(),new Parameter[]{new OlRecipientSelectors()}),

                new VirtualMethodCallback(this, "getInitialAddressList",new HResult(),new Parameter[]{new Pointer(new AddressListImpl())}, 0),
                new VirtualMethodCallback(this, "setInitialAddressList",new HResult(),new Parameter[]{new AddressListImpl()}),

                new VirtualMethodCallback(this, "setDefaultDisplayMode",new HResult(),new Parameter[]{new OlDefaultSelectNamesDisplayMode()})
        });
    }
}
