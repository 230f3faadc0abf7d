/*
 * Builds the virtual method table through which a COM client calls a Java-implemented dispatch
 * object describing a directory user: name, address, phone numbers, office, manager, reports,
 * free/busy and picture. The constructor hands the coclass metadata to the IDispatch base table
 * and then registers one callback per slot. Each callback pairs a handler name with an HRESULT
 * status return and the native parameter types marshalled for that slot. Property reads deliver
 * their value through an out pointer, property writes take the value directly, and actions such as
 * delete or update take only input arguments. The class keeps no state of its own.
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
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlAddressEntryUserType;
import de.brivetor.client.comfyj.outlook.OlDisplayType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.AddressEntriesImpl;
import de.brivetor.client.comfyj.outlook.impl.AddressEntryImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ContactItemImpl;
import de.brivetor.client.comfyj.outlook.impl._ExchangeDistributionListImpl;
import de.brivetor.client.comfyj.outlook.impl._ExchangeUserImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Declares no fields, so the layout it exposes is fixed entirely by the array built in the
 * constructor. COM callers reach interface members by position, not by name, so that array must
 * match the interface definition clients were built against. Inserting, dropping or reordering an
 * entry shifts every later slot, and calls then land in the wrong handler with wrongly typed
 * arguments. A getter and its setter, such as getCity and setCity, occupy two neighbouring slots.
 * Read-only properties such as getPrimarySmtpAddress, getAlias or getExchangeUserManager have no
 * setter slot, so none is reserved between them and their neighbours.
 */
public class _ExchangeUserVTBL extends IDispatchVTBL {

    /**
     * The metadata is the only input and is passed straight to the base table. Every instance
     * therefore gets the same slot layout; only the coclass description differs. New parameter
     * template objects are created per instance, so tables share no marshalling objects with each
     * other.
     */
    public _ExchangeUserVTBL(CoClassMetaInfo meta) {
        // Java requires the base constructor to run first. The base IDispatch table is set up
        // before anything is added here, so the callbacks registered below come after whatever
        // slots the base class defines. Calling addMembers on a table whose base has not been
        // initialised is not a supported order in this code.
        super(meta);
        // For each entry, the string names the handler method on the server object, HResult is the
        // status each call returns, and the parameter array lists the native argument types in
        // call order. The freshly built instances only describe those types. A trailing number
        // appears exactly on the entries that have a Pointer argument, and it is that argument's
        // index. For example, getFreeBusy takes a Date, an Int32 and a Variant as inputs, and its
        // fourth argument, index 3, is the out Pointer to a BStr that receives the result. Setters
        // and setMAPIOBJECT pass their value directly and carry no index.
        addMembers(new VirtualMethodCallback[] {
            new VirtualMethodCallback(this, "getApplication", new HResult(),
                    new Parameter[] { new Pointer(new _ApplicationImpl()) }, 0),

            new VirtualMethodCallback(this, "getClassProperty", new HResult(),
                    new Parameter[] { new Pointer(new OlObjectClass()) }, 0),

            new VirtualMethodCallback(this, "getSession", new HResult(),
                    new Parameter[] { new Pointer(new _NameSpaceImpl()) }, 0),

            new VirtualMethodCallback(this, "getParent", new HResult(),
                    new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),

            new VirtualMethodCallback(this, "getAddress", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setAddress", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getDisplayType", new HResult(),
                    new Parameter[] { new Pointer(new OlDisplayType()) }, 0),

            new VirtualMethodCallback(this, "getID", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "getManager", new HResult(),
                    new Parameter[] { new Pointer(new AddressEntryImpl()) }, 0),

            new VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(),
                    new Parameter[] { new Pointer(new IUnknownImpl()) }, 0),

            new VirtualMethodCallback(this, "setMAPIOBJECT", new HResult(),
                    new Parameter[] { new IUnknownImpl() }),

            new VirtualMethodCallback(this, "getMembers", new HResult(),
                    new Parameter[] { new Pointer(new AddressEntriesImpl()) }, 0),

            new VirtualMethodCallback(this, "getName", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setName", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getType", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setType", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[0]),

            new VirtualMethodCallback(this, "details", new HResult(), new Parameter[] { new Variant() }),

            new VirtualMethodCallback(this, "getFreeBusy", new HResult(),
                    new Parameter[] { new Date(), new Int32(), new Variant(),
                            new Pointer(new BStr()) }, 3),

            new VirtualMethodCallback(this, "update", new HResult(),
                    new Parameter[] { new Variant(), new Variant() }),

            new VirtualMethodCallback(this, "updateFreeBusy", new HResult(), new Parameter[0]),

            new VirtualMethodCallback(this, "getContact", new HResult(),
                    new Parameter[] { new Pointer(new _ContactItemImpl()) }, 0),

            new VirtualMethodCallback(this, "getExchangeUser", new HResult(),
                    new Parameter[] { new Pointer(new _ExchangeUserImpl()) }, 0),

            new VirtualMethodCallback(this, "getAddressEntryUserType", new HResult(),
                    new Parameter[] { new Pointer(new OlAddressEntryUserType()) }, 0),

            new VirtualMethodCallback(this,
                    "getExchangeDistributionList",
                    new HResult(),
                    new Parameter[] { new Pointer(new _ExchangeDistributionListImpl()) }, 0),

            new VirtualMethodCallback(this, "getPropertyAccessor", new HResult(),
                    new Parameter[] { new Pointer(new _PropertyAccessorImpl()) }, 0),

            new VirtualMethodCallback(this, "getDirectReports", new HResult(),
                    new Parameter[] { new Pointer(new AddressEntriesImpl()) }, 0),

            new VirtualMethodCallback(this, "getMemberOfList", new HResult(),
                    new Parameter[] { new Pointer(new AddressEntriesImpl()) }, 0),

            new VirtualMethodCallback(this, "getAlias", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "getAssistantName", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setAssistantName", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this,
                    "getBusinessTelephoneNumber",
                    new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this,
                    "setBusinessTelephoneNumber",
                    new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getCity", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setCity", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getComments", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setComments", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getCompanyName", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setCompanyName", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getDepartment", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setDepartment", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getFirstName", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setFirstName", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getJobTitle", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setJobTitle", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getLastName", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setLastName", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this,
                    "getMobileTelephoneNumber",
                    new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this,
                    "setMobileTelephoneNumber",
                    new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getOfficeLocation", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setOfficeLocation", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getPostalCode", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setPostalCode", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getPrimarySmtpAddress", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "getStateOrProvince", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setStateOrProvince", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getStreetAddress", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setStreetAddress", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this,
                    "getExchangeUserManager",
                    new HResult(),
                    new Parameter[] { new Pointer(new _ExchangeUserImpl()) }, 0),

            new VirtualMethodCallback(this, "getYomiCompanyName", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setYomiCompanyName", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getYomiFirstName", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setYomiFirstName", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getYomiLastName", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setYomiLastName", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getYomiDisplayName", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setYomiDisplayName", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getYomiDepartment", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "setYomiDepartment", new HResult(),
                    new Parameter[] { new BStr() }),

            new VirtualMethodCallback(this, "getPicture", new HResult(),
                    new Parameter[] { new Pointer(new PictureImpl()) }, 0),
        });

    }
}
