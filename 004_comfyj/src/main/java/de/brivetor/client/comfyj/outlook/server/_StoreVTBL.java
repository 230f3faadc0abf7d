/*
 * Builds the COM virtual method table that a Java-implemented Outlook Store object exposes to
 * native callers. The constructor passes the class meta information to the IDispatch base table
 * and then appends one callback per interface member. Each callback binds a method name to an
 * HResult return and to the native parameter types it marshals. Callers reach members by slot
 * position, so the order of the array is the contract with native code.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlDefaultFolders;
import de.brivetor.client.comfyj.outlook.OlExchangeStoreType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlSpecialFolders;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._CategoriesImpl;
import de.brivetor.client.comfyj.outlook.impl._FoldersImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;
import de.brivetor.client.comfyj.outlook.impl._RulesImpl;

/**
 * Adds only slots to the base IDispatch table and holds no state of its own; the typed pointers in
 * each entry set how a result is written back to the native caller.
 */
public class _StoreVTBL extends IDispatchVTBL {
    /**
     * The meta information describes the coclass this table serves and is passed straight through,
     * so one table is built per server registration that calls this constructor.
     */
    public _StoreVTBL(final CoClassMetaInfo metaInfo) {
        // Java requires the base constructor to run first, so the entries added below follow
        // whatever slots the base table defines and never precede them.
        super(metaInfo);
        // The array order must match the interface's method order, because moving an entry would
        // send a native call to the wrong Java method. In every entry with a result pointer, the
        // trailing number is that pointer's position in the parameter array. It is 0 for plain
        // getters and 1 for getSpecialFolder and getDefaultFolder, where an enum input comes
        // first. refreshQuotaDisplay has no parameters and no trailing number. getParent is
        // declared with a generic IDispatch rather than a typed wrapper.
        addMembers(new VirtualMethodCallback[] {
            new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer(new _ApplicationImpl())
            }, 0),
            new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
                new Pointer(new OlObjectClass())
            }, 0),
            new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                new Pointer(new _NameSpaceImpl())
            }, 0),
            new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                new Pointer(new IDispatchImpl())
            }, 0),
            new VirtualMethodCallback(this, "getDisplayName", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0),
            new VirtualMethodCallback(this, "getStoreID", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0),
            new VirtualMethodCallback(this, "getExchangeStoreType", new HResult(), new Parameter[] {
                new Pointer(new OlExchangeStoreType())
            }, 0),
            new VirtualMethodCallback(this, "getFilePath", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0),
            new VirtualMethodCallback(this, "getIsCachedExchange", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "getIsDataFileStore", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "getRootFolder", new HResult(), new Parameter[] {
                new Pointer(new MAPIFolderImpl())
            }, 0),
            new VirtualMethodCallback(this, "getSearchFolders", new HResult(), new Parameter[] {
                new Pointer(new _FoldersImpl())
            }, 0),
            new VirtualMethodCallback(this, "getIsOpen", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[] {
                new Pointer(new IUnknownImpl())
            }, 0),
            new VirtualMethodCallback(this, "getRules", new HResult(), new Parameter[] {
                new Pointer(new _RulesImpl())
            }, 0),
            new VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[] {
                new Pointer(new _PropertyAccessorImpl())
            }, 0),
            new VirtualMethodCallback(this, "getSpecialFolder", new HResult(), new Parameter[] {
                new OlSpecialFolders(), new Pointer(new MAPIFolderImpl())
            }, 1),
            new VirtualMethodCallback(this, "getIsInstantSearchEnabled", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "refreshQuotaDisplay", new HResult(), new Parameter[0]),
            new VirtualMethodCallback(this, "getDefaultFolder", new HResult(), new Parameter[] {
                new OlDefaultFolders(), new Pointer(new MAPIFolderImpl())
            }, 1),
            new VirtualMethodCallback(this, "getIsConversationEnabled", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[] {
                new Pointer(new _CategoriesImpl())
            }, 0)
        });
    }
}
